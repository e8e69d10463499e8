/*
 * Supplies the question screen's presenter; all behavior comes from BasePresenterImpl.
 */
package mireto.rongheng.test.fragment.questioninfo;

import mireto.rongheng.mvp.BasePresenterImpl;

public class QuestionInfoPresenter  extends BasePresenterImpl<QuestionInfoContract.View>
        implements  QuestionInfoContract.Presenter {
}
