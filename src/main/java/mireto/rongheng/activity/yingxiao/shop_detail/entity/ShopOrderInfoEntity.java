/*
 * Holds the data shown before confirming an exchange: totals as text, the chosen model's id, the
 * account's point amount, the good, and the user's addresses. Part of it is writable: the good's
 * amount and most address fields have setters, so a caller can change the quantity or edit an
 * address in the parsed object itself.
 */
package mireto.rongheng.activity.yingxiao.shop_detail.entity;

import java.util.List;

/**
 * Reply of /webapp/commdity/order/info: price, points and addresses for confirming an exchange.
 */
public class ShopOrderInfoEntity {
    /**
     * False unless set, so a missing key reads as failure.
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
         * money, integral and count are text; parse them before doing sums, and expect null when a
         * key is missing.
         */
        private String money;
        private String integral;
        private String count;
        private ModelNumberBean modelNumber;
        private UserAccountBean userAccount;
        /**
         * Null when the reply omits it, as for every object field here.
         */
        private CommodityDtoBean commodityDto;
        /**
         * Null, not empty, when no address list comes back; check before picking one.
         */
        private List<UserAddressListBean> userAddressList;

        public String getMoney() {
            return money;
        }

        public String getIntegral() {
            return integral;
        }

        public String getCount() {
            return count;
        }

        public ModelNumberBean getModelNumber() {
            return modelNumber;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public CommodityDtoBean getCommodityDto() {
            return commodityDto;
        }

        public List<UserAddressListBean> getUserAddressList() {
            return userAddressList;
        }

        public static class ModelNumberBean {
            private String id;

            public String getId() {
                return id;
            }
        }

        /**
         * integralAmount is text as well, so comparing it with integral needs both parsed first.
         */
        public static class UserAccountBean {
            private String integralAmount;

            public String getIntegralAmount() {
                return integralAmount;
            }
        }

        public static class CommodityDtoBean {
            private String courseId;
            private String courseName;
            private String logo;
            private String integralPrice;
            private String amount;
            private String commodityClass;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getIntegralPrice() {
                return integralPrice;
            }

            public String getAmount() {
                return amount;
            }

            /**
             * Overwrites the parsed amount in place, so every holder of this same bean sees the
             * new value.
             */
            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getCommodityClass() {
                return commodityClass;
            }
        }

        public static class UserAddressListBean {
            private String id;
            private String name;
            private String phone;
            private String address;
            private String province;
            private String city;
            private String area;
            /**
             * Readable but with no setter, unlike the address fields above it.
             */
            private String status;

            public String getId() {
                return id;
            }

            /**
             * id, name, phone and address can be both read and replaced; province, city and area
             * can only be set through this class.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
