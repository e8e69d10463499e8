/*
 * Holds the reply for a paper being answered or reported: a success flag, a message, and an
 * EntityBean with the paper's id, name and limits, the user's record of the attempt, the paper's
 * rule switches, and the paper's sections, each carrying its QuestionBean list. A reader goes from
 * getEntity to getPaperMiddleList, then through each section's getQstMiddleList in order. No class
 * here assigns its fields or offers setters. Every value is either filled from outside, for
 * example by reflection, or stays at its default of false, zero or null.
 */
package mireto.rongheng.test.entity;

import java.io.Serializable;
import java.util.List;

import mireto.rongheng.test.entity.bean.QuestionBean;

/**
 * Reply of /webapp/exam/paperAnswer, /webapp/examPaperTimed and /webapp/exam/paperReport: a paper
 * with its sections and questions, the user's record and the paper's rules.
 */
public class AnswerEntity {
    private boolean success;
    private String message;
    /**
     * Null unless filled from outside, and the same holds for each nested bean and list below, so
     * reads through it need null checks.
     */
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

    /**
     * EntityBean and all its nested beans implement Serializable, but the outer AnswerEntity does
     * not. Only the EntityBean graph can go through Java serialization, and only if QuestionBean
     * can as well.
     */
    public static class EntityBean implements Serializable {
        private ExamPaperBean examPaper;
        private PaperRecordBean paperRecord;
        private PaperTypeBean paperType;
        /**
         * Sections of the paper in list order; a question's place is given by the section's index
         * plus its index in that section's qstMiddleList.
         */
        private List<PaperMiddleListBean> paperMiddleList;

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public PaperRecordBean getPaperRecord() {
            return paperRecord;
        }

        public PaperTypeBean getPaperType() {
            return paperType;
        }

        public List<PaperMiddleListBean> getPaperMiddleList() {
            return paperMiddleList;
        }

        public static class ExamPaperBean implements Serializable {
            private int id;
            private String name;
            private int subjectId;
            private int qstCount;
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

            public int getQstCount() {
                return qstCount;
            }

            public int getReplyTime() {
                return replyTime;
            }
        }

        public static class PaperRecordBean implements Serializable {
            private int id;
            private int testTime;
            private String read;
            /**
             * The three scores are strings while accuracy is already a double, so any arithmetic
             * on the scores needs parsing first.
             */
            private String userScore;
            private double accuracy;
            private String addTime;
            private String subjectiveScore;
            private String objectiveScore;

            public int getId() {
                return id;
            }

            public int getTestTime() {
                return testTime;
            }

            public String getRead() {
                return read;
            }

            public String getUserScore() {
                return userScore;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getSubjectiveScore() {
                return subjectiveScore;
            }

            public String getObjectiveScore() {
                return objectiveScore;
            }
        }

        public static class PaperTypeBean implements Serializable {
            /**
             * Every rule switch is a String rather than a boolean, so code reading them compares
             * text; the values they may take are not fixed here.
             */
            private String pause;
            private String nextTime;
            private String answerPublish;
            private String collect;
            private String showResult;
            private String describtion;

            public String getPause() {
                return pause;
            }

            public String getNextTime() {
                return nextTime;
            }

            public String getAnswerPublish() {
                return answerPublish;
            }

            public String getCollect() {
                return collect;
            }

            public String getShowResult() {
                return showResult;
            }

            public String getDescribtion() {
                return describtion;
            }
        }

        public static class PaperMiddleListBean implements Serializable {
            /**
             * Section type as an int, separate from the text name and title beside it.
             */
            private int type;
            private String name;
            private String title;
            /**
             * Section score is text, unlike the numeric type field.
             */
            private String score;
            private List<QuestionBean> qstMiddleList;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getScore() {
                return score;
            }

            public List<QuestionBean> getQstMiddleList() {
                return qstMiddleList;
            }
        }
    }
}
