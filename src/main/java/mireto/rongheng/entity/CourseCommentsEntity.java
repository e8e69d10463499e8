/*
 * Represents one page of comments: a wrapper with success and message, and an entity with a
 * comment flag, the average score, paging data and the comment list. Each comment may hold its own
 * list of the same type, so replies nest as deep as the data goes. Code that walks them must
 * either recurse or stop at one level.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/queryComment and /webapp/queryCircleComment: one page of comments with their
 * replies. evaluateR is the average score out of 10.
 */
public class CourseCommentsEntity {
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
        private boolean comment;
        private float evaluateR;
        /**
         * page is null unless filled, so check it before reading last or totalPageSize.
         */
        private PageBean page;
        private List<CommentListBean> commentList;

        public boolean isComment() {
            return comment;
        }

        public float getEvaluateR() {
            return evaluateR;
        }

        public PageBean getPage() {
            return page;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private int commentId;
            private int userId;
            private String userName;
            private String displayName;
            private String picImg;
            private String content;
            private String addTime;
            /**
             * commentScore is an int while the average evaluateR is a float, so an average such as
             * 8.5 keeps its fraction and a single score does not.
             */
            private int commentScore;
            /**
             * replyCount is a separate number from the size of commentList; nothing here keeps the
             * two equal.
             */
            private int replyCount;
            /**
             * Same type as the enclosing element, which builds a comment tree; a null list means
             * no nested replies were set.
             */
            private List<CommentListBean> commentList;

            public int getCommentId() {
                return commentId;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getCommentScore() {
                return commentScore;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public List<CommentListBean> getCommentList() {
                return commentList;
            }
        }

        /**
         * A PageBean of its own, not shared with other reply types, so it cannot be passed where
         * another PageBean is expected.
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
