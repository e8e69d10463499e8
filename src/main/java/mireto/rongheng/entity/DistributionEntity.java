/*
 * Models a reply with a success flag, a message and an entity holding an image string, an invite
 * object of reward values and a switch object of feature flags. Every value is a string with only
 * a getter, so callers parse the numbers or compare the flag text themselves, and a missing part
 * reads as null.
 */
package mireto.rongheng.entity;

/**
 * Reply of /webapp/toAppInvite: the referral poster and the reward rules.
 */
public class DistributionEntity {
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
         * inviteImg is a string as received; nothing here checks what form it takes.
         */
        private String inviteImg;
        /**
         * invite and serviceSwitch are null unless filled, so check them before calling their
         * getters.
         */
        private InviteBean invite;
        private ServiceSwitchBean serviceSwitch;

        public String getInviteImg() {
            return inviteImg;
        }

        public InviteBean getInvite() {
            return invite;
        }

        public ServiceSwitchBean getServiceSwitch() {
            return serviceSwitch;
        }

        public static class InviteBean {
            /**
             * Reward amounts and percentages are strings; Double.parseDouble throws on null or
             * non-numeric text, so guard before converting.
             */
            private String registrationReturns;
            private String cashback;
            private String consumptionReturns;
            /**
             * One percentage per product kind; nothing here checks that they lie between 0 and 100
             * or add up to any total.
             */
            private String coursePercent;
            private String livePercent;
            private String coursePackagePercent;
            private String examPaperPercent;
            private String passThroughPercent;
            private String practiceQuestionPercent;
            private String examPackagePercent;
            private String classPercent;

            public String getRegistrationReturns() {
                return registrationReturns;
            }

            public String getCashback() {
                return cashback;
            }

            public String getConsumptionReturns() {
                return consumptionReturns;
            }

            public String getCoursePercent() {
                return coursePercent;
            }

            public String getLivePercent() {
                return livePercent;
            }

            public String getCoursePackagePercent() {
                return coursePackagePercent;
            }

            public String getExamPaperPercent() {
                return examPaperPercent;
            }

            public String getPassThroughPercent() {
                return passThroughPercent;
            }

            public String getPracticeQuestionPercent() {
                return practiceQuestionPercent;
            }

            public String getExamPackagePercent() {
                return examPackagePercent;
            }

            public String getClassPercent() {
                return classPercent;
            }
        }

        /**
         * Switch values are strings, not booleans, so tests must compare the text and handle null.
         */
        public static class ServiceSwitchBean {
            private String live;
            /**
             * Each switch is read on its own; nothing here links packageSwitch to live, exam or
             * classGrade.
             */
            private String packageSwitch;
            private String exam;
            private String classGrade;

            public String getLive() {
                return live;
            }

            public String getPackageSwitch() {
                return packageSwitch;
            }

            public String getExam() {
                return exam;
            }

            public String getClassGrade() {
                return classGrade;
            }
        }
    }
}
