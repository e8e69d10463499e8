/*
 * Pairs the comments view and presenter: Frist builds the API client, getNetData fetches one
 * comment page, and results reach the view through onResponse.
 */
package mireto.rongheng.fragment.course.coursecomments;

import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class CourseCommentsContract {

    interface View extends BaseView{

        void onError(String s);

        void onResponse(CourseCommentsEntity courseCommentsEntity);
    }

    interface Presenter extends BasePresenter<View>{

        void Frist();

        void getNetData(String courseId, String pageNumber, int type);
    }

}
