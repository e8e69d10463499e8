/*
 * Holds a membership reply: a success flag, a message and one EntityBean whose filled parts depend
 * on the request. The parts are membership types split into opened and not-opened lists, a page of
 * purchase records with its paging data, or a single sale offer. Every field is private and has
 * only a getter, except the position fields of the two membership lists and their sale items.
 * Because nothing here sets the parsed fields, any value the reply lacks keeps its Java default:
 * false, null or 0. Callers must null-check entity and each list before reading them.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/user/associator (membership types), /webapp/user/associatorRecord (purchase
 * records) and /webapp/user/payassociator (one membership offer).
 */
public class MyAssociatorEntity {
    /**
     * A missing flag keeps its default of false, so a reply without it reads as a failure.
     */
    private boolean success;
    private String message;
    /**
     * Null when the reply has no entity; getEntity hands it back unchanged, so every nested read
     * needs a null check first.
     */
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
        private String memberShowInfo;
        private String authTime;
        private MemberSaleBean memberSale;
        private List<OpenedMemberListBean> openedMemberList;
        private List<NoOpenedMemberListBean> noOpenedMemberList;
        /**
         * Filled for the purchase records; each element is one order line with its course, order
         * number, price and times.
         */
        private List<QueryTrxorderDetailListBean> queryTrxorderDetailList;
        /**
         * Paging for the purchase records; totalPageSize and totalResultSize are plain ints with
         * no range check, and last is a separate flag, not derived from them.
         */
        private PageBean page;

        public String getMemberShowInfo() {
            return memberShowInfo;
        }

        public String getAuthTime() {
            return authTime;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        public List<OpenedMemberListBean> getOpenedMemberList() {
            return openedMemberList;
        }

        public List<NoOpenedMemberListBean> getNoOpenedMemberList() {
            return noOpenedMemberList;
        }

        public List<QueryTrxorderDetailListBean> getQueryTrxorderDetailList() {
            return queryTrxorderDetailList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * The single offer: an id, a length in days and a price. The price is a double, so adding
         * prices can leave binary rounding residue such as 0.1 + 0.2 = 0.30000000000000004; round
         * or format it before showing or comparing.
         */
        public static class MemberSaleBean {
            private int id;
            private int days;
            private double price;

            public int getId() {
                return id;
            }

            public int getDays() {
                return days;
            }

            public double getPrice() {
                return price;
            }
        }

        /**
         * A membership type the user already holds, with endTime kept as an unparsed string, and
         * the sale options that can be bought for it.
         */
        public static class OpenedMemberListBean {
            private String title;
            private String remarks;
            private String imageUrlExpand;
            private String endTime;
            /**
             * The only field of this bean with a setter, so code outside can overwrite the value
             * read from the reply, for example with the item's index in a list.
             */
            private int position;
            private List<MemberSaleListBean> memberSaleList;

            public String getTitle() {
                return title;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public List<MemberSaleListBean> getMemberSaleList() {
                return memberSaleList;
            }

            /**
             * Has the same fields as the sale item of NoOpenedMemberListBean, but the two are
             * distinct nested types, so an item of one list cannot be passed where the other type
             * is expected.
             */
            public static class MemberSaleListBean {
                private int id;
                private int days;
                private double price;
                private int position;

                public int getId() {
                    return id;
                }

                public int getDays() {
                    return days;
                }

                public double getPrice() {
                    return price;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }
            }
        }

        /**
         * A membership type the user does not hold. It has the same fields as OpenedMemberListBean
         * except endTime, and its sale options use their own nested type.
         */
        public static class NoOpenedMemberListBean {
            private String title;
            private String remarks;
            private String imageUrlExpand;
            private int position;
            private List<MemberSaleListBean> memberSaleList;

            public String getTitle() {
                return title;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public List<MemberSaleListBean> getMemberSaleList() {
                return memberSaleList;
            }

            /**
             * A separate type from the opened list's sale item, even though the fields match, so
             * code handling both lists needs two overloads or a common mapping.
             */
            public static class MemberSaleListBean {
                private int id;
                private int days;
                private double price;
                private int position;

                public int getId() {
                    return id;
                }

                public int getDays() {
                    return days;
                }

                public double getPrice() {
                    return price;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }
            }
        }

        /**
         * One purchase record line. createTime, beginTime and lastUpdateTime are strings that are
         * not parsed or checked here. sourcePrice is a double with the same rounding caveat as the
         * other prices.
         */
        public static class QueryTrxorderDetailListBean {
            private String courseName;
            private String courseImg;
            private String orderNo;
            private double sourcePrice;
            private String createTime;
            private String beginTime;
            private String lastUpdateTime;

            public String getCourseName() {
                return courseName;
            }

            public String getCourseImg() {
                return courseImg;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }
        }

        /**
         * Paging data for the purchase records, read once the records list has been consumed.
         */
        public static class PageBean {
            private int totalPageSize;
            private int totalResultSize;
            private boolean last;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public boolean isLast() {
                return last;
            }
        }
    }
}
