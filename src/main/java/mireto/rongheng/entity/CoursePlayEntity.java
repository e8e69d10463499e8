/*
 * Describes a course detail: a wrapper with a success flag and a message, and an entity holding
 * the course, its teachers, related courses, the courses inside a package, two bargain objects, a
 * share URL and a free video id. The entity and every nested class implement Serializable but the
 * wrapper does not, so serialize the entity, not the wrapper. Three setters change isok, the
 * current price and the bargaining text after loading, and the download types add checked-flag
 * setters. Every other field keeps its filled value, and a change made on a shared EntityBean is
 * seen by every holder of it.
 */
package mireto.rongheng.entity;

import java.io.Serializable;
import java.util.List;

import mireto.rongheng.entity.bean.BargainActivityDtoBean;

/**
 * Reply of /webapp/front/couinfo: a course, live course or package with its teachers, related
 * courses and bargain. The entity travels in bundles.
 */
public class CoursePlayEntity {
    private boolean success;
    private String message;
    /**
     * The wrapper is not Serializable, so pass getEntity() rather than this object when a
     * serialized form is needed.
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

    public static class EntityBean implements Serializable {
        /**
         * Both flags default to false, so an unset value cannot be told apart from a false one.
         */
        private boolean isok;
        private boolean isFavorites;
        /**
         * freeVideoId is 0 when unset; nothing here checks that the id appears in any list.
         */
        private int freeVideoId;
        private String shareUrl;
        private CourseBean course;
        private List<TeacherListBeanX> teacherList;
        private List<CourseRelevantBean> courseRelevant;
        private List<CourseListOfPackgeBean> courseListOfPackge;
        /**
         * Serializing an EntityBean also writes this object, so BargainActivityDtoBean must be
         * Serializable for the write to succeed.
         */
        private BargainActivityDtoBean bargainActivityDto;
        /**
         * Null when no data was filled, so check it before calling getId.
         */
        private BargainPublishDtoBean bargainPublishDto;

        /** JSON "isok": whether the user has bought the course. */
        public boolean getisIsok() {
            return isok;
        }

        /**
         * Replaces isok after loading; later getisIsok calls return the new value.
         */
        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public int getFreeVideoId() {
            return freeVideoId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public CourseBean getCourse() {
            return course;
        }

        public List<TeacherListBeanX> getTeacherList() {
            return teacherList;
        }

        public List<CourseRelevantBean> getCourseRelevant() {
            return courseRelevant;
        }

        public List<CourseListOfPackgeBean> getCourseListOfPackge() {
            return courseListOfPackge;
        }

        public BargainActivityDtoBean getBargainActivityDto() {
            return bargainActivityDto;
        }

        public BargainPublishDtoBean getBargainPublishDto() {
            return bargainPublishDto;
        }

        /**
         * Course fields: prices as doubles, with bargaining, the lose type and the dates kept as
         * raw values that nothing here parses.
         */
        public static class CourseBean implements Serializable {
            private int courseId;
            private String courseName;
            private String logo;
            /**
             * context holds text as received; nothing here escapes or trims it.
             */
            private String context;
            private String sellType;
            private double currentPrice;
            /**
             * sourcePrice has no setter, so after setCurrentPrice the two prices can differ in
             * either direction; nothing keeps the current price at or below the source price.
             */
            private double sourcePrice;
            /**
             * bargaining is a string with a setter; the code defines no set of allowed values.
             */
            private String bargaining;
            /**
             * loseType is an int while loseTime and endTime are strings; nothing here decides
             * which of them applies.
             */
            private int loseType;
            private String loseTime;
            private String endTime;
            private int pageBuycount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getContext() {
                return context;
            }

            public String getSellType() {
                return sellType;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            /**
             * Changes the price in this object only; a copy made earlier by serialization keeps
             * the old value.
             */
            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public String getBargaining() {
                return bargaining;
            }

            public void setBargaining(String bargaining) {
                this.bargaining = bargaining;
            }

            public int getLoseType() {
                return loseType;
            }

            public String getLoseTime() {
                return loseTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }
        }

        /**
         * Teacher entry; teachCourseSum is an int count that is 0 when unset.
         */
        public static class TeacherListBeanX implements Serializable {
            private String name;
            private String picPath;
            private String education;
            private int teachCourseSum;

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getEducation() {
                return education;
            }

            public int getTeachCourseSum() {
                return teachCourseSum;
            }
        }

        /**
         * Related course entry with the same fields as CourseListOfPackgeBean but a separate type,
         * so a list of one cannot be assigned to the other.
         */
        public static class CourseRelevantBean implements Serializable {
            private int courseId;
            private String courseName;
            private String logo;
            private double currentPrice;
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

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }
        }

        /**
         * Package member entry; the list holding these is returned as stored and is null when
         * unset.
         */
        public static class CourseListOfPackgeBean implements Serializable {
            private int courseId;
            private String courseName;
            private String logo;
            private double currentPrice;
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

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }
        }

        /**
         * Carries only an id, and getId returns 0 when it is unset.
         */
        public static class BargainPublishDtoBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }
        }

        /**
         * Chapter of a download list with file and video details, a kpointType int and a checked
         * flag. Its kpointList holds lessons of the nested KpointListBean, which repeats these
         * fields except kpointType and the nested list.
         */
        public static class ParentKpointDownListBean implements Serializable {
            private int kpointId;
            private String name;
            private String fileType;
            private String videoType;
            private int kpointType;
            private String canDown;
            private String partnerId;
            private String vid;
            private String token;
            private String length;
            /**
             * isChecked starts false and changes only through setIsChecked; the getter is named
             * getIsChecked.
             */
            private boolean isChecked;
            private List<KpointListBean> kpointList;

            public boolean getIsChecked() {
                return isChecked;
            }

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public String getFileType() {
                return fileType;
            }

            public String getVideoType() {
                return videoType;
            }

            public int getKpointType() {
                return kpointType;
            }

            public String getCanDown() {
                return canDown;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getVid() {
                return vid;
            }

            public String getToken() {
                return token;
            }

            public String getLength() {
                return length;
            }

            /**
             * Sets only this chapter's flag; lessons in kpointList keep their own flags.
             */
            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean implements Serializable {
                private int kpointId;
                private String name;
                private String fileType;
                private String videoType;
                /**
                 * canDown is a string, so compare it as text and allow for null.
                 */
                private String canDown;
                private String partnerId;
                private String vid;
                private String token;
                private String length;
                /**
                 * Lesson flag, independent of its chapter's isChecked.
                 */
                private boolean isChecked;

                public boolean getIsChecked() {
                    return isChecked;
                }

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getVideoType() {
                    return videoType;
                }

                public String getCanDown() {
                    return canDown;
                }

                public String getPartnerId() {
                    return partnerId;
                }

                public String getVid() {
                    return vid;
                }

                public String getToken() {
                    return token;
                }

                public String getLength() {
                    return length;
                }

                public void setIsChecked(boolean isChecked) {
                    this.isChecked = isChecked;
                }
            }
        }
    }
}
