/*
 * Sends the fragment's network requests and passes the results back through the view. frist builds
 * the Retrofit interface, and it has to run before either request. requestAnalysis fetches
 * analysis for every sub-question on an IO thread and hands each raw reply to showAnalysis on the
 * main thread. addNote posts a note and reports the server's message, and it closes the note
 * dialog only on success.
 */
package mireto.rongheng.test.fragment.paper.comprehensive_order;

import java.io.IOException;
import java.util.List;

import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.Constants;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 综合分析题逻辑处理
 */
public class ComprehensiveOrderPresenter extends BasePresenterImpl<ComprehensiveOrderContract.View> implements ComprehensiveOrderContract.Presenter {

    private ComprehensiceOrderInterface comprehensiceOrderInterface;
    @Override
    public void frist() {
        // Until this runs the field is null, so frist is called before any request, as initData
        // does.
        comprehensiceOrderInterface = RetrofitManager.getInstance().create(ComprehensiceOrderInterface.class);
    }

    private interface ComprehensiceOrderInterface {
        /**
         * Both endpoints take their arguments as query parameters, the POST included, and the user
         * id, token and token time come from Constants.
         */
        @GET("/webapp/exam/queryQuestionAnalysis")
        Observable<ResponseBody> getAnalysis(@Query("qstId") int qstId, @Query("userId") int id, @Query("qstUserAnswer") String qstUserAnswerArr, @Query("token") String s, @Query("tokenTime") String time);

        @POST("/webapp/exam/addOrUpdNote")
        Observable<ResponseBody> addNote(@Query("qstId") int qstId, @Query("userId") int userId, @Query("noteContent") String noteContent, @Query("token") String token, @Query("tokenTime") String time);
    }

    @Override
    public void requestAnalysis(List<QuestionBean> queryQuestionList) {
        // Each sub-question becomes its own request, and flatMap merges the replies as they
        // arrive, not in list order. An empty list sends nothing and never calls the view.
        Observable.from(queryQuestionList)
                .map(new Func1<QuestionBean, Integer>() {
                    @Override
                    public Integer call(QuestionBean questionBean) {
                        // The sub-question's getId is sent as qstId, which is the same id the note
                        // editor saves under.
                        int qstId1 = questionBean.getId();
                        return qstId1;
                    }
                })
                .flatMap(new Func1<Integer, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Integer qstId) {
                        // qstUserAnswer is sent empty, so the request carries no user answer.
                        return comprehensiceOrderInterface.getAnalysis(qstId, Constants.ID, "", Constants.getToken(), Constants.getTime());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            // The body is decoded with the platform default charset and passed on
                            // unparsed, and the fragment does the JSON handling.
                            String response = new String(responseBody.bytes());
                            mView.showAnalysis(response);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error from any one request ends the whole merged stream, so replies
                        // still pending are dropped, and the failure is only printed.
                        throwable.printStackTrace();
                    }
                });
    }
    @Override
    public void addNote(int qstId, String note) {
        observe(comprehensiceOrderInterface.addNote(qstId, Constants.ID,
                note, Constants.getToken(), Constants.getTime()))
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only shows a toast, and the note dialog stays open so
                        // the text can be sent again.
                        ToastUtil.showShort("网络请求失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // The server message is shown either way; only a saved note closes
                            // the note dialog.
                            if (success){
                                mView.addNote(message);
                            } else {
                                mView.toast(message);
                            }

                        } catch (Exception e) {
                            // A malformed reply is only printed, which leaves the dialog open with
                            // no message shown.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
