/*
 * Maps one page of the user's messages. The entity holds the paging data and the list of messages.
 * Each message has an int id, a text body and a time string. All values are read-only and filled
 * by reflective deserialization. A missing key leaves the default for its type.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/letter: one page of the user's messages.
 */
public class MeMessageEntity {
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
         * Null when the reply has no queryLetterList key, so check it before iterating.
         */
        private List<QueryLetterListBean> queryLetterList;

        public PageBean getPage() {
            return page;
        }

        public List<QueryLetterListBean> getQueryLetterList() {
            return queryLetterList;
        }

        public static class QueryLetterListBean {
            private int id;
            private String content;
            /**
             * addTime is kept as the server's string, so sorting or reformatting it needs parsing
             * first.
             */
            private String addTime;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }

        public static class PageBean {
            private int totalPageSize;
            /**
             * last reads false if the key is missing, so a paging loop should also use
             * totalPageSize.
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
