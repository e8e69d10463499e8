/*
 * Compresses the picked images, uploads them in one multipart request, and then posts a comment or
 * class-circle entry that carries the returned image URLs. uploadHideImage stores the text, id and
 * type in fields and fills files through asynchronous compression callbacks. The last image's
 * callback starts upLoadImage, whose success path calls changeHideImg with the URLs. changeHideImg
 * builds the query map and sends it to addCircle for type 2 or to shopAddComment for any other
 * type, and both report back through the view. Frist must run first, because every request goes
 * through publishInterface.
 */
package mireto.rongheng.clazz.activity.publish;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishPresenter extends BasePresenterImpl<PublishContract.View> implements PublishContract.Presenter {

    private PublishInterface publishInterface;
    private List<String> stUrlarray = new ArrayList<>();
    /**
     * Held so that detachView can cancel an upload that is still in flight; each new upload
     * replaces it.
     */
    private Subscription subscriptionUploadHideImage;
    private List<String> stringsUrl;
    /**
     * strContext, classId and type are written by uploadHideImage or the public changeHideImg and
     * read in changeHideImg after the upload responds, so a new call made before that response
     * changes what gets posted.
     */
    private String strContext;
    private int classId;
    private int type;
    /**
     * Set by addShop or addClass, whichever ran last, so only the most recent post request can be
     * cancelled.
     */
    private Subscription changeHideImgSubscription;

    @Override
    public void Frist() {
        // Must run before uploadHideImage or changeHideImg, because publishInterface is null until
        // then.
        publishInterface = RetrofitManager.getInstance().create(PublishInterface.class);
    }

    @Override
    public void uploadHideImage(final ArrayList<ImageItem> images, String strContext
            , int classId, int type) {
        // files is shared with the compression callbacks and upLoadImage, so it is emptied here to
        // keep images from an earlier batch out of this upload.
        files.clear();
        this.strContext = strContext;
        this.classId = classId;
        this.type = type;
        stringsUrl = new ArrayList<>();
        // With an empty images list the loop does nothing, so no upload and no post happen.
        for (int i = 0; i < images.size(); i++) {
            stringsUrl.add(images.get(i).path);
            final int finalI = i;
            // Each image is compressed on its own, and ignoreBy(100) lets Luban skip files under
            // 100 KB. The callbacks arrive asynchronously, so files is filled in completion order
            // rather than index order.
            Luban.with(mView.getContext())
                    .load(images.get(i).path)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Only the callback for the last index starts the upload, and files
                            // then holds every compressed file added up to that moment.
                            if (finalI != images.size() - 1) {
                                files.add(file);
                            } else {
                                files.add(file);
                                Log.i("TAG", "onSuccess()"+file);
                                upLoadImage();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed image is reported to the user and left out of files; if it
                            // is the last image, upLoadImage is never called.
                            mView.toast(e.toString());
                            Log.e("TAG", "Throwable():" + e.getLocalizedMessage());
                        }
                    }).launch();

        }
    }

    public void upLoadImage() {
        // Builds one form holding token, tokenTime and one imgFiles part per compressed file, then
        // passes its parts list to the multipart endpoint.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("token", Constants.getToken());
        builder.addFormDataPart("tokenTime", Constants.getTime());
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            Log.e("TAG", "大小：：：："+files.size()+"=="+file.getName() );
            RequestBody requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data")
                    , file);
            builder.addFormDataPart("imgFiles", file.getName(), requestBodyFile);
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        subscriptionUploadHideImage = observe(publishInterface.uploadHideImage(parts))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e.toString());
                        Log.e("TAG", "onError: 上传头像"+e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read as a string. An error value of 0 marks
                            // success, and any other value shows the server's message instead of
                            // posting.
                            String res = new String(responseBody.bytes());
                            Log.e("TAG", "response:" + res);
                            JSONObject jsonObject = new JSONObject(res);
                            Integer errorCord = jsonObject.getInt("error");
                            String msg = jsonObject.getString("message");
                            if (errorCord == 0) {
                                //图片上传成功,开始上传申请数据
                                JSONArray jsonArray = jsonObject.getJSONArray("url");

                                String url;
                                // For type 14 the URL array is flattened to a comma-joined string,
                                // so ["a.jpg","b.jpg"] becomes a.jpg,b.jpg. Any other type sends
                                // the JSON array text itself, brackets and quotes included.
                                if (type != 14) {
                                    url = jsonArray.toString();
                                } else {
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (i != 0) {
                                            sb.append(",");
                                        }
                                        sb.append(jsonArray.get(i));
                                    }
                                    url = sb.toString();
                                }
                                changeHideImg(url);
                            } else {
                                mView.toast(msg);
                            }
                        } catch (JSONException e) {
                            // A malformed or unreadable response is only logged, so no toast is
                            // shown and nothing is posted.
                            Log.e("TAG", "onResponse: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        } catch (IOException e) {
                            Log.e("TAG", "IOException: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 发布图片
     *
     * @param classId
     * @param strContext
     * @param type
     * @param url        图片路径
     */
    public void changeHideImg(int classId, String strContext, int type, String url) {
        // Posts without the compression and upload step. It overwrites the fields that
        // uploadHideImage set, and url may be null or empty to post text only.
        this.classId = classId;
        this.type = type;
        this.strContext = strContext;
        changeHideImg(url);
    }

    /**
     * Builds the query parameters for both endpoints. For example, type 2 with classId 5 and an
     * empty url gives token, tokenTime, userId, words, classId=5 and type=2 with no images key,
     * sent to addCircle. Any other type sends content and otherId to shopAddComment instead.
     */
    private void changeHideImg(String url) {
        Log.e("TAG", "打印下路径：" + url);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        if (type == 2) {
            map.put("words", strContext);
            map.put("classId", String.valueOf(classId));
        } else {
            map.put("content", strContext);
            map.put("otherId", classId + "");
        }
        if (url != null && !"".equals(url)) {
            map.put("images", url);
        }
        map.put("type", type + "");
        if (type == 2) {
            addClass(map);
        } else {
            addShop(map);
        }
    }

    private void addShop(HashMap<String, String> map) {
        // The response arrives as an untyped object, so Gson turns it back into JSON to read
        // success and message. Success goes to view.onNext and anything else to a toast.
        changeHideImgSubscription = observe(publishInterface.shopAddComment(map))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e.toString());
                        Log.e("TAG", "onError: 评论发表：" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        String json = new Gson().toJson(response);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                mView.onNext(message);
                            } else {
                                mView.toast(message);
                            }
                        } catch (JSONException e) {
                            // A reply lacking success or message is only logged and the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addClass(HashMap<String, String> map) {
        // Handled the same way as addShop but for the circle endpoint, and it also stores into
        // changeHideImgSubscription.
        changeHideImgSubscription = observe(publishInterface.addCircle(map))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e.toString());
                        Log.e("TAG", "onError: 上传图片失败：" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        String json = new Gson().toJson(response);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                mView.onNext(message);
                            } else {
                                mView.toast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Each subscription is checked for null, since its request may never have started, and is
        // cancelled only while it is still active.
        super.detachView();
        if (subscriptionUploadHideImage != null) {
            if (!subscriptionUploadHideImage.isUnsubscribed()) {
                subscriptionUploadHideImage.unsubscribe();
            }
        }
        if (changeHideImgSubscription != null) {
            if (!changeHideImgSubscription.isUnsubscribed()) {
                changeHideImgSubscription.unsubscribe();
            }
        }
    }


    private int c=0;
    /**
     * Compressed files of the current batch, added by the Luban callbacks and read by upLoadImage.
     */
    private List<File> files = new ArrayList<>();
    private interface PublishInterface {

        @Multipart
        @POST("/image/appupload2")
        Observable<ResponseBody> uploadHideImage(@Part List<MultipartBody.Part> file);

        @POST("/webapp/app/addcomment")
        Observable<Object> shopAddComment(@QueryMap HashMap<String, String> map);

        @POST("/webapp/addCircle")
        Observable<Object> addCircle(@QueryMap HashMap<String, String> map);

    }

}
