/*
 * Declares empty View and Presenter roles for the answer card screen on top of the shared MVP base
 * types.
 */
package mireto.rongheng.test.fragment.answercard;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class AnswerCardContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
