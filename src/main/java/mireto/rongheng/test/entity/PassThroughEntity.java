/*
 * Holds the reply for a level challenge: success and message, and an EntityBean with the paper,
 * the levels in order, the champion's display name, the user's record time and a player list. Each
 * level carries its own reply time and question list, so limits can differ from level to level.
 * Unlike AnswerEntity, none of these classes implements Serializable, so this reply cannot be
 * written through Java serialization. Fields have no setters and keep their defaults unless filled
 * from outside.
 */
package mireto.rongheng.test.entity;

import java.util.List;

import mireto.rongheng.test.entity.bean.QuestionBean;

/**
 * Reply of /webapp/exam/passThrough: the levels of a challenge with their questions, the champion
 * and the players.
 */
public class PassThroughEntity {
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
        private ExamPaperBean examPaper;
        /**
         * Levels in list order; the index in this list is the only level number carried.
         */
        private List<PassThroughMiddleListBean> passThroughMiddleList;
        private ChampionUserBean championUser;
        private QueryPaperRecordBean queryPaperRecord;
        private List<UserListBean> userList;

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public List<PassThroughMiddleListBean> getPassThroughMiddleList() {
            return passThroughMiddleList;
        }

        public ChampionUserBean getChampionUser() {
            return championUser;
        }

        public QueryPaperRecordBean getQueryPaperRecord() {
            return queryPaperRecord;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class ExamPaperBean {
            private int id;
            private String name;
            private int subjectId;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSubjectId() {
                return subjectId;
            }
        }

        public static class PassThroughMiddleListBean {
            /**
             * Reply time belongs to each level rather than to the paper, whose ExamPaperBean here
             * has no replyTime.
             */
            private int replyTime;
            private List<QuestionBean> queryQuestionList;

            public int getReplyTime() {
                return replyTime;
            }

            public List<QuestionBean> getQueryQuestionList() {
                return queryQuestionList;
            }
        }

        public static class ChampionUserBean {
            private String displayName;

            public String getDisplayName() {
                return displayName;
            }
        }

        public static class QueryPaperRecordBean {
            /**
             * A long, unlike the int testTime in AnswerEntity's record, so it can hold values past
             * the int range.
             */
            private long testTime;

            public long getTestTime() {
                return testTime;
            }
        }

        public static class UserListBean {
        }
    }
}
