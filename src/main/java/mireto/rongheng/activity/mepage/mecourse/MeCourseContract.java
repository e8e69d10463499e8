/*
 * Pairs the course-list screen with its presenter: the view receives parsed list replies or
 * errors, and the presenter fetches list pages or one course's details, after Frist has run.
 */
package mireto.rongheng.activity.mepage.mecourse;

import android.app.Activity;

import mireto.rongheng.entity.MeCourseEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class MeCourseContract {
    interface View extends BaseView{
        void onError(String errorMsg);
        void onResponse(MeCourseEntity meCourseEntity);
    }
    interface Presenter extends BasePresenter<View> {
        void getNetData(MeCourseActivity meCourseActivity, String pageNumber, String sellType);
        void getCourseDetailsData(Activity activity, String courseId);
        void Frist();
    }
}
