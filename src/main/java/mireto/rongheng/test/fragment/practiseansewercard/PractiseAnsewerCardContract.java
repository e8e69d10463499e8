/*
 * Declares the answer-card contract: after frist, orderProblem(paperId) loads the card, and the
 * result reaches the view through orderProblemData.
 */
package mireto.rongheng.test.fragment.practiseansewercard;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.PractiseAnsewerCardEntity;

public class PractiseAnsewerCardContract {
    interface View extends BaseView {
        void orderProblemData(PractiseAnsewerCardEntity orderProblemEntite);
    }

    interface Presenter extends BasePresenter<View> {
        void frist();

        void orderProblem(String paperId);
    }
}
