/*
 * Builds a bottom-anchored subject picker dialog from a list of exam subjects, with an extra "全部"
 * entry whose id is "0" placed first, and reports the chosen subject id through the caller's
 * callback while storing the id and name in shared preferences. The other methods send Retrofit
 * GET requests for exam home data and for adding or removing paper and question favorites; each
 * runs on an IO thread and delivers its body on the Android main thread. Paper favorite replies
 * are parsed here to update an icon and show a toast, while question favorite replies are passed
 * raw to the activity named by a string argument. TestDialog must run before onItemClick, because
 * the click handler uses the dialog, list and callback that TestDialog stores.
 */
package mireto.rongheng.test.extract;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.Interface.TestFragmentDialog;
import mireto.rongheng.R;
import mireto.rongheng.entity.bean.SPTestBean;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.test.activity.practise.PractiseActivity;
import mireto.rongheng.test.activity.practise_order.PractiseOrderActivity;
import mireto.rongheng.test.adapter.GvTestDialogAdapter;
import mireto.rongheng.test.entity.TestFragmnetEntity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps the state of one dialog at a time: each TestDialog call replaces the stored context,
 * subject list, callback and dialog, so item clicks always act on the latest one.
 */
public class TestExtractClass implements TestFragmentDialog.TestDialogDisPlay, AdapterView.OnItemClickListener {
    private View viewTestDialog;
    private Dialog dialog;
    private GridView gvTestDialog;
    /**
     * Rebuilt on every dialog, and the same instance is given to the grid adapter, so a grid
     * position indexes it directly.
     */
    private List<SPTestBean> testList; //传递的集合
    private Context testContext;
    private String subjectId;
    private String subjectName;
    private List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList;
    /**
     * Set only by TestDialog; onItemClick calls it without a null check, so it is expected to be
     * non-null.
     */
    private TestFragmentDialog.TestDailogCallBack testDailogCallBack;

    /**
     * The forced, non-cancelable branch runs only when "test_qiehuan" reads false and
     * "test_qiehuan_no_one" reads true. testDialogInitView always writes "test_qiehuan_no_one" as
     * true, so that branch can only be taken on a call after one that has already shown the
     * dialog, and taking it writes "test_qiehuan" as true, so the condition fails on later calls.
     */
    @Override
    public void TestDialog(Context context, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList, TestFragmentDialog.TestDailogCallBack testDailogCallBack) {
        testContext = context;
        this.examSubjectList = examSubjectList;
        this.testDailogCallBack = testDailogCallBack;
        dialog = new Dialog(context, R.style.test_dialog);
        boolean test_qiehuan = SPCacheUtils.getBoolean(context, "test_qiehuan");
        boolean testNoOne = SPCacheUtils.getBoolean(context, "test_qiehuan_no_one");
        Log.i("TAG", "...==" + test_qiehuan);
        // Both flags were read before either write below, so this test and the one passed to
        // testDialogInitView see the same values for this call.
        if (!test_qiehuan && testNoOne) {
            SPCacheUtils.putBoolean(context, "test_qiehuan", true);
            dialog.setCanceledOnTouchOutside(true);
            // With setCancelable(false) the back key cannot cancel the dialog, so the user has to
            // pick a subject before it closes.
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }
        //得到加载view
        viewTestDialog = LayoutInflater.from(context).inflate(R.layout.test_fragment_dialog, null);
        //将布局设置给Dialog
        dialog.setContentView(viewTestDialog);
        //初始化控件
        testDialogInitView(!test_qiehuan && testNoOne);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置dialog的从底部弹出动画
        window.setWindowAnimations(R.style.select_anim);
        // Shown only after the content view, gravity and animation are set, so the dialog appears
        // from the bottom with its grid already filled.
        dialog.show();
    }

    //dialog的控件
    private void testDialogInitView(boolean testNoOne) {
        // Written on every init, so from the next TestDialog call onward "test_qiehuan_no_one"
        // reads true and the forced branch becomes possible.
        SPCacheUtils.putBoolean(testContext, "test_qiehuan_no_one", true);
        gvTestDialog = viewTestDialog.findViewById(R.id.gv_test_dialog);
        LinearLayout ll_gv_dialog = viewTestDialog.findViewById(R.id.ll_gv_dialog);
        // The background-tap dismiss is only wired when the forced branch did not run. When it ran,
        // the only way out is choosing a grid item.
        if (!testNoOne) {
            ll_gv_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // The first entry gives the grid an "all subjects" choice with id "0". With two subjects
        // whose ids are 12 and 15, the list becomes ("0","全部"), ("12",…), ("15",…), so grid
        // position 1 maps to examSubjectList index 0. An empty subject list leaves only the "全部"
        // entry.
        testList = new ArrayList<>();
        testList.add(new SPTestBean("0", "全部"));
        for (int i = 0; i <examSubjectList.size();i++){
            testList.add(new SPTestBean(String.valueOf( examSubjectList.get(i).getSubjectId()),examSubjectList.get(i).getSubjectName()));
        }
        // The adapter and onItemClick share testList, so a position received in onItemClick
        // matches the item the adapter drew at that position.
        GvTestDialogAdapter gvTestDialogAdapter = new GvTestDialogAdapter(testContext,testList);
        gvTestDialog.setAdapter(gvTestDialogAdapter);
        gvTestDialog.setOnItemClickListener(this);
    }

    /**
     * The callback receives the id before the preferences are updated, so it gets the new id
     * through its argument; the stored "subjectid" and "subjectName" keep the last choice for
     * later reads.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (testList != null) {
            subjectId = testList.get(position).getSubjectId();
            subjectName = testList.get(position).getSubjectName();
            testDailogCallBack.TestDialogCallBack(subjectId); //回调 得到 subjectId
            SPCacheUtils.putString(testContext, "subjectid", subjectId);
            SPCacheUtils.putString(testContext, "subjectName", subjectName);
            // Dismissing here is the only way out of the forced dialog, because its background
            // click listener was not installed.
            dialog.dismiss();
        }
    }

    //获取考试首页数据
    public void getNetTestInfo(String subJectID, final Context context, final TestFragmentDialog.TestDailogCallBack testDailogCallBack) {
        // The subject id, token and token time go into the query string of the exam index request;
        // a new call is built on each invocation.
        Observable<ResponseBody> netTestInfo = RetrofitManager.getInstance()
                .create(TestExtractApi.class)
                .getNetTestInfo(subJectID, Constants.getToken(), Constants.getTime());

        // subscribeOn(io) moves the network read off the UI thread and observeOn(mainThread) makes
        // onNext run on the UI thread, so the callback may touch views.
        netTestInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the callback is not called, so the caller gets
                        // no signal that the request failed.
                        Log.e("TAG", "考试首页联网失败==" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read only when a callback is present; without one the
                            // response is discarded unread.
                            if (testDailogCallBack != null) {
                                // The body bytes are decoded with the platform default charset,
                                // and the raw text is handed on unparsed.
                                String string = new String(responseBody.bytes());
                                testDailogCallBack.NetTestInfo(string); //再次回调
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 试卷收藏
    public void TestCollention(final Context testDetailsActivity, int id, final ImageView ivCollection) {
        // Sends the paper id together with Constants.ID as the userId query parameter.
        Observable<ResponseBody> testCollection = RetrofitManager.getInstance()
                .create(TestExtractApi.class)
                .testCollention(id, Constants.ID, Constants.getToken(), Constants.getTime());
        testCollection.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "收藏联网失败==" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            // getString and getBoolean throw JSONException when "message" or
                            // "success" is missing; that is caught below, so neither the icon nor
                            // a toast changes in that case.
                            JSONObject jsonObject = new JSONObject(string);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // Only a successful reply switches the icon to the collected drawable
                            // and posts "refresh_collection"; a failed reply only shows the server
                            // message.
                            if (success) {
                                ivCollection.setImageResource(R.drawable.collect_click);
                                EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
                                Utils.setToast(testDetailsActivity, message);
                            } else {
                                Utils.setToast(testDetailsActivity, message );
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 取消收藏
    public void TestNoCollection(final Context testDetailsActivity, int id, final ImageView ivCollection) {
        // Mirror of TestCollention against the cancel endpoint, with the same paper id and user id
        // parameters.
        Observable<ResponseBody> noCollection = RetrofitManager.getInstance().create(TestExtractApi.class)
                .testNoCollention(id, Constants.ID, Constants.getToken(), Constants.getTime());
        noCollection.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "收藏联网失败==" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string1 = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string1);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // ivCollection may be null for this call; the icon update is then
                                // skipped while the event and toast still happen.
                                if (ivCollection != null) {
                                    ivCollection.setImageResource(R.drawable.collect);
                                }
                                EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
                                Utils.setToast(testDetailsActivity, message);
                            } else {
                                Utils.setToast(testDetailsActivity, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 添加收藏
    // 支持在 答题界面，乱序，练习界面进行练习。
    public void addCollection(String qstId, final Context context, final String activity) {

        // Question favorites use a string qstId, unlike the integer paperId of paper favorites.
        // The activity argument must match one of the three activity class names, and context must
        // be an instance of that activity, or the cast throws ClassCastException.
        Observable<ResponseBody> addCollection = RetrofitManager.getInstance().create(TestExtractApi.class)
                .addCollection(qstId, Constants.ID, Constants.getToken(), Constants.getTime());
        addCollection.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError  收藏失败" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            // A name that matches none of the three branches drops the body
                            // silently, but the event below is still posted.
                            if (TextUtils.equals(activity, "AnswerActivity")) {
                                ((AnswerActivity) context).addCollection(string);
                            } else if (TextUtils.equals(activity, "PractiseOrderActivity")) {
                                ((PractiseOrderActivity) context).AddCollection(string);
                            } else if (TextUtils.equals(activity, "PractiseActivity")) {
                                ((PractiseActivity) context).AddCollection(string);
                            }
                            // Posted for every received body, whatever the server's success value,
                            // because the reply is not parsed here.
                            EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 取消收藏
    // 支持在 答题界面，乱序，练习界面进行练习。
    public void cancelCollection(String qstId, final Context context, final String activity) {
        // Mirror of addCollection against the removal endpoint; the same activity-name and context
        // rules apply.
        Observable<ResponseBody> cancelCollection = RetrofitManager.getInstance().create(TestExtractApi.class)
                .cancelCollection(qstId, Constants.ID, Constants.getToken(), Constants.getTime());
        cancelCollection.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the activity is not told, so its favorite state
                        // stays as it was before the call.
                        LogUtil.e(e + e.toString() + e.getMessage());
                        LogUtil.e("onError  取消收藏失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            if (TextUtils.equals(activity, "AnswerActivity")) {
                                ((AnswerActivity) context).cancelCollection(string);
                            } else if (TextUtils.equals(activity, "PractiseOrderActivity")) {
                                ((PractiseOrderActivity) context).CancelCollection(string);
                            } else if (TextUtils.equals(activity, "PractiseActivity")) {
                                ((PractiseActivity) context).CancelCollection(string);
                            }
                            // As with adding, the refresh event follows every received body
                            // without checking its content.
                            EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //考试接口
    private interface TestExtractApi {
        //试卷收藏
        @GET("/webapp/exam/collectPaper")
        Observable<ResponseBody> testCollention(
                @Query("paperId") int parperId,
                @Query("userId") int id,
                @Query("token") String token,
                @Query("tokenTime") String time);

        //获取考试首页数据
        @GET("/webapp/exam/index")
        Observable<ResponseBody> getNetTestInfo(
                @Query("subjectId") String subJectID,
                @Query("token") String token,
                @Query("tokenTime") String tokenTime
        );

        //取消收藏
        @GET("/webapp/exam/cancelCollectPaper")
        Observable<ResponseBody> testNoCollention(
                @Query("paperId") int paperId,
                @Query("userId") int id,
                @Query("token") String token,
                @Query("tokenTime") String time);

        /**
         * Question-level favorite endpoint used by addCollection; the leading slash makes Retrofit
         * resolve the path from the host root of the base URL.
         */
        @GET("/webapp/exam/toFavorite")
        Observable<ResponseBody> addCollection(

                @Query("qstId") String qstId,
                @Query("userId") int id,
                @Query("token") String token,
                @Query("tokenTime") String time);

        /**
         * Question-level removal endpoint used by cancelCollection, with the same query parameters
         * as toFavorite.
         */
        @GET("/webapp/exam/notFavorite")
        Observable<ResponseBody> cancelCollection(
                @Query("qstId") String qstId,
                @Query("userId") int id,
                @Query("token") String token,
                @Query("tokenTime") String time);
    }

}
