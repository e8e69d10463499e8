/*
 * Defines the MVP contract for the pass-through exam screen. The presenter loads exam data,
 * submits answers and toggles a question's favorite state, and reports the results through the
 * view callbacks.
 */
package mireto.rongheng.test.activity.passthrough;

import java.util.Map;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.PassThroughEntity;

public class PassThroughContract {
    interface View extends BaseView {
        void parseData(PassThroughEntity passThroughEntity);

        void submitExitPager(String response, String subType);

        void showCollectionText(boolean isCollection);

        void mapSub(int optype);

        void showProgressDialog();

        void exitProgressDialog();
    }

    /**
     * first() must run before any request method, because the presenter only creates its network
     * interface there.
     */
    interface Presenter extends BasePresenter<View> {

        void getNetData(int id);

        void submitExam(Map<String, String> map, int optype, String subType);

        void first();

        void sendCollention(int qstId);

        void sendNoCollection(int qstId);
    }
}
