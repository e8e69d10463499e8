/*
 * Holds a user reply: a success flag, a message and an EntityBean with an account part and a user
 * part. Either part may be null depending on which request filled it. The account keeps its
 * balance as text. UserBean is Serializable and has setters for some fields, so a copy can be
 * passed between screens and edited.
 */
package mireto.rongheng.entity;

import java.io.Serializable;

/**
 * Reply of /webapp/myAccount for the pay page (the balance) and of /webapp/queryUserById (the
 * user). UserBean is also the profile that the profile page receives as the "hideImage" extra.
 */
public class UserAcountEntity {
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
        private UserAccountBean userAccount;
        private UserBean user;

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserAccountBean {
            /**
             * Kept as a String, so it must be parsed before any arithmetic, and parsing fails on
             * null or non-numeric text.
             */
            private String balance;

            public String getBalance() {
                return balance;
            }
        }

        /**
         * Serializable with no declared serialVersionUID, so Java derives one from the class
         * shape, and adding or removing fields changes it.
         */
        public static class UserBean implements Serializable {
            /**
             * Six fields have setters and can be changed on a held copy: userId, userName, picImg,
             * mobile, email and idCardNo. The other four keep what was read.
             */
            private int userId;
            private String userName;
            private String displayName;
            private String picImg;
            private String mobile;
            private String email;
            private String companyName;
            /**
             * The card number and the two card image URLs are separate fields. Only idCardNo can
             * be changed here.
             */
            private String idCardNo;
            private String idCardJustUrl;
            private String idCardBackUrl;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }

            public void setPicImg(String picImg) {
                this.picImg = picImg;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getIdCardNo() {
                return idCardNo;
            }

            public void setIdCardNo(String idCardNo) {
                this.idCardNo = idCardNo;
            }

            public String getIdCardJustUrl() {
                return idCardJustUrl;
            }

            public String getIdCardBackUrl() {
                return idCardBackUrl;
            }
        }
    }
}
