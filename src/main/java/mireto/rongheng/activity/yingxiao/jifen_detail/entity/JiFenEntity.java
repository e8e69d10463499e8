/*
 * Holds one points-history reply as plain read-only data: a success flag, a message, and an entity
 * with a list of point entries and a list of point types. Nothing here links an entry's
 * integralType to an IntegralTypeListBean; any such lookup is left to the caller.
 */
package mireto.rongheng.activity.yingxiao.jifen_detail.entity;

import java.util.List;

/**
 * Reply of /webapp/my/myIntegral: the points history and the names of the point types.
 */
public class JiFenEntity {
    /**
     * Defaults to false if never set, so a reply missing this key reads as a failure.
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
        /**
         * Either list is null rather than empty when never set, so check before iterating.
         */
        private List<AccListBean> accList;
        private List<IntegralTypeListBean> integralTypeList;

        public List<AccListBean> getAccList() {
            return accList;
        }

        public List<IntegralTypeListBean> getIntegralTypeList() {
            return integralTypeList;
        }

        public static class AccListBean {
            private String integralType;
            /**
             * Kept as text rather than a number, so any arithmetic or sign handling needs parsing
             * by the caller first.
             */
            private String trxIntegralAmount;
            private String createTime;

            public String getIntegralType() {
                return integralType;
            }

            public String getTrxIntegralAmount() {
                return trxIntegralAmount;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        public static class IntegralTypeListBean {
            private String name;
            private String description;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
