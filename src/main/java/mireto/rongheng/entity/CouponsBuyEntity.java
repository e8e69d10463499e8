/*
 * Holds a reply of usable coupons as a tree of three levels: the reply, its entity, and a list of
 * coupon entries with a code, title, amounts and end time. Every level implements Serializable, so
 * the whole tree can be written out in one step.
 */
package mireto.rongheng.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /webapp/coupon/queryByCourse: the coupons usable for an order. Travels as the
 * "couponEntity" extra.
 */
public class CouponsBuyEntity implements Serializable {
    private boolean success;
    private String message;
    /**
     * Java serialization also writes this entity and its list, so the actual list object must be
     * serializable for writing to succeed.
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

    public static class EntityBean implements Serializable {
        private List<CanUseListBean> canUseList;

        public List<CanUseListBean> getCanUseList() {
            return canUseList;
        }

        public static class CanUseListBean implements Serializable {
            private String couponCode;
            private String title;
            private double amount;
            private double limitAmount;
            /**
             * endTime stays a string; nothing here parses it as a date.
             */
            private String endTime;

            public String getCouponCode() {
                return couponCode;
            }

            public String getTitle() {
                return title;
            }

            public double getAmount() {
                return amount;
            }

            public double getLimitAmount() {
                return limitAmount;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
