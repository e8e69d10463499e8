/*
 * Declares the two sides of the question-detail screen. The presenter loads questions and adds or
 * cancels favorites by question id, and the view receives the data, the favorite result and the
 * progress dialog calls.
 */
package mireto.rongheng.test.activity.questioninfo;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.QuestionInfoEntity;

public class QuestionInfoContract {
    interface View extends BaseView {
        void showData(QuestionInfoEntity questionInfoEntity);

        void showCollection(boolean isCollect);

        void showProgressDialog();

        void exitProgressDialog();
    }

    interface Presenter extends BasePresenter<View> {

        void frist();

        void getNetData(String qstId);

        void addCollection(String qstIds);

        void cancelCollection(String qstIds);
    }
}
