/*
 * Models the replies of several account calls in one bean tree. EntityBean holds both a flat set
 * of user fields and a nested UserBean. Depending on the call, only one of the two is filled, and
 * the other stays at its defaults: null for objects and 0 for ints. Callers must read the part
 * their call fills. UserBean and its CompanyBean are Serializable, so a user can be kept or passed
 * as one serialized object.
 */
package mireto.rongheng.entity;

import java.io.Serializable;

/**
 * Reply of /webapp/login, the third-party login, the binding calls and /webapp/createuser. The
 * login calls fill the top-level user fields; the others fill user.
 */
public class LoginEntity {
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
         * Reads 0 when the reply filled user instead of these top-level fields.
         */
        private int userId;
        private String displayName;
        private String picImg;
        private String lastSystemTime;
        /**
         * isBinding is a String, not a boolean, so it has to be compared by its string value.
         */
        private String isBinding;
        private int userProfileId;
        private String userProfileAvatar;
        private String userProfileName;
        /**
         * Null after the login calls, which fill the flat fields above instead.
         */
        private UserBean user;

        public int getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPicImg() {
            return picImg;
        }

        public String getLastSystemTime() {
            return lastSystemTime;
        }

        public String getIsBinding() {
            return isBinding;
        }

        public int getUserProfileId() {
            return userProfileId;
        }

        public String getUserProfileAvatar() {
            return userProfileAvatar;
        }

        public String getUserProfileName() {
            return userProfileName;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * CompanyBean has to stay Serializable as well. Otherwise serializing a UserBean whose
         * company is set throws NotSerializableException.
         */
        public static class UserBean implements Serializable {
            private int userId;
            private String userName;
            private String displayName;
            private String picImg;
            private String mobile;
            private String email;
            private String lastSystemTime;
            /**
             * Either ID-card URL can be null when the reply leaves it out, so check it before
             * loading an image.
             */
            private String idCardJustUrl;
            private String idCardBackUrl;
            /**
             * The nested company can be null, so guard before calling getName.
             */
            private CompanyBean company;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getMobile() {
                return mobile;
            }

            public String getEmail() {
                return email;
            }

            public String getLastSystemTime() {
                return lastSystemTime;
            }

            public String getIdCardJustUrl() {
                return idCardJustUrl;
            }

            public String getIdCardBackUrl() {
                return idCardBackUrl;
            }

            public CompanyBean getCompany() {
                return company;
            }

            public static class CompanyBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
