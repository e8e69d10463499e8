/*
 * Holds one page of exam news: a success flag, a message and an EntityBean. The entity groups the
 * paging data, the article list and the subjects offered as filters. All fields are read-only, and
 * any missing value stays null, 0 or false.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/exam/informationList: one page of exam news and the subjects to filter them by.
 */
public class TestInformationEntity {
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
        private PageBean page;
        private List<ArticleListBean> articleList;
        private List<SonSubjectListBean> sonSubjectList;

        public PageBean getPage() {
            return page;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public List<SonSubjectListBean> getSonSubjectList() {
            return sonSubjectList;
        }

        /**
         * A separate type from entity.bean.ArticleListBean. This one has createTime where that one
         * has publishTime, so the two cannot be swapped.
         */
        public static class ArticleListBean {
            private int articleId;
            private String title;
            private String imageUrl;
            private String createTime;
            /**
             * An int, so a click count above 2147483647 cannot be held.
             */
            private int clickNum;

            public int getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getClickNum() {
                return clickNum;
            }
        }

        /**
         * One filter subject. The select flag has only a getter, named getSelect rather than
         * isSelect, so its value comes from the reply alone and stays false when absent.
         */
        public static class SonSubjectListBean {
            private int subjectId;
            private String subjectName;
            private boolean select;

            public boolean getSelect() {
                return select;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }

        /**
         * Paging for the article list, used to decide whether to load the next page.
         */
        public static class PageBean {
            private int totalPageSize;
            private boolean last;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public boolean isLast() {
                return last;
            }
        }
    }
}
