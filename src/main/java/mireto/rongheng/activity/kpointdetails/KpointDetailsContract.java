/*
 * Pairs the course-detail screen's callbacks with the requests its presenter exposes. Presenter
 * methods send network requests, and their results come back through the View methods or as
 * toasts.
 */
package mireto.rongheng.activity.kpointdetails;

import android.content.Context;
import android.widget.ImageView;

import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class KpointDetailsContract {
  interface View extends BaseView {

    //获取数据成功
    void parseData(CoursePlayEntity coursePlayEntity);

    //网络异常
    void getNetError(String error);
    //评论数据
    void parseDataComments();

  }

  interface  Presenter extends BasePresenter<View>{

    /**
     * The implementation creates its API client here, so this must run before any of the request
     * methods below.
     */
    void First();
    //数据请求
    void getNetInitData(Context context,String courseId);
    //评论
    void getComments(Context context,String keyFree,String content,String type,float commentScore);
    //取消收藏
    void sendNoCollection(Context context,int courseID,ImageView ivCollection);
    //收藏
    void sendCollention(Context context,int courseID,ImageView ivCollection);

  }
}
