/*
 * Models a download picker: chapters, each with a list of lessons, and both levels carry a canDown
 * string and a check flag. The two check flags are the only fields with setters, so they are the
 * only state that changes after the data is filled. A chapter's flag and its lessons' flags are
 * set separately, and nothing here keeps them in step.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/course/kpointDown: the lessons of a course and whether each can be downloaded
 * ("true").
 */
public class CourseDownloadEntity {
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
        private List<ParentKpointDownListBean> parentKpointDownList;

        public List<ParentKpointDownListBean> getParentKpointDownList() {
            return parentKpointDownList;
        }

        public static class ParentKpointDownListBean {
            private int kpointId;
            private String name;
            /**
             * canDown is text, not a boolean, and may be null, so a comparison with the constant
             * first, such as "true".equals(getCanDown()), avoids a NullPointerException.
             */
            private String canDown;
            /**
             * Starts false and changes only through setCheck.
             */
            private boolean check;
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public String getCanDown() {
                return canDown;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean {
                private int kpointId;
                private String name;
                private String canDown;
                private String videoType;
                /**
                 * vid, partnerId and token are opaque strings; nothing in this class reads or
                 * combines them.
                 */
                private String vid;
                private String partnerId;
                private String token;
                /**
                 * length is a string, so any sum or sort needs parsing first.
                 */
                private String length;
                /**
                 * Selection flag for one lesson, separate from the chapter's own check field.
                 */
                private boolean check;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getCanDown() {
                    return canDown;
                }

                public String getVideoType() {
                    return videoType;
                }

                public String getVid() {
                    return vid;
                }

                public String getPartnerId() {
                    return partnerId;
                }

                public String getToken() {
                    return token;
                }

                public String getLength() {
                    return length;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
