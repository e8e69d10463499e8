/*
 * Contract between the comment list screen and its presenter: the presenter fetches one page of
 * comments, and the view starts and ends the loading state and receives that page's entity.
 */
package mireto.rongheng.activity.yingxiao.comment_list;

import mireto.rongheng.activity.yingxiao.comment_list.entity.ShopCommentEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class CommentListContract {

    interface Presenter extends BasePresenter<View> {

        void getCommentListData(String orderId,int currentPager, int countPager, int type);

    }

    interface View extends BaseView {

        void showDialog();
        void dismessDialog();

        void onSuccess( ShopCommentEntity.EntityBean entity);
    }
}
