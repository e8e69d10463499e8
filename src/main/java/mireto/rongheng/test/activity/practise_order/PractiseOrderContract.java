/*
 * Declares the view callbacks that the presenter drives with raw response strings, and the
 * presenter operations the activity calls, including the card-jump flag that both sides read and
 * write.
 */
package mireto.rongheng.test.activity.practise_order;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class PractiseOrderContract {
    interface View extends BaseView {

        void addQuestionBean(String response);

        void parsePractiseData(String response);

        void refreshPractise(String response);

        void showProgressDialog();

        void exitProgressDialog();

    }


    interface Presenter extends BasePresenter<PractiseOrderContract.View> {

        void frist();

        void getPractiseData(String paperId, int currentPage);

        void refreshPractise(int epId);

        void submitRecord(int epId, int qstId);


        boolean isFromCard();

        void setFromCard(boolean fromCard);

    }
}
