/*
 * Maps the user's courses reply. The list is two levels deep: each outer item can hold its own
 * nested courseList, each entry with its own teacher list. Only the outer CourseListBeanX
 * implements MultiItemEntity, so only outer items choose a layout through getItemType. All values
 * are read-only and set by reflective deserialization. Missing lists stay null.
 */
package mireto.rongheng.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of /webapp/myCourse: the user's courses or live courses. Live courses are item type 1, the
 * others 0.
 */
public class MeCourseEntity {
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
        /**
         * Null when the key is missing. This outer list holds CourseListBeanX items, not
         * CourseListBean.
         */
        private List<CourseListBeanX> courseList;

        public PageBean getPage() {
            return page;
        }

        public List<CourseListBeanX> getCourseList() {
            return courseList;
        }

        /**
         * The outer bean is CourseListBeanX, and the nested one is CourseListBean, which has fewer
         * fields. Keep the two distinct when mapping.
         */
        public static class CourseListBeanX implements MultiItemEntity {
            private int courseId;
            private String courseName;
            private String sellType;
            private String logo;
            private double currentPrice;
            private int pageViewcount;
            /**
             * lessionNum is an int that reads 0 when the key is absent.
             */
            private int lessionNum;
            private List<TeacherListBeanX> teacherList;
            /**
             * The nested list can be null when the reply leaves it out, so guard it before walking
             * it.
             */
            private List<CourseListBean> courseList;

            /** Live courses are type 1; single courses and packages are type 0. */
            @Override
            public int getItemType() {
                // The match is case-sensitive, unlike the favourites bean. For example, "LIVE"
                // gives 1, while "live" or a null sellType gives 0.
                return "LIVE".equals(sellType) ? 1 : 0;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getSellType() {
                return sellType;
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

            public int getLessionNum() {
                return lessionNum;
            }

            public List<TeacherListBeanX> getTeacherList() {
                return teacherList;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public static class TeacherListBeanX {
                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * The nested bean does not implement MultiItemEntity, so its items cannot go straight
             * into a multi-type adapter.
             */
            public static class CourseListBean {
                private int courseId;
                private String courseName;
                private String sellType;
                private String logo;
                private double currentPrice;
                private int pageViewcount;
                /**
                 * The teachers of nested items use their own TeacherListBean type, separate from
                 * the outer TeacherListBeanX.
                 */
                private List<TeacherListBean> teacherList;

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getSellType() {
                    return sellType;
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

                public static class TeacherListBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }

        public static class PageBean {
            private int totalPageSize;
            private boolean last;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public boolean isLast() {
                // last reads false if absent, so a loop should not rely on it alone.
                return last;
            }
        }
    }
}
