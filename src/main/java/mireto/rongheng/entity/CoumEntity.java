/*
 * Holds a success flag, a message and one EntityBean with three price values, all read-only
 * through getters.
 */
package mireto.rongheng.entity;

/**
 * Reply of /webapp/coupon/check: the price after a coupon.
 */
public class CoumEntity {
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
         * The three amounts are strings, so callers must parse them before any arithmetic, and a
         * missing one is null.
         */
        private String payprice;
        private String yhmoney;
        private String tempPrice;

        public String getPayprice() {
            return payprice;
        }

        public String getYhmoney() {
            return yhmoney;
        }

        public String getTempPrice() {
            return tempPrice;
        }
    }
}
