/*
 * Maps a certificates reply onto beans: EntityBean carries a page descriptor and a list of
 * certificate rows, each exposing only an image string.
 */
package mireto.rongheng.clazz.entity;

import java.util.List;

/**
 * Reply of /webapp/myCertificate: the user's certificates.
 */
public class MyCredentialEntity {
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
         * The list is null when absent, and each row keeps imgUrl exactly as received, with no
         * host added.
         */
        private List<CertificateApplyDtosBean> certificateApplyDtos;

        public PageBean getPage() {
            return page;
        }

        public List<CertificateApplyDtosBean> getCertificateApplyDtos() {
            return certificateApplyDtos;
        }

        public static class CertificateApplyDtosBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class PageBean {
            private int totalPageSize;
            /**
             * last and totalPageSize are read separately and nothing here checks that they agree,
             * so paging code should rely on one of them consistently.
             */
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
