/*
 * Pairs the wrong-question screen with its presenter: the presenter loads level-1 categories and
 * level-2 rows and reports back through parsData, showData or onError, and Frist must run before
 * either load.
 */
package mireto.rongheng.activity.mepage.testerrortopic;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.TestErrorEntity;
import mireto.rongheng.test.entity.TestErrorSonEntity;


public class TestErrorTopicContract {
    interface View extends BaseView{
        void onError(String msg);


        void parsData(TestErrorEntity testErrorEntity);


        void showData(TestErrorSonEntity entity);
    }

    interface Presenter extends BasePresenter<View> {
        void getLevel1Data(TestErrorTopicActivity activity, String pointId);
        void Frist();

        void getLevel2Data(int id);
    }
}
