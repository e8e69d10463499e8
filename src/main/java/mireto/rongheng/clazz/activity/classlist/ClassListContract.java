/*
 * Declares the class-list screen's view and presenter roles. The presenter's Frist sets up the
 * service and getNetClassList fetches one page with the given filters, while the view shows or
 * hides progress and receives the list.
 */
package mireto.rongheng.clazz.activity.classlist;

import mireto.rongheng.clazz.entity.ClassListEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ClassListContract {
    interface View extends BaseView {
        /**
         * 开始progressDialog
         */
        void showProgressDialog();

        /**
         * 停止progressDialog
         */
        void exitProgressDialog();

        void onResponse(ClassListEntity listEntity);
    }

    interface Presenter extends BasePresenter<View> {
        void getNetClassList(int subjId, int currentPage, int pageSize, int memberTypeId, String order, int teacherId, String isBargainIng);

        void Frist();
    }
}
