/*
 * Maps a class-circle reply onto beans: one EntityBean carries a page descriptor and a list of
 * posts, each with author, text, picture paths and counters. Posts are read-only except for
 * likeNum and isAddLike, which have setters, so they can be changed in place on the bean a list
 * already holds.
 */
package mireto.rongheng.clazz.entity;

import java.util.List;

/**
 * Reply of /webapp/circleList and /webapp/myCircle: posts of a class circle.
 */
public class ClassGroupEntity {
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
        private List<CircleListBean> circleList;

        public PageBean getPage() {
            return page;
        }

        public List<CircleListBean> getCircleList() {
            return circleList;
        }

        public static class CircleListBean {
            private int id;
            private int userId;
            private String displayName;
            private String picImg;
            private String addTime;
            private String words;
            /**
             * imageList is null rather than empty when absent; ClassGroupImageAdapter treats a
             * null list as zero items.
             */
            private List<String> imageList;
            private int commentNum;
            private int likeNum;
            /**
             * isAddLike is an int, not a boolean; no values are checked here.
             */
            private int isAddLike;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getWords() {
                return words;
            }

            public List<String> getImageList() {
                return imageList;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public int getLikeNum() {
                return likeNum;
            }

            /**
             * Setting likeNum leaves isAddLike unchanged, and the other way round, so keep the two
             * in step when updating either.
             */
            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public int getIsAddLike() {
                return isAddLike;
            }

            public void setIsAddLike(int isAddLike) {
                this.isAddLike = isAddLike;
            }
        }

        public static class PageBean {
            private int totalPageSize;
            /**
             * last and totalPageSize are read separately; nothing here checks that they agree.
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
