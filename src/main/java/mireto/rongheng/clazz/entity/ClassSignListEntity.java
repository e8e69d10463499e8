/*
 * Maps a check-in ranking reply onto beans: a list of ranked rows plus one row for the user, each
 * with a rank, an avatar path, a name and a time. ClockListBean and MyClockBean have the same four
 * fields but are separate types, so code that shows both must read each type on its own.
 */
package mireto.rongheng.clazz.entity;

import java.util.List;

/**
 * Reply of /webapp/classClockRank: the check-in ranking and the user's own entry.
 */
public class ClassSignListEntity {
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
        private List<ClockListBean> clockList;
        /**
         * myClock is null when the reply has no such entry, so guard it before reading its rank.
         */
        private MyClockBean myClock;

        public List<ClockListBean> getClockList() {
            return clockList;
        }

        public MyClockBean getMyClock() {
            return myClock;
        }

        public static class ClockListBean {
            private int rank;
            private String picImg;
            private String displayName;
            /**
             * addTime is a long here, unlike the String times in the other replies, so it needs
             * converting before display; this class does not fix its unit.
             */
            private long addTime;

            public int getRank() {
                return rank;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getDisplayName() {
                return displayName;
            }

            public long getAddTime() {
                return addTime;
            }
        }

        public static class MyClockBean {
            private int rank;
            private String picImg;
            private String displayName;
            private long addTime;

            public int getRank() {
                return rank;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getDisplayName() {
                return displayName;
            }

            public long getAddTime() {
                return addTime;
            }
        }
    }
}
