/*
 * Holds the exam home page reply: subjects, hot papers, new papers and articles, each in its own
 * list inside EntityBean. HotPaperListBean and NewPaperListBean have the same three fields, but as
 * distinct types they cannot be swapped. No setters exist, so values stay at defaults unless
 * filled from outside.
 */
package mireto.rongheng.test.entity;

import java.util.List;

/**
 * Reply of /webapp/exam/index: the exam subjects, hot and new papers and news.
 */
public class TestFragmnetEntity {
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
         * Each list may be null when nothing filled it, so an empty section and a missing one read
         * differently.
         */
        private List<ExamSubjectListBean> examSubjectList;
        private List<HotPaperListBean> hotPaperList;
        private List<NewPaperListBean> newPaperList;
        private List<ArticleListBean> articleList;

        public List<ExamSubjectListBean> getExamSubjectList() {
            return examSubjectList;
        }

        public List<HotPaperListBean> getHotPaperList() {
            return hotPaperList;
        }

        public List<NewPaperListBean> getNewPaperList() {
            return newPaperList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public static class ExamSubjectListBean {
            /**
             * An int here, while SonSubjectListBean in TestListEntity keeps subjectId as a String,
             * so matching the two needs a conversion.
             */
            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }

        /**
         * Identical in shape to NewPaperListBean but a distinct type.
         */
        public static class HotPaperListBean {
            private int id;
            private String name;
            private String sellType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }
        }

        public static class NewPaperListBean {
            private int id;
            private String name;
            private String sellType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }
        }

        public static class ArticleListBean {
            /**
             * Only an id and an image string per article, with no title.
             */
            private int articleId;
            private String imageUrl;

            public int getArticleId() {
                return articleId;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
