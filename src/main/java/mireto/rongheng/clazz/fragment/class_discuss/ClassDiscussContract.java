/*
 * Declares both sides of the class discussion screen: the View receives the chat list, errors,
 * send results and the socket address, while the Presenter loads the list, posts comments and
 * looks up the socket settings.
 */
package mireto.rongheng.clazz.fragment.class_discuss;

import android.content.Context;

import mireto.rongheng.clazz.entity.ClassDiscussListEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ClassDiscussContract {
    interface View extends BaseView{
        void fistDataRespsone(ClassDiscussListEntity discussListEntity);
        void errorFistData(String error);
        void sendMsgSuccess(String message,String name,String userIcon);
        /**
         * prefix is the string the fragment appends to its socket event name.
         */
        void connectSocket(String socketAddress,String prefix);

    }
    interface Presenter extends BasePresenter<View> {
        void fist();
        void fistData(String userId,String otherId,String type, String pageSize,String currentPage);
        void getMemfix();
        void addComment(String content,String otherId,Context context);
    }
}
