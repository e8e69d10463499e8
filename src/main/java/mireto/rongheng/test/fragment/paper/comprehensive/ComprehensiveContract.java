/*
 * Declares empty View and Presenter roles that pair the comprehensive-question fragment with its
 * presenter.
 */
package mireto.rongheng.test.fragment.paper.comprehensive;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ComprehensiveContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
