/*
 * Maps a class chat reply onto beans whose chat rows can feed a multi-type list adapter: each
 * ChatListBean reports its own item type, and PageBean gives the page count.
 */
package mireto.rongheng.clazz.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import mireto.rongheng.utils.Constants;

/**
 * Reply of /webapp/classChatList: the chat of a class. Rows sent by the logged-in user are item
 * type 0, others 1.
 */
public class ClassDiscussListEntity {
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
        private List<ChatListBean> chatList;
        private PageBean page;

        public List<ChatListBean> getChatList() {
            return chatList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * Implementing MultiItemEntity lets a multi-item adapter from the same library choose each
         * row's layout from getItemType.
         */
        public static class ChatListBean implements MultiItemEntity {
            private int userId;
            private String userName;
            private String picImg;
            private String content;

            @Override
            public int getItemType() {
                // The type is computed on every call rather than stored, so it follows later
                // changes to Constants.ID; with Constants.ID 7, a row with userId 7 gives 0 and a
                // row with userId 8 gives 1.
                return userId == Constants.ID ? 0 : 1;
            }

            public int getUserId() {
                return userId;
            }

            /**
             * Chat rows have setters, so they can be built or changed in code, and setUserId
             * changes what getItemType returns.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPicImg() {
                return picImg;
            }

            public void setPicImg(String picImg) {
                this.picImg = picImg;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class PageBean {
            /**
             * totalPageSize defaults to 0 when the reply omits it.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}
