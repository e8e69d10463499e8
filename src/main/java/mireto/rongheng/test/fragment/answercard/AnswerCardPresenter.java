/*
 * A presenter for the answer card that adds nothing to BasePresenterImpl. It gives the fragment a
 * concrete presenter type.
 */
package mireto.rongheng.test.fragment.answercard;

import mireto.rongheng.mvp.BasePresenterImpl;

public class AnswerCardPresenter extends BasePresenterImpl<AnswerCardContract.View> implements AnswerCardContract.Presenter {

}
