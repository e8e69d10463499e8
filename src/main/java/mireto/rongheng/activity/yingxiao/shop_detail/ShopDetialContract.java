/*
 * Pairs the commodity screen's view and presenter interfaces: each of the presenter's three
 * request methods answers through the matching view callback, and showProgress and hideProgress
 * bracket every request.
 */
package mireto.rongheng.activity.yingxiao.shop_detail;

import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopDetailEntity;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopVerifyEntity;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ShopDetialContract {

    interface View extends BaseView {
        void hideProgress();

        void showProgress();

        void loadDataEntity(ShopDetailEntity.EntityBean entity);

        void loadCommentData(CourseCommentsEntity.EntityBean entity);

        void commentVerify(ShopVerifyEntity.EntityBean entity);
    }

    interface Presenter extends BasePresenter<ShopDetialContract.View> {
        void getShopDetailData(String shopId);

        /**
         * pageSize is sent as the page size; the page number itself is fixed at 1 in the
         * presenter.
         */
        void getCommentList(String recommentId,int pageSize);

        void getCommentVerify(String shopId,String shopNum,String shopComment);
    }
}
