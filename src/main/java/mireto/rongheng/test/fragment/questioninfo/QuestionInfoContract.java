/*
 * Pairs the presenter and view interfaces for the question-content screen; neither adds any
 * methods.
 */
package mireto.rongheng.test.fragment.questioninfo;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class QuestionInfoContract {
    interface Presenter extends BasePresenter<View> {
    }

    interface View extends BaseView {

    }
}
