/*
 * Sends profile edits and image uploads for the personal-settings screen, and first builds the
 * Retrofit service that every other call uses. An image change takes two steps. uploadHideImage
 * posts the file as multipart and, when the reply's error field is 0, passes the returned url to
 * one follow-up chosen by type. The follow-up saves the server's picImg under the user_icon cache
 * key and posts a MessageEvent tagged "Hide" on the default EventBus. Text edits go through
 * personalModify, which shows the server message through the view.
 */
package mireto.rongheng.activity.mepage.personalsetting;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mireto.rongheng.MyApplication;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.SPCacheUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 修改头像，签名和花名的实现类
 */
public class HideImagePresenter extends BasePresenterImpl<HideImageContract.View> implements HideImageContract.Presenter {

    /**
     * Handles of the requests that detachView cancels; the front and reverse follow-ups get no
     * field.
     */
    private Subscription subscriptionPersonalModify;
    private Subscription subscriptionUploadHideImage;
    /**
     * Null until first runs; every request method dereferences it.
     */
    private HideImageInterface hideImageInterface;
    private Subscription subscriptionChangeHideImg;

    @Override
    public void first() {
        hideImageInterface = RetrofitManager.getInstance().create(HideImageInterface.class);
    }


    @Override
    public void personalModify(Map<String, String> map) {
        // The caller supplies every key of the map and this method adds none; it is sent as query
        // parameters on a POST.
        subscriptionPersonalModify = observe(hideImageInterface.personalModify(map))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "修改个人信息联网失败==" + e);
                        mView.toast("修改个人信息失败，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String response = null;
                        try {
                            // The body is read once as bytes and decoded with the platform default
                            // charset before JSON parsing.
                            response = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // On success the view shows the message, a "Hide" event is posted and
                            // the keyboard is hidden; on failure only the message is shown.
                            if (success) {
                                mView.toast(message);
                                EventBus.getDefault().post(new MessageEvent("https://www.course-app.example/webapp/user/updateImg?", "Hide"));

                                mView.hideSoftInput();//隐藏软键盘
                            } else {
                                mView.toast(message);
                            }
                        } catch (IOException e) {
                            // Read or parse failures are only printed, so the user gets no toast
                            // for a malformed reply.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void uploadHideImage(File file, int type) {
        // The file is sent as a multipart part named imgFile that carries its own filename, while
        // token and tokenTime go as query parameters.
        RequestBody requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imgFile = MultipartBody.Part.createFormData("imgFile", file.getName(), requestBodyFile);
        subscriptionUploadHideImage = observe(hideImageInterface.uploadHideImage(Constants.getToken(), Constants.getTime(), imgFile))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload is only logged; the view is not told.
                        Log.e("TAG", "onError: 上传头像" + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(response);

                            // message is read before the check, so a reply without it fails in the
                            // JSONException branch even when the upload worked. For example, error
                            // "0" with url "u" and type 1 leads to changeHideImg("u").
                            String error = jsonObject.getString("error");
                            String message = jsonObject.getString("message");
                            if (Integer.valueOf(error) == 0) {
                                String url = jsonObject.getString("url");
                                Log.i("TAG", "联网自己修改头像==" + url);
                                // With type 2 the url goes to changeleftImg and with type 3 to
                                // changerightImg; any other value uploads the file but updates no
                                // profile field.
                                if (type == 1) {
                                    changeHideImg(url);
                                }
                                if (type == 2) {
                                    changeleftImg(url);
                                }
                                if (type == 3) {
                                    changerightImg(url);
                                }
                            } else {
                                mView.toast(message);
                            }

                        } catch (JSONException e) {
                            Log.e("TAG", "onResponse: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //联网修改个人反面图片
    private void changerightImg(String url) {
        // This request carries only userId and reverseImg, without the token and tokenTime that
        // the avatar update sends.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userId", String.valueOf(Constants.ID));
        stringStringHashMap.put("reverseImg", url);
        // The subscription is not kept, so detachView does not cancel this request.
        observe(hideImageInterface.changerightImg(stringStringHashMap)).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError: 修改失败"+e.getMessage() );
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success){
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        // The reply's entity.picImg is written to user_icon, the same cache key
                        // the avatar flow writes.
                        String picImg = entity.getString("picImg");
                        SPCacheUtils.putString(MyApplication.getApplication(),
                                "user_icon", picImg);
                        // The event is posted only when success is true; a false reply is dropped
                        // without a toast.
                        EventBus.getDefault().post(new MessageEvent("https://www.course-app.example/webapp/user/updateUserReverseImg?", "Hide"));//成功修改个人信息
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "自己修改头像联网失败："+e.getLocalizedMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //联网修改个人正面图片
    private void changeleftImg(String url) {
        // Same shape as the reverse-image request, with the url under frontImg.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userId", String.valueOf(Constants.ID));
        stringStringHashMap.put("frontImg", url);
        observe(hideImageInterface.changeleftImg(stringStringHashMap)).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError: 修改失败"+e.getMessage() );
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success){
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        // The value is written to user_icon, as in the other two follow-ups.
                        String picImg = entity.getString("picImg");
                        SPCacheUtils.putString(MyApplication.getApplication(),
                                "user_icon", picImg);
                        EventBus.getDefault().post(new MessageEvent("https://www.course-app.example/webapp/user/updateUserFrontImg?", "Hide"));//成功修改个人信息
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "自己修改头像联网失败："+e.getLocalizedMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //联网修改个人头像
    private void changeHideImg(String url) {
        // This is the only follow-up that also sends token and tokenTime, and the only one whose
        // subscription is kept for detachView.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", Constants.getToken());
        stringStringHashMap.put("tokenTime", Constants.getTime());
        stringStringHashMap.put("userId", String.valueOf(Constants.ID));
        stringStringHashMap.put("picImg", url);
        subscriptionChangeHideImg = observe(hideImageInterface.changeHideImg(stringStringHashMap))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged; the view is not told that the avatar change failed.
                        Log.e("TAG", "onError: 修改头像失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success){
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String picImg = entity.getString("picImg");
                                SPCacheUtils.putString(MyApplication.getApplication(),
                                        "user_icon", picImg);
                                // Posted after the new picImg is cached, so anything reading
                                // user_icon after the event sees the new value.
                                EventBus.getDefault().post(new MessageEvent("https://www.course-app.example/webapp/user/updateImg?", "Hide"));//成功修改个人信息
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "自己修改头像联网失败："+e.getLocalizedMessage());
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // The base detach runs first, then the three stored requests are cancelled if they are
        // still live.
        super.detachView();
        if (subscriptionPersonalModify!=null && !subscriptionPersonalModify.isUnsubscribed()){
            subscriptionPersonalModify.unsubscribe();
        }

        if (subscriptionUploadHideImage!=null && !subscriptionUploadHideImage.isUnsubscribed()){
            subscriptionUploadHideImage.unsubscribe();
        }

        if (subscriptionChangeHideImg!=null && !subscriptionChangeHideImg.isUnsubscribed()){
            subscriptionChangeHideImg.unsubscribe();
        }
    }

    /**
     * Retrofit endpoints. The upload sends two query values and one multipart part. Every other
     * call sends its map as query parameters on a POST.
     */
    public interface HideImageInterface{
        @POST("/webapp/updateUser")
        Observable<ResponseBody> personalModify(@QueryMap Map<String, String> map);

        @Multipart
        @POST("/image/appupload")
        Observable<ResponseBody> uploadHideImage(@Query("token") String token, @Query("tokenTime") String tokenTime,
                                                 @Part MultipartBody.Part file);

        //修改个人头像的接口
        @POST("/webapp/user/updateImg")
        Observable<ResponseBody> changeHideImg(@QueryMap HashMap<String, String> stringStringHashMap);

        @POST("/webapp/user/updateUserFrontImg")
        Observable<ResponseBody> changeleftImg(@QueryMap HashMap<String, String> stringStringHashMap);

        @POST("/webapp/user/updateUserReverseImg")
        Observable<ResponseBody> changerightImg(@QueryMap HashMap<String, String> stringStringHashMap);
    }

}
