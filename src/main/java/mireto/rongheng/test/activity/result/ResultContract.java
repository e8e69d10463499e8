/*
 * Declares the result screen's two sides: the presenter creates its service in frist and loads a
 * paper record by id, and the view receives the result and the progress dialog calls.
 */
package mireto.rongheng.test.activity.result;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.AnswerEntity;

public class ResultContract {

    interface View extends BaseView {
        void showData(AnswerEntity answerEntity);

        void showProgressDialog();

        void exitProgressDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void frist();
        void getNetData(String paperRecordId);
    }
}
