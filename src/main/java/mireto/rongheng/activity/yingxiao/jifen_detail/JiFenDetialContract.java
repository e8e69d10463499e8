/*
 * Pairs the presenter and view interfaces for the points-history screen. The presenter fetches a
 * page by its number as a string. The view receives the page entity and opens or closes the
 * loading dialog.
 */
package mireto.rongheng.activity.yingxiao.jifen_detail;

import mireto.rongheng.activity.yingxiao.jifen_detail.entity.JiFenEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class JiFenDetialContract {
    interface Presenter extends BasePresenter<View> {
        void getJiFenDetail(String currentPage);
    }

    interface View extends BaseView {
        void setJiFenData(JiFenEntity.EntityBean entity);

        void showDialog();

        void dimissDialog();
    }

}
