/*
 * Pairs the class detail view, which shows the loaded details and toggles a progress dialog, with
 * a presenter that starts with first and loads details by class id.
 */
package mireto.rongheng.clazz.activity.classdetails;

import mireto.rongheng.clazz.entity.ClassDetailEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ClassDetailContract {
    interface View extends BaseView {
        void showData(ClassDetailEntity classDetailEntity);
        void showProgressDialog();
        void exitProgressDialog();
    }

    interface Persenter extends BasePresenter<View> {
       void getNetData(int classId);
        void first();
    }
}
