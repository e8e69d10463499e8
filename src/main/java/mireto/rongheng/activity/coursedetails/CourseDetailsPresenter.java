/*
 * Sends the course-detail requests of one screen through a ConfigurationApi: loading the course,
 * adding it to or removing it from the user's collection, posting a comment, and reporting a
 * finished lesson or a share. Each method builds a string map with token, tokenTime and userId
 * from Constants plus its own fields, then hands the call to setRequestData, inherited from
 * BasePresenterImpl. When a listener is given, the response body is parsed with gson. The result
 * then goes to mView, a toast or an EventBus event. first() must run before any request, because
 * it creates the API object.
 */
package mireto.rongheng.activity.coursedetails;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.BaseEntity;
import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailsPresenter extends BasePresenterImpl<CourseDetailsContract.View> implements CourseDetailsContract.Presenter {

    /**
     * Null until first() runs; every request method calls through it, so a request made earlier
     * throws NullPointerException.
     */
    private ConfigurationApi courseDetailsInterface;

    @Override
    public void first() {
        courseDetailsInterface = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetInitData(Activity activity, String courseId) {
        // Logs the course request with the token masked as ***; the request itself is built from
        // the map below, not from this string.
        Log.i("TAG", "https://www.edu-app.example/webapp/front/couinfo?&token=***&tokenTime=" + Constants.getTime() + "&courseId=" + courseId + "&userId=" + Constants.ID);
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("courseId", courseId);
        initData.put("userId", String.valueOf(Constants.ID));
        // Only when the reply's success flag is set does the inner entity reach the view;
        // otherwise the server message is toasted and the view is not updated.
        setRequestData(courseDetailsInterface.getCourseData(initData), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                CoursePlayEntity coursePlayEntity = gson.fromJson(requestBody, CoursePlayEntity.class);
                if (coursePlayEntity.isSuccess()) {
                    mView.getNetInitData(coursePlayEntity.getEntity());
                } else {
                    ToastUtil.showShort(coursePlayEntity.getMessage());
                }

            }
        });
    }

    @Override
    public void sendCollention(Activity activity, int courseID, final ImageView ivCollection) {
        HashMap<String, String> collection = new HashMap<>();
        collection.put("token", Constants.getToken());
        collection.put("tokenTime", Constants.getTime());
        collection.put("courseId", String.valueOf(courseID));
        collection.put("userId", String.valueOf(Constants.ID));
        // The request carries the same four fields as the one in sendNoCollection; only the API
        // method called differs.
        setRequestData(courseDetailsInterface.sendCollention(collection), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                BaseEntity entity = gson.fromJson(requestBody, BaseEntity.class);
                // The view is set to collected only when the response's success flag is set. The
                // toast shows whatever message the server returned.
                if (entity.isSuccess()) {
                    mView.setCollection(true);
                }
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    @Override
    public void sendNoCollection(Activity activity, int courseID, final ImageView ivCollection) {
        HashMap<String, String> noCollection = new HashMap<>();
        noCollection.put("token", Constants.getToken());
        noCollection.put("tokenTime", Constants.getTime());
        noCollection.put("courseId", String.valueOf(courseID));
        noCollection.put("userId", String.valueOf(Constants.ID));
        setRequestData(courseDetailsInterface.sendNoCollection(noCollection), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                BaseEntity entity = gson.fromJson(requestBody, BaseEntity.class);
                // Like sendCollention, the view is set to not collected only on a successful
                // response.
                if (entity.isSuccess()) {
                    mView.setCollection(false);
                }
                ToastUtil.showShort(entity.getMessage());

            }
        });
    }

    @Override
    public void CommentsPresenter(String CourseId, String etCommentstext, String courseType, EditText etComments, float rating) {
        HashMap<String, String> Comments = new HashMap<>();
        Comments.put("token", Constants.getToken());
        Comments.put("tokenTime", Constants.getTime());
        Comments.put("userId", String.valueOf(Constants.ID));
        // The course id is sent as otherId here, not as courseId as in the other requests.
        Comments.put("otherId", CourseId);
        Comments.put("content", etCommentstext);
        Comments.put("type", String.valueOf(courseType));
        // The rating is doubled before the cast, so a half step is kept: 3.5 stars is sent as "7".
        Comments.put("commentScore", (int) (rating * 2) + "");

        setRequestData(courseDetailsInterface.commentChat(Comments), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                // The reply is not parsed and this event with these two strings is posted for any
                // response body, so a failed post sends the same event as a successful one.
                EventBus.getDefault().post(new MessageEvent("shuaxin", "comments"));

            }
        });
    }

    /**
     * 课程视频播放完毕
     */
    @Override
    public void courseComplete(String courseId, String kpointId) {
        // Nothing is sent while Constants.ID is 0, so no completion is ever reported with userId
        // "0".
        if (Constants.ID == 0) return;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId", String.valueOf(Constants.ID));
        hashMap.put("courseId", courseId);
        hashMap.put("kpointId", kpointId);
        Log.e("TAG", "courseComplete:视频播放完毕 "+kpointId+" - "+courseId);
        // No listener is passed, so whatever the server replies is not read here.
        setRequestData(courseDetailsInterface.updateCourseComplete(hashMap));
    }

    @Override
    public void shareCourseComplete() {
        // Same guard as courseComplete; this request carries only the three common fields.
        if (Constants.ID == 0) return;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId", String.valueOf(Constants.ID));
        Log.e("TAG", "shareCourseComplete: 分享回调");
        setRequestData(courseDetailsInterface.shareCourseComplete(hashMap));
    }

}
