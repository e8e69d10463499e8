/*
 * Holds one page of the user's orders. The success flag and message sit on top, and an EntityBean
 * groups the paging data with the order list. Each order carries its totals and a list of detail
 * lines, one per course. All fields are read-only, and absent values stay null, 0 or false.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/myOrderList: one page of the user's orders. states is INIT, SUCCESS or CANCEL.
 */
public class MyOrderEntity {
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
     * Groups the paging data and the orders of this page; either can be null if the reply omits
     * it.
     */
    public static class EntityBean {
        private PageBean page;
        private List<OrderListBean> orderList;

        public PageBean getPage() {
            return page;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * One order: its ids, type, state, total as a double, creation time as a string, and the
         * course lines it contains.
         */
        public static class OrderListBean {
            private int orderId;
            private String orderNo;
            private String orderType;
            /**
             * A plain String, so test it with equals, ideally as "SUCCESS".equals(states), so that
             * a null or unexpected value returns false instead of throwing.
             */
            private String states;
            private double sumMoney;
            private String createTime;
            private List<TrxorderDetailListBean> trxorderDetailList;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getStates() {
                return states;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            public static class TrxorderDetailListBean {
                private int courseId;
                private String courseName;
                private String courseImgUrl;
                /**
                 * The field and its getter share this spelling; keep them in step if either is
                 * renamed.
                 */
                private double currentPirce;
                private String sellType;

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getCourseImgUrl() {
                    return courseImgUrl;
                }

                public double getCurrentPirce() {
                    return currentPirce;
                }

                public String getSellType() {
                    return sellType;
                }
            }
        }

        /**
         * Paging for the order list, with the same shape as the other list replies' PageBean but
         * as a separate type.
         */
        public static class PageBean {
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
