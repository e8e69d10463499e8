/*
 * Holds one page of practice questions with the paper they come from and the paging state. The
 * outer class and every nested class implement Serializable, so the whole reply can go through
 * Java serialization if QuestionBean can too. Fields have no setters and stay at false, zero or
 * null unless filled from outside.
 */
package mireto.rongheng.test.entity;

import java.io.Serializable;
import java.util.List;

import mireto.rongheng.test.entity.bean.QuestionBean;

/**
 * Reply of /webapp/exam/practiceQuestion and /webapp/app/getOrderQuestion: practice questions, one
 * page at a time.
 */
public class PractiseEntity implements Serializable {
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

    public static class EntityBean implements Serializable {
        private ExamPaperBean examPaper;
        /**
         * Only the questions of the current page; totalResultSize counts across all pages.
         */
        private List<QuestionBean> queryQuestionList;
        private PageBean page;

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public List<QuestionBean> getQueryQuestionList() {
            return queryQuestionList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ExamPaperBean implements Serializable {
            private int id;
            private String name;
            private int subjectId;
            /**
             * Reply time sits on the paper here, shared by all its questions.
             */
            private int replyTime;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getReplyTime() {
                return replyTime;
            }
        }

        /**
         * Page size is not carried, so the number of pages cannot be derived from totalResultSize
         * alone.
         */
        public static class PageBean implements Serializable {
            private int currentPage;
            private int totalResultSize;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }
        }
    }
}
