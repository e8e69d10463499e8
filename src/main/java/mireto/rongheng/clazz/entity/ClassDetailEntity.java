/*
 * Holds a class detail reply as nested beans: a success flag and a message wrap one EntityBean,
 * which groups the course, a three-level outline of contents, the teachers, a certificate template
 * and two bargain records. Each class here has only getters, so values are never changed through
 * this API. Every nested class declared here implements Serializable, because Java serialization
 * needs each object reachable from the root to be serializable.
 */
package mireto.rongheng.clazz.entity;

import java.io.Serializable;
import java.util.List;

import mireto.rongheng.entity.bean.BargainActivityDtoBean;

/**
 * Reply of /webapp/front/classinfo: a class with its content, teachers, certificate and bargain.
 * Travels in bundles.
 */
public class ClassDetailEntity implements Serializable {
    /**
     * entity is null unless the reply filled it, so check it before reading any nested data.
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

    public static class EntityBean implements Serializable {
        private boolean isok;
        private CourseBean course;
        /**
         * classContent is the root of the outline: each ClassContentBean holds kpointList, and
         * each KpointListBean holds childKpoints, so reaching a leaf takes three nested loops, and
         * a list at any level can be null.
         */
        private List<ClassContentBean> classContent;
        private List<TeacherListBean> teacherList;
        private CertificateBean certificate;
        /**
         * When this value is non-null, serializing the bean requires the BargainActivityDtoBean
         * instance to be serializable as well.
         */
        private BargainActivityDtoBean bargainActivityDto;
        private BargainPublishDtoBean bargainPublishDto;

        public boolean isIsok() {
            return isok;
        }

        public CourseBean getCourse() {
            return course;
        }

        public List<ClassContentBean> getClassContent() {
            return classContent;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public CertificateBean getCertificate() {
            return certificate;
        }

        public BargainActivityDtoBean getBargainActivityDto() {
            return bargainActivityDto;
        }

        public BargainPublishDtoBean getBargainPublishDto() {
            return bargainPublishDto;
        }

        public static class CourseBean implements Serializable {
            private int courseId;
            private String courseName;
            private String context;
            private String logo;
            /**
             * Prices are doubles, so a value such as 0.1 is not stored exactly; round or format
             * before showing or comparing it.
             */
            private double currentPrice;
            private double sourcePrice;
            /**
             * Times are kept as the strings received; this class does not parse or check them.
             */
            private String liveBeginTime;
            private String liveEndTime;
            /**
             * These counts default to 0 when the reply omits them, so a 0 cannot be told apart
             * from a missing value.
             */
            private int clockNum;
            private int commentNum;
            private int courseNum;
            private String certificateCondition;
            private String certificateStartTime;
            private String certificateEndTime;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getContext() {
                return context;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public String getLiveBeginTime() {
                return liveBeginTime;
            }

            public String getLiveEndTime() {
                return liveEndTime;
            }

            public int getClockNum() {
                return clockNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public int getCourseNum() {
                return courseNum;
            }

            public String getCertificateCondition() {
                return certificateCondition;
            }

            public String getCertificateStartTime() {
                return certificateStartTime;
            }

            public String getCertificateEndTime() {
                return certificateEndTime;
            }
        }

        public static class ClassContentBean implements Serializable {
            private int courseId;
            private String courseName;
            /**
             * type is a raw String; no fixed set of values is checked here.
             */
            private String type;
            private List<KpointListBean> kpointList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getType() {
                return type;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean implements Serializable {
                private String name;
                private List<ChildKpointsBean> childKpoints;

                public String getName() {
                    return name;
                }

                public List<ChildKpointsBean> getChildKpoints() {
                    return childKpoints;
                }

                public static class ChildKpointsBean implements Serializable {
                    private String name;
                    private String fileType;
                    /**
                     * free is an int, not a boolean, and this class puts no range on it, so the
                     * code that reads it decides what each value means.
                     */
                    private int free;

                    public String getName() {
                        return name;
                    }

                    public String getFileType() {
                        return fileType;
                    }

                    public int getFree() {
                        return free;
                    }
                }
            }
        }

        public static class TeacherListBean implements Serializable {
            private String name;
            private String career;
            private String picPath;

            public String getName() {
                return name;
            }

            public String getCareer() {
                return career;
            }

            public String getPicPath() {
                return picPath;
            }
        }

        public static class CertificateBean implements Serializable {
            /**
             * templateImg is stored as given; nothing here joins it with a host or checks it.
             */
            private String templateImg;

            public String getTemplateImg() {
                return templateImg;
            }
        }

        public static class BargainPublishDtoBean implements Serializable {
            /**
             * id defaults to 0 if the reply omits it, and getBargainPublishDto returns null when
             * the whole object is absent.
             */
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
