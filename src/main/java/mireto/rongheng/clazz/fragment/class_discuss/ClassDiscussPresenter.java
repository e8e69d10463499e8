/*
 * Talks to the server for the class chat: it loads the comment list, posts new comments and, in
 * two chained calls, gets the socket event prefix and then the socket address. fist() must run
 * first, because fistData and addComment use the Retrofit interface it creates. getMemfix's reply
 * holds the prefix, which getSocketAddress sends on, and that reply's "entity" is the address;
 * both reach the view through connectSocket on the main thread. The list and comment calls go
 * through the inherited observe helper.
 */
package mireto.rongheng.clazz.fragment.class_discuss;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.clazz.entity.ClassDiscussListEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.SPCacheUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassDiscussPresenter extends BasePresenterImpl<ClassDiscussContract.View> implements ClassDiscussContract.Presenter {
    /**
     * Null until fist() runs; fistData and addComment call it directly.
     */
    ClassDiscussInterface classDiscussInterface;

    @Override
    public void fist() {
        classDiscussInterface = RetrofitManager.getInstance().create(ClassDiscussInterface.class);
    }

    @Override
    public void fistData(String userId, String otherId, String type, String pageSize, String currentPage) {
        // Session token and token time plus the caller's ids, type, page size and page number, all
        // as strings.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId", userId);
        hashMap.put("otherId", otherId);
        hashMap.put("type", type);
        hashMap.put("pageSize", pageSize);
        hashMap.put("currentPage", currentPage);
        observe(classDiscussInterface.classChatList(hashMap)).subscribe(new Subscriber<ClassDiscussListEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The view gets only the error's message text, and the error is logged too.
                mView.errorFistData(e.getLocalizedMessage());
                Log.e("TAG", "ClassDiscussPresenter类联网fistData错误:" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(ClassDiscussListEntity classDiscussListEntity) {
                // This log reads getEntity().getChatList().size(), logging 0 when either is
                // missing so the reply still reaches fistDataRespsone.
                Log.i("TAG", classDiscussListEntity.isSuccess() + "++++++++++++++" + (classDiscussListEntity.getEntity() != null && classDiscussListEntity.getEntity().getChatList() != null ? classDiscussListEntity.getEntity().getChatList().size() : 0));
                mView.fistDataRespsone(classDiscussListEntity);
            }
        });
    }

    @Override
    public void addComment(String content, String otherId, Context context) {
        // Name and icon come from SPCacheUtils under "user_name" and "user_icon" and go out as
        // showName and picImg, the same fields the fragment reads from incoming socket messages.
        String user_name = SPCacheUtils.getString(context, "user_name");
        String user_icon = SPCacheUtils.getString(context, "user_icon");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId", String.valueOf(Constants.ID));
        hashMap.put("otherId", otherId);
        // Fixed at "13", the same type the fragment passes to fistData.
        hashMap.put("type", "13");
        hashMap.put("content", content);
        hashMap.put("picImg", user_icon);
        hashMap.put("showName", user_name);
        observe(classDiscussInterface.addComment(hashMap)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Send failures also go to errorFistData, so the view can't tell them apart from
                // list-load failures.
                mView.errorFistData(e.getLocalizedMessage());
                Log.e("TAG", "ClassDiscussPresenter类联网addComment提交聊天错误:" + e.getLocalizedMessage());

            }

            @Override
            public void onNext(Object obj) {
                // Gson turns the untyped reply back into JSON text so the view can read "success"
                // and "message" from it.
                Gson gson = new Gson();
                String message = gson.toJson(obj);
                mView.sendMsgSuccess(message, user_name, user_icon);
            }
        });
    }


    public interface ClassDiscussInterface {
        @POST("/webapp/classChatList?")
        Observable<ClassDiscussListEntity> classChatList(@QueryMap HashMap<String, String> map);

        @POST("/webapp/addComment?")
        Observable<Object> addComment(@QueryMap HashMap<String, String> map);
    }

    @Override
    public void getMemfix() {
        // A new ConfigurationApi is created on each call; the request runs on the io scheduler and
        // its callbacks on the main thread.
        RetrofitManager.getInstance().create(ConfigurationApi.class)
                .getMemfix()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError:getMemfix " + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read whole and decoded with the platform default
                            // charset, and its "entity" field is the prefix.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String prefix = jsonObject.getString("entity");
                            getSocketAddress(prefix);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Second step of the chain: the prefix is sent with the address request and then handed on to
     * connectSocket, since the fragment appends it to the event name.
     */
    private void getSocketAddress(String prefix) {
        RetrofitManager.getInstance().create(ConfigurationApi.class)
                .getSocketAddrs(prefix)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError:getSocketAddress " + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String address = jsonObject.getString("entity");
                            // Runs on the main thread because of observeOn, so the fragment can
                            // create its socket directly here.
                            mView.connectSocket(address, prefix);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
