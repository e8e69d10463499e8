/*
 * Maps a class list reply onto beans: EntityBean holds the page descriptor, the course rows and
 * two filter sources, parent subjects with their child subjects and member types. All data is
 * read-only except each child subject's selected flag, which has a setter, so selection state can
 * live on the same objects a filter list shows.
 */
package mireto.rongheng.clazz.entity;

import java.util.List;

/**
 * Reply of /webapp/front/classlist: one page of classes and the filters.
 */
public class ClassListEntity {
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
         * Any of these lists is null when the reply omits it, so check each one before iterating.
         */
        private List<CourseListBean> courseList;
        private List<ParentSubjectListBean> parentSubjectList;
        private List<MemberTypeListBean> memberTypeList;

        public PageBean getPage() {
            return page;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public static class CourseListBean {
            private int courseId;
            private String courseName;
            private String logo;
            private String liveBeginTime;
            private String liveEndTime;
            /**
             * Prices are doubles, so a value such as 19.9 may not be exact; round or format it
             * before showing it.
             */
            private double currentPrice;
            private double sourcePrice;
            /**
             * pageViewcount defaults to 0 when absent, so a zero count and a missing value look
             * the same.
             */
            private int pageViewcount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getLiveBeginTime() {
                return liveBeginTime;
            }

            public String getLiveEndTime() {
                return liveEndTime;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }
        }

        public static class ParentSubjectListBean {
            private String subjectName;
            /**
             * Subjects form two levels: each ParentSubjectListBean holds its SubjectListBean
             * children, and that list may be null.
             */
            private List<SubjectListBean> subjectList;

            public String getSubjectName() {
                return subjectName;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public static class SubjectListBean {
                private int subjectId;
                private String subjectName;
                /**
                 * selected starts false, and nothing here clears it on sibling subjects, so
                 * calling setSelected(true) on two children leaves both true; a single-choice rule
                 * must be kept by the caller.
                 */
                private boolean selected;

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }

        public static class MemberTypeListBean {
            /**
             * id and title default to 0 and null when the reply omits them.
             */
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class PageBean {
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
