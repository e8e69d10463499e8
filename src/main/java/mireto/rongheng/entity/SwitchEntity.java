/*
 * Holds the site's switches as a success flag, a message and one EntityBean of fourteen String
 * fields. Each switch is text, not a boolean, so callers compare it with "ON" using equals. A
 * switch missing from the reply is null, so writing "ON".equals(value) avoids a
 * NullPointerException.
 */
package mireto.rongheng.entity;

/**
 * Reply of /webapp/websiteProfile/info?type=serviceSwitch: the site's "ON"/"OFF" switches. The
 * entity is kept in the "swich_bean" preference.
 */
public class SwitchEntity {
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
     * Fourteen switches, each read-only; none has a default beyond null, so an unknown or absent
     * switch counts as not "ON" only if callers compare as described.
     */
    public static class EntityBean {
        private String limitLogin;
        private String cardServer;
        private String invite;
        private String coupon;
        private String member;
        private String account;
        private String live;
        private String exam;
        private String packageSwitch;
        private String classGrade;
        private String integralSwitch;
        /**
         * The last three switches are read the same way as the rest; nothing here ties them
         * together.
         */
        private String verifyWeiXin;
        private String verifySINA;
        private String verifyQQ;

        public String getLimitLogin() {
            return limitLogin;
        }

        public String getCardServer() {
            return cardServer;
        }

        public String getInvite() {
            return invite;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getMember() {
            return member;
        }

        public String getAccount() {
            return account;
        }

        public String getLive() {
            return live;
        }

        public String getExam() {
            return exam;
        }

        public String getPackageSwitch() {
            return packageSwitch;
        }

        public String getClassGrade() {
            return classGrade;
        }

        public String getIntegralSwitch() {
            return integralSwitch;
        }

        public String getVerifyWeiXin() {
            return verifyWeiXin;
        }

        public String getVerifySINA() {
            return verifySINA;
        }

        public String getVerifyQQ() {
            return verifyQQ;
        }
    }
}
