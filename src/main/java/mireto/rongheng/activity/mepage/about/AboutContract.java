/*
 * Declares the two interfaces the about screen and its presenter use to call each other: fetch
 * requests go one way and raw JSON text comes back.
 */
package mireto.rongheng.activity.mepage.about;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class AboutContract {
    interface Presenter extends BasePresenter<View> {
        void getNetData();
        void Frist();
    }
    interface View extends BaseView {
        void responseData(String response);

    }

}
