/*
 * Holds a parsed banner reply: success, message and an entity with an unread count, banner images
 * with link and sell type, and subject shortcuts with title, image and link. There are no setters,
 * and none of these classes is Serializable, so this object is not meant to go into an Intent.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/websiteImages for the old home page: banners and subject shortcuts.
 */
public class BannerEntity {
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
         * 0 when the reply omits the count.
         */
        private int unReadNum;
        /**
         * Both lists are null, not empty, when the reply lacks them.
         */
        private List<WebsiteImagesListBean> websiteImagesList;
        private List<SubjectRecommendListBean> subjectRecommendList;

        public int getUnReadNum() {
            return unReadNum;
        }

        public List<WebsiteImagesListBean> getWebsiteImagesList() {
            return websiteImagesList;
        }

        public List<SubjectRecommendListBean> getSubjectRecommendList() {
            return subjectRecommendList;
        }

        /**
         * sellType is kept as the reply's text and is not interpreted here.
         */
        public static class WebsiteImagesListBean {
            private String imagesUrl;
            private String linkAddress;
            private String sellType;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public String getLinkAddress() {
                return linkAddress;
            }

            public String getSellType() {
                return sellType;
            }
        }

        public static class SubjectRecommendListBean {
            private String title;
            private String imagesUrl;
            private String linkAddress;

            public String getTitle() {
                return title;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public String getLinkAddress() {
                return linkAddress;
            }
        }
    }
}
