/*
 * Maps the coupon page reply. The entity holds three summary counts, the paging data and one page
 * of coupons. Unlike most beans here, CouponListBean has setters, so its records can be changed
 * after deserialization. The outer beans stay read-only. Missing ints read 0 and missing objects
 * null.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/myCouPon: the counts of the user's coupons and one page of them. status 1 is
 * usable.
 */
public class MeCouPonsEntity {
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
         * The three counts cover all coupons, not just this page, and each defaults to 0 when
         * missing.
         */
        private int noUserdSum;
        private int hasUserdSum;
        private int overdue;
        private PageBean page;
        /**
         * Null when the reply has no couponList key, so check it before using it.
         */
        private List<CouponListBean> couponList;

        public int getNoUserdSum() {
            return noUserdSum;
        }

        public int getHasUserdSum() {
            return hasUserdSum;
        }

        public int getOverdue() {
            return overdue;
        }

        public PageBean getPage() {
            return page;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public static class CouponListBean {
            private String couponCode;
            private String title;
            /**
             * amount and limitAmount are doubles, so format them before display. limitAmount reads
             * 0.0 when absent.
             */
            private double amount;
            private double limitAmount;
            private String startTime;
            private String endTime;
            /**
             * status is an int that reads 0 when missing, and 0 is not the usable value 1.
             */
            private int status;

            public String getCouponCode() {
                return couponCode;
            }

            /**
             * These setters let a caller change a parsed coupon in place. A list holding the same
             * object then shows the change too.
             */
            public void setCouponCode(String couponCode) {
                this.couponCode = couponCode;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getLimitAmount() {
                return limitAmount;
            }

            public void setLimitAmount(double limitAmount) {
                this.limitAmount = limitAmount;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class PageBean {
            /**
             * last reads false if the key is missing, so pair it with totalPageSize when paging.
             */
            private int totalPageSize;
            private boolean last;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public boolean isLast() {
                return last;
            }
        }
    }
}
