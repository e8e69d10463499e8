/*
 * Pairs the course details presenter with its view in an MVP contract. The presenter takes
 * requests from the screen: loading the course, collecting and uncollecting, commenting, sharing
 * and reporting completion. The view receives the loaded entity, the collection state and the show
 * and hide loading calls.
 */
package mireto.rongheng.activity.coursedetails;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class CourseDetailsContract {
     /**
      * Both interfaces are package-private, so only classes in this package can implement or use
      * them.
      */
     interface  Presenter extends BasePresenter<CourseDetailsContract.View> {
        void getNetInitData(Activity activity,String courseId);
        /**
         * 收藏
         */
        void sendCollention(Activity activity,int courseID, ImageView ivCollection) ;

        /**
         * 取消收藏
         */
        void sendNoCollection(Activity activity,int courseID, ImageView ivCollection) ;

        void shareCourseComplete();

        /**
         * rating carries the rating given with the comment text.
         */
        void CommentsPresenter(String courseId,String etCommentstext,String courseType, EditText etComments,float rating) ;
        void first();

        void courseComplete(String courseId,String kpointId);

    }
     interface View extends BaseView {


        void getNetInitData(CoursePlayEntity.EntityBean entity);

        void setCollection(boolean state);
        void showLoading();
        void hideLoading();
    }
}
