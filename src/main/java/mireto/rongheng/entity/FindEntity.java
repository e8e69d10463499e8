/*
 * Reads the discover page reply, which has two lists of course cards: one picked for the user and
 * one of hot courses. ForyouRecommendBean and HotRecommendBean declare the same seven fields but
 * are separate, unrelated types. A list of one cannot be handed where the other is expected
 * without mapping it. All values are read-only and come from reflective deserialization.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/front/discoverRecommend: courses recommended for the user and hot courses.
 */
public class FindEntity {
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
         * Either list stays null when its key is missing, so each needs its own null check.
         */
        private List<ForyouRecommendBean> foryouRecommend;
        private List<HotRecommendBean> hotRecommend;

        public List<ForyouRecommendBean> getForyouRecommend() {
            return foryouRecommend;
        }

        public List<HotRecommendBean> getHotRecommend() {
            return hotRecommend;
        }

        public static class ForyouRecommendBean {
            private int courseId;
            private String courseName;
            private String logo;
            private String sellType;
            /**
             * The price is a double and reads 0.0 when the key is missing, so a missing price
             * looks the same as a zero one.
             */
            private double currentPrice;
            private int pageBuycount;
            /**
             * pageBuycount and bargainCount are plain ints that default to 0 when absent.
             */
            private int bargainCount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getSellType() {
                return sellType;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public int getBargainCount() {
                return bargainCount;
            }
        }

        /**
         * Has the same field set as ForyouRecommendBean, so a change to one card's fields has to
         * be made in both beans.
         */
        public static class HotRecommendBean {
            private int courseId;
            private String courseName;
            private String logo;
            private String sellType;
            private double currentPrice;
            private int pageBuycount;
            private int bargainCount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getSellType() {
                return sellType;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public int getBargainCount() {
                return bargainCount;
            }
        }
    }
}
