/*
 * Presenter for the course-detail screen that sends its detail, comment and favourite requests.
 * Each request builds a string map with token, tokenTime and userId plus its own fields, then
 * hands the API call to the inherited setRequestData. On a response it parses the body and either
 * calls the view or shows the server's message as a toast. First must run before any request,
 * because it is what creates configurationApi.
 */
package mireto.rongheng.activity.kpointdetails;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import java.util.HashMap;

import mireto.rongheng.R;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.entity.LikeEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情的P层
 */

public class KpointDetailsPresenter extends BasePresenterImpl<KpointDetailsContract.View> implements
        KpointDetailsContract.Presenter {

  KpointDetailsInterface kpointDetailsInterface;

  /**
   * Null until First runs; any request made earlier throws a NullPointerException when it builds
   * its call.
   */
  private ConfigurationApi configurationApi;

  @Override public void First() {
    configurationApi = RetrofitManager.getInstance().create();
  }

  //课程详情页数据请求
  @Override
  public void getNetInitData(Context context, String courseId) {

    // userId always comes from Constants.ID and the token from Constants, never from the caller.
    HashMap<String, String> parms = new HashMap<>();
    parms.put("token", Constants.getToken());
    parms.put("tokenTime",Constants.getTime());
    parms.put("courseId", courseId);
    parms.put("userId", String.valueOf(Constants.ID));
    // The listener gets the raw response body as a string and parses it with the inherited gson.
    setRequestData(configurationApi.getNetInitData(parms), new OnResponseBodyListener() {
      @Override
      public void onRequestBodyListener(String data) {
        CoursePlayEntity coursePlayEntity = gson.fromJson(data, CoursePlayEntity.class);
        // A response with success false leaves the view untouched and only shows the server's
        // message.
        if (coursePlayEntity.isSuccess()) {
          mView.parseData(coursePlayEntity);
        } else {
          Utils.setToast(coursePlayEntity.getMessage());
        }
      }
    });
  }

  //评论数据请求
  @Override
  public void getComments(Context context, String keyFree, String content, String type,
                          float commentScore) {

    HashMap<String, String> parms = new HashMap<>();
    parms.put("token", Constants.getToken());
    parms.put("tokenTime",Constants.getTime());
    parms.put("otherId", keyFree);
    parms.put("userId", String.valueOf(Constants.ID));
    parms.put("content", content);
    parms.put("type", String.valueOf(type));
    // The score is doubled before the cast, so a half step is kept: 3.5 is sent as "7".
    parms.put("commentScore", "" + (int) (commentScore * 2));
    // The comment result does not fit an entity class, so it is parsed by hand.
    setRequestData(configurationApi.getComments(parms), new OnResponseBodyListener() {
      @Override
      public void onRequestBodyListener(String data) {
        try {
          JSONObject mJsonObject = new JSONObject(data);
          // getBoolean and getString throw JSONException when a key is missing or has the wrong
          // type. The catch below only prints it, so the view gets no callback and no toast
          // appears.
          boolean success = mJsonObject.getBoolean("success");
          String message = mJsonObject.getString("message");
          Log.e("TAG", "message==评论==" + message);
          if (success) {
            // The view is told first so it can refresh comments, then the message is shown. A
            // failed comment shows the message only.
            mView.parseDataComments();
            Utils.setToast(message);
          } else {
            Utils.setToast(message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  //取消收藏
  @Override
  public void sendNoCollection(final Context context, int courseID, final ImageView ivCollection) {
    HashMap<String, String> parms = new HashMap<>();
    parms.put("token", Constants.getToken());
    parms.put("tokenTime",Constants.getTime());
    // The int id is sent as a string, matching the detail request's courseId field.
    parms.put("courseId", String.valueOf(courseID));
    parms.put("userId", String.valueOf(Constants.ID));
    setRequestData(configurationApi.sendNoCollection(parms), new OnResponseBodyListener() {
      @Override
      public void onRequestBodyListener(String data) {
        LikeEntity likeEntity = gson.fromJson(data, LikeEntity.class);
        if (likeEntity.isSuccess()) {
          // Only a successful response changes the icon, here back to the not-favourite image. On
          // failure the icon keeps its current state.
          ivCollection.setImageResource(R.drawable.collect);
          Utils.setToast(context, likeEntity.getMessage());
        } else {
          Utils.setToast(context, likeEntity.getMessage());
        }
      }
    });
  }

  //收藏
  @Override
  public void sendCollention(final Context context, int courseID, final ImageView ivCollection) {
    HashMap<String, String> parms = new HashMap<>();
    parms.put("token", Constants.getToken());
    parms.put("tokenTime",Constants.getTime());
    parms.put("courseId", String.valueOf(courseID));
    parms.put("userId", String.valueOf(Constants.ID));
    setRequestData(configurationApi.sendCollection(parms), new OnResponseBodyListener() {
      @Override
      public void onRequestBodyListener(String data) {
        // Same flow as removing a favourite, but a success switches the passed ImageView to the
        // favourite image.
        LikeEntity likeEntity = gson.fromJson(data, LikeEntity.class);
        if (likeEntity.isSuccess()) {
          ivCollection.setImageResource(R.drawable.collect_click);
          Utils.setToast(context, likeEntity.getMessage());
        } else {
          Utils.setToast(context, likeEntity.getMessage());
        }
      }
    });
  }

  public interface KpointDetailsInterface {
  }
}
