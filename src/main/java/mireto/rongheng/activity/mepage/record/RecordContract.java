/*
 * Declares the view and presenter roles for the membership-record screen. The view receives either
 * an error message or a parsed page of records.
 */
package mireto.rongheng.activity.mepage.record;

import mireto.rongheng.entity.MyAssociatorEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class RecordContract {

    interface View extends BaseView {
        void onError(String msg);

        void onResponse(MyAssociatorEntity myAssociatorEntity);
    }

    interface Presenter extends BasePresenter<View> {
        void getNetRecord(RecordActivity recordActivity, String currentPage);

        /**
         * Must be called before getNetRecord to prepare the service.
         */
        void Frist();
    }
}
