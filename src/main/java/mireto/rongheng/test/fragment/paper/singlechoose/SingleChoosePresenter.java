/*
 * Sends two authenticated POST requests for a single-choice question, one saving a note and one
 * fetching the question's analysis, and hands the results to the attached view. frist must be
 * called first, because both request methods use the Retrofit service it creates. Each request
 * carries token, tokenTime and userId from Constants. Responses arrive as untyped objects and are
 * turned back into JSON with Gson before use. Subscriptions are stored so that detachView can
 * cancel any request still running.
 */
package mireto.rongheng.test.fragment.paper.singlechoose;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class SingleChoosePresenter extends BasePresenterImpl<SingleChooseContract.View> implements SingleChooseContract.Presenter {

    /**
     * Null until frist runs. addNote and getAnalysis dereference it.
     */
    SingleChooseInterface singleChooseInterface;
    private Subscription addNoteSubscription;
    private Subscription getAnalysisSubscription;

    @Override
    public void frist() {
        singleChooseInterface = RetrofitManager.getInstance()
                .create(SingleChooseInterface.class);
    }

    @Override
    public void addNote(String note,String QstId) {
        // Sent as query parameters on a POST through the @QueryMap in SingleChooseInterface.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("userId", String.valueOf(Constants.ID));
        params.put("noteContent",note);
        params.put("qstId",QstId);

        // Only the latest subscription is kept. A second call replaces the reference, so
        // detachView can cancel only the newest request.
        addNoteSubscription = observe(singleChooseInterface.addNote(params))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError");
                        // The failure is logged and shown as a short toast. The view is not told.
                        ToastUtil.showShort("网络请求失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        // Re-serializing the untyped response gives org.json a string it can parse
                        // for the success and message fields.
                        String s = new Gson().toJson(o);

                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            // A missing or mistyped success or message field throws a
                            // JSONException. The catch below swallows it, so the view gets
                            // nothing.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // The view receives the note text that was sent, not one returned by
                            // the server. If success is false, only the server message is shown.
                            if (success){
                                mView.addNote(message,note);
                            } else {
                                ToastUtil.showShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getAnalysis(String QstId,String text) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("userId", String.valueOf(Constants.ID));
        params.put("qstUserAnswer",text);
        params.put("qstId",QstId);

        getAnalysisSubscription = observe(singleChooseInterface.getAnalysis(params))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here are only logged. No toast is shown and the view is not
                        // notified.
                        LogUtil.e("onError");
                    }

                    @Override
                    public void onNext(Object o) {
                        String s = new Gson().toJson(o);

                        // The whole response is passed on as a raw JSON string, so reading the
                        // success flag and the fields is up to the view.
                        mView.getAnalysisData(s);
                    }
                });
    }

    /**
     * Retrofit builds this service in frist. Both endpoints take the same HashMap of query
     * parameters and emit untyped objects.
     */
    public interface SingleChooseInterface {
        /*解析笔记*/
        @POST("/webapp/exam/addOrUpdNote")
        Observable<Object> addNote(@QueryMap HashMap<String, String> params);

        /*获取解析*/
        @POST("/webapp/exam/queryQuestionAnalysis")
        Observable<Object> getAnalysis(@QueryMap HashMap<String, String> params);
    }
    @Override
    public void detachView() {
        // The base class detaches first. Any request still running is then cancelled so it cannot
        // call back into a view that has gone.
        super.detachView();
        if (addNoteSubscription != null && !addNoteSubscription.isUnsubscribed()){
            addNoteSubscription.unsubscribe();
        }
        if (getAnalysisSubscription!=null && !getAnalysisSubscription.isUnsubscribed()){
            getAnalysisSubscription.unsubscribe();
        }
    }

}
