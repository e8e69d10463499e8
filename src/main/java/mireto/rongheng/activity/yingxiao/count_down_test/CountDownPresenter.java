/*
 * Presenter for the countdown screen; it adds no behaviour to its base.
 */
package mireto.rongheng.activity.yingxiao.count_down_test;

import mireto.rongheng.mvp.BasePresenterImpl;

public class CountDownPresenter extends BasePresenterImpl<CountDownContract.View> implements CountDownContract.Presenter{

}
