/*
 * Holds a parsed bargain reply: success, message, share text and share address, and a publish
 * record with its id, end time and summed money. There are only getters, so keys missing from the
 * reply leave null or 0.
 */
package mireto.rongheng.entity;

/**
 * Reply of /webapp/app/bargainPublishAdd and /webapp/app/getBargainPublish: a started bargain.
 */
public class BargainingEntity {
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
        private String shareInfo;
        private String bargainShareUrl;
        private BargainPublishBean bargainPublish;

        public String getShareInfo() {
            return shareInfo;
        }

        public String getBargainShareUrl() {
            return bargainShareUrl;
        }

        public BargainPublishBean getBargainPublish() {
            return bargainPublish;
        }

        public static class BargainPublishBean {
            private int id;
            /**
             * Kept as the reply's text; it is not parsed into a time here.
             */
            private String endTime;
            /**
             * The bargained total as a double, 0 when absent.
             */
            private double bargainSumMoney;

            public int getId() {
                return id;
            }

            public String getEndTime() {
                return endTime;
            }

            public double getBargainSumMoney() {
                return bargainSumMoney;
            }
        }
    }
}
