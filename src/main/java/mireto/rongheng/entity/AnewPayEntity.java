/*
 * Holds a parsed repay-order reply: success, message and an EntityBean with the order totals, the
 * ordered courses with their teachers, a member sale id and a coupon code. There are only getters,
 * so the values come from whatever reads the reply into the private fields. Keys missing from the
 * reply leave Java defaults: false, 0 or null. EntityBean and all of its nested beans implement
 * Serializable, but the outer class does not, so only the entity can be put into an Intent.
 */
package mireto.rongheng.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /webapp/order/repayInfo: an unpaid order to pay again. The entity travels as the
 * "aneworder" extra.
 */
public class AnewPayEntity {
    /**
     * False when the reply omits it.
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

    /**
     * Serializing this bean writes every object it references, so each nested bean must be
     * Serializable, and the lists must be of a serializable type at runtime.
     */
    public static class EntityBean implements Serializable {
        private TrxorderBean trxorder;
        private List<OrderListBean> orderList;
        private MemberSaleBean memberSale;
        private CouponCodeBeanBean couponCodeBean;

        public TrxorderBean getTrxorder() {
            return trxorder;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        public CouponCodeBeanBean getCouponCodeBean() {
            return couponCodeBean;
        }

        /**
         * The order's totals as doubles; couponCodeId is 0 when the reply has none.
         */
        public static class TrxorderBean implements Serializable {
            private int orderId;
            private String orderNo;
            private double sumMoney;
            private double orderAmount;
            private double couponAmount;
            private int couponCodeId;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public int getCouponCodeId() {
                return couponCodeId;
            }
        }

        /**
         * One ordered course with its price and teachers; teacherList is null, not empty, when the
         * reply omits it.
         */
        public static class OrderListBean implements Serializable {
            private int courseId;
            private String courseName;
            private String courseLogo;
            private double currentPrice;
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseLogo() {
                return courseLogo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Only the member sale's id is read.
         */
        public static class MemberSaleBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }
        }

        /**
         * Only the coupon code text is read; it is null when the reply has no coupon.
         */
        public static class CouponCodeBeanBean implements Serializable {
            private String couponCode;

            public String getCouponCode() {
                return couponCode;
            }
        }
    }
}
