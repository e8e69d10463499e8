/*
 * Declares the history screen's contract: the presenter loads pages by size and number, and the
 * view manages the dialog and receives responses or errors.
 */
package mireto.rongheng.activity.mepage.metestrecord;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class MeTestRecordContract {

    interface Persenter extends BasePresenter<MeTestRecordContract.View> {
        void First();
        void getNetData(int pageSize,int currentPage);
    }

    interface View  extends BaseView {
        void showProgressDialog();
        void exitProgressDialog();
        void getNetData(String response);
        void onError(String message);
    }
}
