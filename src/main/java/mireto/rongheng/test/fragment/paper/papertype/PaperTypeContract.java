/*
 * Holds the empty View and Presenter interfaces that PaperTypeFragment and PaperTypePresenter
 * implement.
 */
package mireto.rongheng.test.fragment.paper.papertype;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class PaperTypeContract
{
    interface View extends BaseView {}

    interface Presenter extends BasePresenter<View> {}
}
