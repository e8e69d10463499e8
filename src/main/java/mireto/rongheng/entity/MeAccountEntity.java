/*
 * Maps the account page reply. The entity carries the current balance, the paging data and the
 * list of account movements for the page. Each of the three parts can be null on its own if its
 * key is missing. All values are read-only and filled by reflective deserialization.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/myAccount for the account page: the balance and one page of its movements.
 */
public class MeAccountEntity {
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
        private PageBean page;
        private List<AccListBean> accList;

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public PageBean getPage() {
            return page;
        }

        public List<AccListBean> getAccList() {
            return accList;
        }

        public static class UserAccountBean {
            /**
             * The balance is a double, so format it for display. For example, 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double balance;

            public double getBalance() {
                return balance;
            }
        }

        public static class AccListBean {
            /**
             * The amount is a double taken as sent. Its sign and meaning come from the server.
             */
            private double trxAmount;
            private String description;
            /**
             * The time arrives already formatted as a string and is used as is, with no parsing
             * here.
             */
            private String formateCreateTime;

            public double getTrxAmount() {
                return trxAmount;
            }

            public String getDescription() {
                return description;
            }

            public String getFormateCreateTime() {
                return formateCreateTime;
            }
        }

        public static class PageBean {
            /**
             * totalPageSize and last together tell a paging loop when to stop. last reads false if
             * the key is absent.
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
