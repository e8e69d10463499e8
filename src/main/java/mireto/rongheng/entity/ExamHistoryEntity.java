/*
 * Maps one page of the user's finished papers from a JSON reply into read-only beans. The outer
 * object holds the status and the entity, and the entity holds the paging data and the list of
 * records. Nothing can be set from outside, so the values come only from reflective
 * deserialization. Any key missing from the reply falls back to the Java default for its type.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/exam/ucExamHistory: the user's finished papers.
 */
public class ExamHistoryEntity {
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
        /**
         * Null when the reply omits the list, so check it before binding rows.
         */
        private List<QueryPaperRecordListBean> queryPaperRecordList;

        public PageBean getPage() {
            return page;
        }

        public List<QueryPaperRecordListBean> getQueryPaperRecordList() {
            return queryPaperRecordList;
        }

        public static class QueryPaperRecordListBean {
            /**
             * Reads 0 when the key is missing, which cannot be told apart from a real id of 0.
             */
            private int qstrcdId;
            private String paperName;
            private String sellType;
            /**
             * Both scores are strings, so compare them only after parsing. As strings, "9" sorts
             * after "10".
             */
            private String userScore;
            private String paperScore;
            private String updateTime;

            public int getQstrcdId() {
                return qstrcdId;
            }

            public String getPaperName() {
                return paperName;
            }

            public String getSellType() {
                return sellType;
            }

            public String getUserScore() {
                return userScore;
            }

            public String getPaperScore() {
                return paperScore;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }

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
