/*
 * Does the work behind publishing a review. It compresses each selected image, uploads the
 * resulting files in one multipart request, and posts the comment text with the returned image
 * URLs. Each step reports its result to the view, and the view starts the next step, so the calls
 * must run in that order. Both network subscriptions are stored so detachView can cancel them.
 * Server responses are plain strings and are parsed here with org.json.
 */
package mireto.rongheng.activity.yingxiao.publish_comment;

import android.util.Log;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishGoodCommentPresenter extends BasePresenterImpl<PublishGoodCommentContract.View> implements PublishGoodCommentContract.Presenter {

    /**
     * One subscription for the comment post and one for the image upload, kept apart so detaching
     * cancels whichever is still running.
     */
    private Subscription mPublishGoodSubscription;
    private Subscription uploadingSubscribe;

    @Override
    public void getPublishGoodCommentData(String orderId, String content, String images) {
        mView.shwoDialog();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId", Constants.ID + "");
        hashMap.put("otherId", orderId);
        hashMap.put("content", content);
        // The type and commentScore are sent as fixed values in every comment request.
        hashMap.put("type", "14");
        hashMap.put("images", images);
        hashMap.put("commentScore", "10");
        mPublishGoodSubscription = observe(RetrofitManager.getInstance().create(PublishGoodCommentApi.class).getPublishGoodCommentData(hashMap))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissDialog();
                        Log.e("TAG", "onError: " + e.toString());

                    }

                    @Override
                    public void onNext(String s) {
                        mView.dismissDialog();
                        Log.e("TAG", "onNext: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing "success" or "message" key throws JSONException. That is
                            // logged, and the screen stays open without a toast.
                            boolean issuccess = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // Only a successful result closes the screen. The server's message is
                            // shown as a toast either way.
                            if (issuccess) {
                                mView.finishActivity();
                            }
                            ToastUtil.showShort(message);
                        } catch (JSONException e) {
                            Log.e("TAG", "onNext: " + e.toString());
                        }
                    }

                });
    }

    @Override
    public void getUpLoadingImage(List<File> files) {
        mView.shwoDialog();
        // FORM multipart sends each part as a named form field: token and tokenTime as text,
        // followed by the files.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("token", Constants.getToken());
        builder.addFormDataPart("tokenTime", Constants.getTime());

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            Log.e("TAG", "大小：：：：" + files.size() + "==" + file.getName());
            RequestBody requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every file is added under the same field name "imgFiles" with its own filename. For
            // example, three files give five parts in total, two text fields and three files.
            builder.addFormDataPart("imgFiles", file.getName(), requestBodyFile);
        }

        // The API method takes a list of parts, so the built body is split back into its parts.
        List<MultipartBody.Part> part = builder.build().parts();

        uploadingSubscribe = observe(RetrofitManager.getInstance().create(PublishGoodCommentApi.class).getImagePath(part))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissDialog();
                        Log.e("TAG", "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(String s) {
                        mView.dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String error = jsonObject.getString("error");
                            String message = jsonObject.getString("message");

                            // An "error" value of "0" counts as success, and the raw response goes
                            // to the view, which reads the "url" array. The message, if any, is
                            // shown whatever the result.
                            if ("0".equals(error)) {
                                mView.upLoadingImage(s);
                            }
                            if (message != null && !"".equals(message)) {
                                ToastUtil.showShort(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not JSON, or that lacks "error" or "message", is
                            // reported as an upload failure.
                            ToastUtil.showShort("上传失败");
                        }
                    }
                });
    }

    @Override
    public void getZipImage(List<ImageItem> images) {
        List<File> files = new ArrayList<>();
        // The one-element array lets the anonymous callbacks increment a shared counter that the
        // enclosing scope also owns.
        final int[] finished = {0};


        for (int i = 0; i < images.size(); i++) {
            int index = i;
            // Luban compresses each image from its file path. ignoreBy(100) leaves images under
            // 100 KB uncompressed.
            Luban.with(mView.getContext()).load(images.get(i).path).ignoreBy(100).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    if (file != null) {
                        files.add(file);
                    }
                    // The list goes to the view once every image's callback has run, carrying
                    // all files that compressed successfully.
                    if (++finished[0] == images.size()) {
                        mView.getZipImage(files);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("TAG", "Throwable():"+e.getLocalizedMessage() );
                    // A failure still counts toward the total, so one bad image does not stop the
                    // files that did compress from being sent.
                    if (++finished[0] == images.size()) {
                        mView.getZipImage(files);
                    }
                }
            }).launch();
        }



    }

    @Override
    public void detachView() {
        super.detachView();
        if (mPublishGoodSubscription != null && !mPublishGoodSubscription.isUnsubscribed()) {
            mPublishGoodSubscription.unsubscribe();

        }
        if (uploadingSubscribe != null && !uploadingSubscribe.isUnsubscribed()) {
            uploadingSubscribe.unsubscribe();

        }
    }

}
