/*
 * Presenter for the comprehensive-question view, adding nothing beyond the base presenter.
 */
package mireto.rongheng.test.fragment.paper.comprehensive;

import mireto.rongheng.mvp.BasePresenterImpl;

public class ComprehensivePresenter extends BasePresenterImpl<ComprehensiveContract.View> implements ComprehensiveContract.Presenter {
}
