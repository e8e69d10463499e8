package mireto.rongheng.fragment.main.me;

import mireto.rongheng.entity.UserAcountEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class MeContract {

    interface View extends BaseView {

        /**
         * The signed-in user's profile from the server.
         */
        void onUserInfo(UserAcountEntity.EntityBean.UserBean user);

        /**
         * How many of the user's messages are unread.
         */
        void onUnReadNum(int unReadNum);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Must run before the requests: it creates the API client they use.
         */
        void Frist();

        void getUserInfo();

        void getUnReadNum();
    }
}
