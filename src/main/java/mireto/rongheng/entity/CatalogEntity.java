/*
 * Models the reply as three nested levels: a wrapper with a success flag and a message, an entity
 * holding a list of chapters, and inside each chapter a list of lessons. Only getters are
 * declared, so nothing shown here changes a field once the object is filled, and a part absent
 * from the data stays null, false or 0.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/front/kpoint: the chapters and lessons of a course.
 */
public class CatalogEntity {
    private boolean success;
    private String message;
    /**
     * Stays null unless filled, so check it before walking the chapters.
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
        private List<ParentKpointListBean> parentKpointList;

        public List<ParentKpointListBean> getParentKpointList() {
            return parentKpointList;
        }

        public static class ParentKpointListBean {
            private String name;
            /**
             * Returned as stored, not copied, so changing the list through the getter changes this
             * chapter.
             */
            private List<KpointListBean> kpointList;

            public String getName() {
                return name;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean {
                private int kpointId;
                private String name;
                private String fileType;
                private int free;
                /**
                 * liveStatus and the formatted begin time are plain strings; nothing here parses
                 * them, so callers compare or show the text as received.
                 */
                private String liveStatus;
                private String appLiveBeginTimeFormat;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getFileType() {
                    return fileType;
                }

                public int getFree() {
                    return free;
                }

                public String getLiveStatus() {
                    return liveStatus;
                }

                public String getAppLiveBeginTimeFormat() {
                    return appLiveBeginTimeFormat;
                }
            }
        }
    }
}
