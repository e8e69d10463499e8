/*
 * Holds the empty View and Presenter interfaces that EndPagerFragment and EndPagerPresenter
 * implement.
 */
package mireto.rongheng.test.fragment.paper.endpager;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class EndPagerContract
{
    interface View extends BaseView {}

    interface Presenter extends BasePresenter<View> {}
}
