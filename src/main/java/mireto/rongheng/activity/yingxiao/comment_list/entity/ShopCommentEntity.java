/*
 * Read-only holder for a comment list reply. It carries success and message at the top, then an
 * entity that wraps the comment list. Each comment has picImg, userName, content, addTime and an
 * imageList of strings. There are no setters or constructors, so every value comes from writing
 * the private fields directly, and unset ones keep Java defaults.
 */
package mireto.rongheng.activity.yingxiao.comment_list.entity;

import java.util.List;

/**
 * Reply of /webapp/queryComment for a good (type 14): the reviews with their pictures.
 */
public class ShopCommentEntity {
    /**
     * Defaults to false when never written, so a missing value reads as failure.
     */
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
        /**
         * Null rather than empty when never written, so callers must check before iterating.
         */
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private String picImg;
            private String userName;
            private String content;
            /**
             * Kept as text; nothing here parses it as a date.
             */
            private String addTime;
            /**
             * May be null, or empty for a comment without pictures; nothing here distinguishes the
             * two.
             */
            private List<String> imageList;

            public String getPicImg() {
                return picImg;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }

            public List<String> getImageList() {
                return imageList;
            }
        }
    }
}
