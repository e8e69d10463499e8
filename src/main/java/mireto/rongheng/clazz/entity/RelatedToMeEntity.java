/*
 * Maps a reply onto beans: a page descriptor plus a list of rows, each holding a display name, an
 * int type, two text fields and a time string.
 */
package mireto.rongheng.clazz.entity;

import java.util.List;

/**
 * Reply of /webapp/circleRelate: comments and likes on the user's posts.
 */
public class RelatedToMeEntity {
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
        private List<CircleRelateListBean> circleRelateList;

        public PageBean getPage() {
            return page;
        }

        public List<CircleRelateListBean> getCircleRelateList() {
            return circleRelateList;
        }

        public static class CircleRelateListBean {
            private String displayName;
            /**
             * type is a plain int with no checks or constants here, so the code that reads it
             * decides what each value means.
             */
            private int type;
            private String words;
            /**
             * words and content are separate fields, and each is null when the reply omits it.
             */
            private String content;
            /**
             * addTime stays the string received; unlike the ranking reply, it is not a number.
             */
            private String addTime;

            public String getDisplayName() {
                return displayName;
            }

            public int getType() {
                return type;
            }

            public String getWords() {
                return words;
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
