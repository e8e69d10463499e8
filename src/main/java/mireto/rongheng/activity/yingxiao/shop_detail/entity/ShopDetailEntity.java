/*
 * Holds one good's detail reply as read-only data: a success flag, a message, and an entity
 * wrapping a single commodity. The commodity's price, stock and type fields come back mostly as
 * text, together with a list of its models. Callers read everything through getters; nothing is
 * computed here.
 */
package mireto.rongheng.activity.yingxiao.shop_detail.entity;

import java.util.List;

/**
 * Reply of /webapp/front/commodity/info: one good with its models. commodityClass "1" marks a
 * virtual good.
 */
public class ShopDetailEntity {
    /**
     * False unless set, so a reply without this key counts as failed.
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
        private CommodityBean commodity;

        public CommodityBean getCommodity() {
            return commodity;
        }

        public static class CommodityBean {
            private String courseId;
            /**
             * The only int field of the commodity; it reads 0 when absent, while every String
             * field reads null.
             */
            private int recommendId;
            private String logo;
            private String courseName;
            /**
             * Prices are kept as text, so comparing or adding them needs parsing by the caller,
             * which must also handle null.
             */
            private String integralPrice;
            private String currentPrice;
            private String pageBuycount;
            private String context;
            /**
             * Being a String, it must be compared by text, for example "1".equals(commodityClass),
             * which gives false for null instead of throwing.
             */
            private String commodityClass;
            private String subjectName;
            private String commodityType;
            /**
             * Null, not empty, when the reply has no models.
             */
            private List<CommodityModelNumbersBean> commodityModelNumbers;

            public String getCourseId() {
                return courseId;
            }

            public int getRecommendId() {
                return recommendId;
            }

            public String getLogo() {
                return logo;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getIntegralPrice() {
                return integralPrice;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public String getPageBuycount() {
                return pageBuycount;
            }

            public String getContext() {
                return context;
            }

            public String getCommodityClass() {
                return commodityClass;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getCommodityType() {
                return commodityType;
            }

            public List<CommodityModelNumbersBean> getCommodityModelNumbers() {
                return commodityModelNumbers;
            }

            /**
             * One model of the good; amount and sellAmount are both text, so any figure built from
             * them, such as their difference, needs both parsed first.
             */
            public static class CommodityModelNumbersBean {
                private String id;
                private String commodityId;
                private String modelName;
                private String status;
                private String amount;
                private String sellAmount;

                public String getId() {
                    return id;
                }

                public String getCommodityId() {
                    return commodityId;
                }

                public String getModelName() {
                    return modelName;
                }

                public String getStatus() {
                    return status;
                }

                public String getAmount() {
                    return amount;
                }

                public String getSellAmount() {
                    return sellAmount;
                }
            }
        }
    }
}
