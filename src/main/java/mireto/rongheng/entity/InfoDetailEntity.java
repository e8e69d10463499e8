/*
 * Maps the article detail reply. The entity wraps three things side by side: the article metadata,
 * the body text and the user's like flag. Each is read through getters only, after reflective
 * deserialization. A missing entity or article stays null.
 */
package mireto.rongheng.entity;

/**
 * Reply of /webapp/articleinfo: one article with its HTML content and whether the user liked it.
 */
public class InfoDetailEntity {
    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private ArticleBean article;
        /**
         * The body is held next to article rather than inside it, so ArticleBean alone has no
         * content.
         */
        private String content;
        private boolean userPraise;

        /**
         * Reads false both when the user has not liked the article and when the key is missing
         * from the reply.
         */
        public boolean getUserPraise() {
            return userPraise;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public String getContent() {
            return content;
        }

        public static class ArticleBean {
            private int articleId;
            private String title;
            private String summary;
            private String imageUrl;
            private String publishTime;
            /**
             * The click count is an int that defaults to 0 when absent.
             */
            private int clickNum;

            public int getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public int getClickNum() {
                return clickNum;
            }
        }
    }
}
