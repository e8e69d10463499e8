/*
 * Holds the reply for a paper's detail page. EntityBean combines the user's flags and counters,
 * the paper itself in QueryPaperBean, two paper lists, a user list and two bargain objects. Only
 * QueryPaperBean implements Serializable, so it alone can go through Java serialization; the outer
 * reply and EntityBean cannot. No field has a setter, so values stay at false, zero or null unless
 * filled from outside.
 */
package mireto.rongheng.test.entity;

import java.io.Serializable;
import java.util.List;

import mireto.rongheng.entity.bean.BargainActivityDtoBean;

/**
 * Reply of /webapp/exam/info: a paper with the user's state (bought, VIP, favourite, enrolled,
 * attempts) and related papers.
 */
public class TestDetailsEntity {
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
         * Several boolean flags; with no setters, any flag not filled from outside reads as false.
         */
        private boolean isOk;
        private boolean hasVip;
        private boolean isFavorites;
        private boolean enroll;
        /**
         * Count fields are ints and default to zero, so zero here cannot be told apart from a
         * missing value.
         */
        private int lastPaperRecord;
        private int doPaperRecordNum;
        /**
         * A separate field from QueryPaperBean's joinFrequency; nothing here keeps the two equal.
         */
        private int joinFrequency;
        private int remainderDoPaperRecordNum;
        private QueryPaperBean queryPaper;
        private PaperRecordBean paperRecord;
        private List<PaperListBean> paperList;
        private List<RecommendPaperListBean> recommendPaperList;
        private List<UserListBean> userList;
        /**
         * Type comes from the mireto.rongheng.entity.bean package, outside this test package,
         * unlike the other nested beans.
         */
        private BargainActivityDtoBean bargainActivityDto;
        /**
         * Only an id is carried for this object.
         */
        private BargainPublishDtoBean bargainPublishDto;

        public boolean isIsOk() {
            return isOk;
        }

        public boolean isHasVip() {
            return hasVip;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public boolean isEnroll() {
            return enroll;
        }

        public int getLastPaperRecord() {
            return lastPaperRecord;
        }

        public int getDoPaperRecordNum() {
            return doPaperRecordNum;
        }

        public int getJoinFrequency() {
            return joinFrequency;
        }

        public int getRemainderDoPaperRecordNum() {
            return remainderDoPaperRecordNum;
        }

        public QueryPaperBean getQueryPaper() {
            return queryPaper;
        }

        public PaperRecordBean getPaperRecord() {
            return paperRecord;
        }

        public List<PaperListBean> getPaperList() {
            return paperList;
        }

        public List<RecommendPaperListBean> getRecommendPaperList() {
            return recommendPaperList;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public BargainActivityDtoBean getBargainActivityDto() {
            return bargainActivityDto;
        }

        public BargainPublishDtoBean getBargainPublishDto() {
            return bargainPublishDto;
        }

        /**
         * The one Serializable bean in this reply, so it can go through Java serialization on its
         * own, while its enclosing EntityBean cannot.
         */
        public static class QueryPaperBean implements Serializable {
            private int id;
            private String name;
            private String title;
            private String info;
            private String shareUrl;
            private String sellType;
            private String subjectName;
            /**
             * Price is a double, while sellType, level and validity fields are text.
             */
            private double sellingPrice;
            private String buttonTitle;
            private String level;
            /**
             * Validity type and data are both strings; their format is not fixed here, so parse
             * before comparing.
             */
            private String validityType;
            private String validityData;
            private int virtualSell;
            private int joinFrequency;
            private int qstCount;
            /**
             * Start and end times are text, so comparing them needs parsing to a date or time
             * first.
             */
            private String startExamTime;
            private String endExamTime;
            /**
             * A double, unlike the int counters around it, so it can hold fractions.
             */
            private double delayTime;
            private String timeType;
            private String address;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getSellType() {
                return sellType;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public double getSellingPrice() {
                return sellingPrice;
            }

            public String getButtonTitle() {
                return buttonTitle;
            }

            public String getLevel() {
                return level;
            }

            public String getValidityType() {
                return validityType;
            }

            public String getValidityData() {
                return validityData;
            }

            public int getVirtualSell() {
                return virtualSell;
            }

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public int getQstCount() {
                return qstCount;
            }

            public String getStartExamTime() {
                return startExamTime;
            }

            public String getEndExamTime() {
                return endExamTime;
            }

            public double getDelayTime() {
                return delayTime;
            }

            public String getTimeType() {
                return timeType;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class PaperRecordBean {
        }

        /**
         * Same shape as RecommendPaperListBean minus sellingPrice and joinNum, as separate types
         * that cannot be assigned to each other.
         */
        public static class PaperListBean {
            private int id;
            private String name;
            private String sellType;
            private int joinFrequency;
            private int qstCount;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public int getQstCount() {
                return qstCount;
            }
        }

        /**
         * Adds sellingPrice and joinNum to the fields of PaperListBean.
         */
        public static class RecommendPaperListBean {
            private int id;
            private String name;
            private String sellType;
            private double sellingPrice;
            private int joinFrequency;
            private int joinNum;
            private int qstCount;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }

            public double getSellingPrice() {
                return sellingPrice;
            }

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public int getQstCount() {
                return qstCount;
            }
        }

        /**
         * Only a display name and a picture string per user.
         */
        public static class UserListBean {
            private String displayName;
            private String picImg;

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }
        }

        /**
         * Only an id, with none of the activity data in BargainActivityDtoBean.
         */
        public static class BargainPublishDtoBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
