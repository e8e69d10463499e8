/*
 * Holds the point-task reply as read-only data: the user's point totals as ints and two task
 * lists, daily and novice. Items in both lists share the same id, name, icon, open, integral and
 * count fields. Only daily tasks carry a progress flag.
 */
package mireto.rongheng.activity.yingxiao.sign_center.entity;

import java.util.List;

/**
 * Reply of /webapp/integralType/getIntegralInfo: the user's points and the daily and novice point
 * tasks.
 */
public class SignCenterListEntity {
    /**
     * False unless set, so a reply lacking it reads as failed.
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
         * Both totals are ints and read 0 when missing, so a zero cannot tell an empty balance
         * from an absent key.
         */
        private int userIntegral;
        private int userIntegralTody;
        /**
         * Null when absent; callers must check it before reaching either list.
         */
        private IntrgralInfoBean intrgralInfo;

        public int getUserIntegral() {
            return userIntegral;
        }

        public int getUserIntegralTody() {
            return userIntegralTody;
        }

        public IntrgralInfoBean getIntrgralInfo() {
            return intrgralInfo;
        }

        public static class IntrgralInfoBean {
            /**
             * Each list is null, not empty, when not sent.
             */
            private List<DayJobBean> dayJob;
            private List<NoviceJobBean> noviceJob;

            public List<DayJobBean> getDayJob() {
                return dayJob;
            }

            public List<NoviceJobBean> getNoviceJob() {
                return noviceJob;
            }

            public static class DayJobBean {
                private String id;
                private String name;
                private String icon;
                /**
                 * open is text, not a boolean, so checks on it compare strings.
                 */
                private String open;
                private int integral;
                /**
                 * progressNum and jobNum are kept as given; a caller showing them as, say, 3/5 or
                 * as a ratio must guard against jobNum being 0, its default.
                 */
                private int progressNum;
                private int jobNum;
                /**
                 * Present only on daily tasks; false when not sent.
                 */
                private boolean progress;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public String getOpen() {
                    return open;
                }

                public int getIntegral() {
                    return integral;
                }

                public int getProgressNum() {
                    return progressNum;
                }

                public int getJobNum() {
                    return jobNum;
                }

                public boolean isProgress() {
                    return progress;
                }
            }

            /**
             * Same fields as DayJobBean except the progress flag, so code handling both kinds
             * cannot read progress from a novice task.
             */
            public static class NoviceJobBean {
                private String id;
                private String name;
                private String icon;
                private String open;
                private int integral;
                private int progressNum;
                private int jobNum;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public String getOpen() {
                    return open;
                }

                public int getIntegral() {
                    return integral;
                }

                public int getProgressNum() {
                    return progressNum;
                }

                public int getJobNum() {
                    return jobNum;
                }
            }
        }
    }
}
