/*
 * Declares the pair of interfaces joining the favorites screen and its presenter: the requests the
 * screen can make and the two callbacks the presenter answers with.
 */
package mireto.rongheng.activity.mepage.mycollection;

import android.app.Activity;

import mireto.rongheng.entity.MeCollectionEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class MyCollectionContract {
    interface Presenter  extends BasePresenter<View> {

        void getNetData(MyCollectionActivity myCollectionActivity, String type, String currentPage);

        /**
         * Must be called before the other presenter methods, because it creates the API object
         * they use.
         */
        void Frist();

        void getCourseDetailsData(Activity activity, String courseId);

        void cancelCollection(MyCollectionActivity myCollectionActivity, String qstId);

        void getTestDetailsData(Activity myCollectionActivity, int paperId);
    }

    interface View extends BaseView {

        /**
         * Failure callback. The screen uses it only to close its indicators.
         */
        void onError(String message);

        void onResponse(MeCollectionEntity meCollectionEntity);
    }
}
