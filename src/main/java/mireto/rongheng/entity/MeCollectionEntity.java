/*
 * Maps one page of favourites. FavoriteListBean implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so a multi-type adapter picks each row's layout from getItemType.
 * One bean carries both the course fields and the paper fields. The fields of the other kind stay
 * null or 0, so a row binder should read only the fields that match its item type. All values come
 * from reflective deserialization.
 */
package mireto.rongheng.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of /webapp/user/myFavorites: one page of favourites. Courses, live courses and packages
 * are item type 0, papers and questions 1.
 */
public class MeCollectionEntity {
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
        private List<FavoriteListBean> favoriteList;

        public PageBean getPage() {
            return page;
        }

        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        public static class FavoriteListBean implements MultiItemEntity {
            /**
             * There are two ids, id and courseId, and each reads 0 when missing.
             */
            private int id;
            private int courseId;
            private String sellType;
            private String courseName;
            private String logo;
            private double currentPrice;
            private int pageViewcount;
            /**
             * teacherList is null for papers and whenever the key is absent, so guard it before
             * joining names.
             */
            private List<TeacherListBean> teacherList;
            private String paperName;
            /**
             * paperName and paperSellPrice are the paper-side fields. For course rows they stay
             * null and 0.0.
             */
            private double paperSellPrice;
            private String flag;
            private String favTime;

            /** Courses, live courses and packages are type 0; papers and questions are type 1. */
            @Override
            public int getItemType() {
                // The match ignores case. For example, "live" or "Live" gives 0, "PAPER" gives 1,
                // and a null sellType fails all three checks and gives 1, as any unknown value
                // does.
                return "COURSE".equalsIgnoreCase(sellType) || "LIVE".equalsIgnoreCase(sellType)
                        || "PACKAGE".equalsIgnoreCase(sellType) ? 0 : 1;
            }

            public int getId() {
                return id;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getSellType() {
                return sellType;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public String getPaperName() {
                return paperName;
            }

            public double getPaperSellPrice() {
                return paperSellPrice;
            }

            public String getFlag() {
                return flag;
            }

            public String getFavTime() {
                return favTime;
            }

            public static class TeacherListBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class PageBean {
            private int totalPageSize;
            /**
             * Only this page bean has totalResultSize, the total count of results beyond the
             * current page. It reads 0 when absent.
             */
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
