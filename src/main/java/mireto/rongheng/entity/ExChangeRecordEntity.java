/*
 * Holds one page of points-mall exchange records read from a JSON reply. Every field is private
 * and has only a getter, with no setters or constructors, so the values can only be filled
 * reflectively by a deserializer. Callers check isSuccess first and then walk entity, page and
 * orderList. A key missing from the reply leaves an object field null, an int 0 and a boolean
 * false.
 */
package mireto.rongheng.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /webapp/myConversionRecord: the user's exchanges of the points mall.
 */
public class ExChangeRecordEntity {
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
        private PageBean page;
        /**
         * Stays null when the reply has no orderList key, so guard it before iterating, even when
         * success is true.
         */
        private List<RecordBean> orderList;

        public PageBean getPage() {
            return page;
        }

        public List<RecordBean> getOrderList() {
            return orderList;
        }

        /**
         * Unlike PageBean, a record implements Serializable, so one record can be serialized on
         * its own without the page around it.
         */
        public static class RecordBean implements Serializable {
            private int orderId;
            private String orderNo;
            private int courseId;
            private String courseName;
            private String courseLogo;
            /**
             * The points amount and sumMoney are kept as the strings that were sent, so any sum or
             * comparison must parse them first.
             */
            private String integralAmount;
            private String sumMoney;
            private String payTime;
            private String waybillNumber;
            private boolean judge;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseLogo() {
                return courseLogo;
            }

            public String getIntegralAmount() {
                return integralAmount;
            }

            public String getSumMoney() {
                return sumMoney;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getWaybillNumber() {
                return waybillNumber;
            }

            public boolean isJudge() {
                return judge;
            }
        }

        public static class PageBean {
            private int totalPageSize;
            /**
             * A paging loop can stop once last is true. A reply without the key also reads false,
             * so guard with totalPageSize as well.
             */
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
