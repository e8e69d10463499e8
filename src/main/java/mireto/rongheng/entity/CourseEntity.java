/*
 * Holds one page of courses together with the option lists used for filtering: parent subjects
 * with nested subjects, member types and teachers, plus paging data. Every class here has only
 * getters, so each value stays as it was filled. Lists are returned as stored, and a list or page
 * missing from the data reads as null.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/cou/list: one page of courses and the filters of the course tab.
 */
public class CourseEntity {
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
         * page is null when unset, so read last and totalPageSize only after a null check.
         */
        private PageBean page;
        private List<CourseListBean> courseList;
        private List<ParentSubjectListBean> parentSubjectList;
        private List<MemberTypeListBean> memberTypeList;
        private List<TeacherListBean> teacherList;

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

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public static class CourseListBean {
            private int courseId;
            private String courseName;
            private String logo;
            private String sellType;
            /**
             * currentPrice is a double, so display code must format it; plain string conversion
             * prints 10 as "10.0" and 9.9 as "9.9".
             */
            private double currentPrice;
            private int pageBuycount;
            /**
             * pageBuycount and bargainCount are plain ints; nothing here relates one to the other.
             */
            private int bargainCount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getSellType() {
                return sellType;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public int getBargainCount() {
                return bargainCount;
            }
        }

        public static class ParentSubjectListBean {
            private int subjectId;
            private String subjectName;
            /**
             * select is read through getSelect, not isSelect, and has no setter, so it keeps
             * whatever value was filled.
             */
            private boolean select;
            private List<SubjectListBean> subjectList;

            public boolean getSelect() {
                return select;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            /**
             * Declares no fields, so each nested subject carries no data beyond its position in
             * the list.
             */
            public static class SubjectListBean {
            }
        }

        /**
         * Member types and teachers share an id-and-text shape but are distinct classes and cannot
         * be mixed in one list.
         */
        public static class MemberTypeListBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class TeacherListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Same shape as the other PageBean classes but a separate type.
         */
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
