/*
 * Pairs empty view and presenter interfaces for the countdown screen, adding nothing to their
 * bases.
 */
package mireto.rongheng.activity.yingxiao.count_down_test;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class CountDownContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
    }
}
