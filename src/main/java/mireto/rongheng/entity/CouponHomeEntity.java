/*
 * Wraps one reply whose entity groups coupons into three lists of the same CouponEntity type, so
 * code that handles a CouponEntity works on items from any of them.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/coupon/all and /webapp/coupon/receive: the coupons to claim and the ones just
 * claimed.
 */
public class CouponHomeEntity {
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
         * Each list is returned as stored and is null, not empty, when never set, so check before
         * iterating.
         */
        private List<CouponEntity> couponDTOList;
        private List<CouponEntity> allTypeCouponList;
        private List<CouponEntity> receivedCoupon;

        public List<CouponEntity> getCouponDTOList() {
            return couponDTOList;
        }

        public List<CouponEntity> getAllTypeCouponList() {
            return allTypeCouponList;
        }

        public List<CouponEntity> getReceivedCoupon() {
            return receivedCoupon;
        }
    }
}
