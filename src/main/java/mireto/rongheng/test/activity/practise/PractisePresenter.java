/*
 * Presenter for a practice quiz screen that fetches question sets, submits answers and resets
 * progress through a Retrofit service, passing results back to the view. frist builds the service,
 * so it must run before any request method. Every request method except submitRecord shows the
 * progress dialog before the call and closes it in the observer. afreshPractise chains into
 * getPractiseData or getErrorData once the server confirms the reset. initParams flattens the
 * answered questions into indexed form fields for submitExamPaper. detachView cancels whatever
 * requests are still running.
 */
package mireto.rongheng.test.activity.practise;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.entity.PractiseEntity;
import mireto.rongheng.test.entity.QuestionInfoEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class PractisePresenter  extends BasePresenterImpl<PractiseContract.View> implements PractiseContract.Presenter {


    /**
     * Each field keeps only the most recent subscription of its kind, so detachView can cancel it;
     * calling the same method again overwrites the reference to the earlier one.
     */
    private Subscription getPractiseDataSubscription;
    private Subscription getErrorDataSubscription;
    private Subscription submitExamPaperSubscription;
    private Subscription afreshPractiseSubscription;

    private Subscription submitRecordSubscription;

    private interface PractiseInterface{

        @GET("/webapp/exam/practiceQuestion")
        Observable<PractiseEntity> getPractiseData(@Query("id") String id,@Query("userId") int userId, @Query("questionsNum") int questionsNum, @Query("token") String token, @Query("tokenTime")String tokenTime);

        @GET("/webapp/exam/questionInfo")
        Observable<QuestionInfoEntity> getErrorData(@Query("qstIds") String qstIds, @Query("userId")int userId, @Query("random") int random, @Query("token") String token, @Query("tokenTime")String tokenTime);

        @FormUrlEncoded
        @POST("/webapp/exam/addPaperRecord")
        Observable<ResponseBody> submitExamPaper(@FieldMap Map<String, String> params);

        @GET("/webapp/resetQuestion")
        Observable<ResponseBody> afreshPractise(@Query("paperId") int paperId, @Query("userId") int userId,  @Query("token") String token, @Query("tokenTime")String tokenTime);


        @GET("/webapp/orderProblom/submitRecord")
        Observable<ResponseBody> submitRecord(@Query(value = "userId") int userId, @Query(value = "questionId") int questionId, @Query("paperId") int paperId);
    }


    /**
     * Stays null until frist runs; every request method dereferences it.
     */
    private PractiseInterface practiseInterface;


    @Override
    public void frist() {
        practiseInterface = RetrofitManager.getInstance().create(PractiseInterface.class);

    }

    @Override
    public void getPractiseData(String id, int questionsNum) {
        mView.showProgressDialog();
        getPractiseDataSubscription = observe(practiseInterface.getPractiseData(id, Constants.ID,questionsNum,Constants.getToken(),Constants.getTime())).subscribe(new Observer<PractiseEntity>() {
            @Override
            public void onCompleted() {

                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {

                mView.exitProgressDialog();

            }

            @Override
            public void onNext(PractiseEntity practiseEntity) {

                mView.showPractiseData(practiseEntity);

            }
        });
    }

    @Override
    public void getErrorData(String qstIds,int questionsNum) {

        mView.showProgressDialog();

        getErrorDataSubscription = observe(practiseInterface.getErrorData(qstIds,Constants.ID,questionsNum,Constants.getToken(),Constants.getTime())).subscribe(new Observer<QuestionInfoEntity>() {
            @Override
            public void onCompleted() {

                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {

                mView.exitProgressDialog();

            }

            @Override
            public void onNext(QuestionInfoEntity questionInfoEntity) {

                mView.showErrorData(questionInfoEntity);

            }
        });
    }

    @Override
    public void submitExamPaper(List<QuestionBean> queryQuestionList, int optype,int subjectId , int testTime , int epId , String paperName) {

        mView.showProgressDialog();

        // A null map means the question list was null or empty. In that case the dialog is closed
        // and no request is sent.
        Map<String, String> params = initParams(queryQuestionList, optype, subjectId, testTime, epId, paperName);

        if (params==null) {

            mView.exitProgressDialog();

            return;

        }

        submitExamPaperSubscription = observe(practiseInterface.submitExamPaper(params)).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the fetch methods, a failed submit tells the user with a toast asking
                // them to check the network and retry.
                mView.exitProgressDialog();
                Utils.setToast(mView.getContext(), "提交失败，请检查网络后重试");
            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {

                    // The body is decoded with the platform default charset. If reading fails, the
                    // exception is only printed and submitExamResult is never called.
                    String response = new String(responseBody.bytes());

                    mView.submitExamResult(response);

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }
        });
    }

    @Override
    public void afreshPractise(int paperId, String type, String id, int questionsNum) {

        mView.showProgressDialog();

        afreshPractiseSubscription = observe(practiseInterface.afreshPractise(paperId, Constants.ID,Constants.getToken(),Constants.getTime())).subscribe(new Observer<ResponseBody>() {
            // Set once a reload has started. The reload shows the dialog again, and its own
            // observer closes it on completion or error, so this observer must not close it first.
            private boolean reloading;

            @Override
            public void onCompleted() {

                // On a false "success" or a parse failure before the flag is set, the flag stays
                // false and the dialog closes here. If the reset succeeded, the reload's observer
                // closes it instead.
                if (!reloading) {
                    mView.exitProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {

                mView.exitProgressDialog();
            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {

                    String response = new String(responseBody.bytes());

                    JSONObject jsonObject = new JSONObject(response);

                    // getBoolean and getString throw when the keys are missing; the catch below
                    // swallows that, and no reload starts.
                    boolean success = jsonObject.getBoolean("success");

                    // message is read but not used.
                    String message = jsonObject.getString("message");

                    if (success) {

                        reloading = true;

                        if (TextUtils.equals(type,"Practise")) {

                            getPractiseData(id, questionsNum);

                        }else {

                            getErrorData(id, questionsNum);

                        }

                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void submitRecord( int questionId, int paperId) {

        submitRecordSubscription = observe(practiseInterface.submitRecord(Constants.ID, questionId, paperId)).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    String response = new String(responseBody.bytes());

                    Log.e("TAG", "onNext: response="+response );

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the flat form map the submit endpoint expects: paper-level fields under
     * "paperRecord.", and one group per question under "record[i].", where i is its position in
     * the list. Returns null for a null or empty list.
     */
    private Map<String, String> initParams(List<QuestionBean> queryQuestionList,int optype,int subjectId ,int testTime ,int epId , String paperName) {

        Map<String, String> subMap = new HashMap<>();

        if (queryQuestionList!=null&&queryQuestionList.size()>0) {

            subMap.put("optype", String.valueOf(optype));
            subMap.put("userId", String.valueOf(Constants.ID));
            // The record type is always sent as 1, whatever optype is.
            subMap.put("paperRecord.type", String.valueOf(1));
            subMap.put("paperRecord.subjectId", String.valueOf(subjectId));
            subMap.put("paperRecord.testTime", String.valueOf(testTime));
            subMap.put("paperRecord.epId", String.valueOf(epId));
            subMap.put("paperRecord.paperName", paperName);

            Log .e("TAG", "subMap=="+subMap);




            for (int i = 0; i < queryQuestionList.size(); i++) {

                QuestionBean  qstMiddleListBean = queryQuestionList.get(i);

                int type = queryQuestionList.get(i).getQstType();

                Log.i("TAG", "=type="+type);

                // type 4: question with sub-questions
                if (type == 4) {

                    int size = qstMiddleListBean.getQueryQuestionList().size();

                    // If a type-4 question has no sub-questions, no record[i] keys are written at
                    // all. The indices sent can then skip a number; for example, record[0] and
                    // record[2] with no record[1].
                    if (size>0) {


                        // paperMiddle carries epId for every question, not a per-question value.
                        subMap.put("record[" + i + "].paperMiddle", String.valueOf(epId));
                        subMap.put("record[" + i + "].pointId", String.valueOf(qstMiddleListBean.getPointId()));
                        // A null or empty option answer is sent as an empty string, so answerLite
                        // is always present in the map.
                        subMap.put("record[" + i + "].answerLite", TextUtils.isEmpty(qstMiddleListBean.getOptAnswer()) ? "" : qstMiddleListBean.getOptAnswer());
                        subMap.put("record[" + i + "].qstIdsLite", String.valueOf(qstMiddleListBean.getQstId()));

                        subMap.put("record[" + i + "].qstType", String.valueOf(type));
                        subMap.put("record[" + i + "].score", String.valueOf(qstMiddleListBean.getScore()));

                        for (int ij = 0; ij < size; ij++) {

                            int qstType = qstMiddleListBean.getQueryQuestionList().get(ij).getQstType();

                            List<String> userFillList = qstMiddleListBean.getQueryQuestionList().get(ij).getUserFillList();

                            subMap.put("record[" + i + "].queryQuestionList[" + ij + "].score", String.valueOf(qstMiddleListBean.getQueryQuestionList().get(ij).getScore()));
                            subMap.put("record[" + i + "].queryQuestionList[" + ij + "].isAsr", String.valueOf(qstMiddleListBean.getQueryQuestionList().get(ij).getIsAsr()));
                            subMap.put("record[" + i + "].queryQuestionList[" + ij + "].id", String.valueOf(qstMiddleListBean.getQueryQuestionList().get(ij).getId()));
                            subMap.put("record[" + i + "].queryQuestionList[" + ij + "].pointId", String.valueOf(qstMiddleListBean.getQueryQuestionList().get(ij).getPointId()));
                            subMap.put("record[" + i + "].queryQuestionList[" + ij + "].qstType", String.valueOf(qstMiddleListBean.getQueryQuestionList().get(ij).getQstType()));
                            Log.e("TAG", "setParams:id==" + qstMiddleListBean.getQueryQuestionList().get(ij).getId());

                            // type 7: fill-in answers joined with commas
                            if (qstType == 7) {

                                StringBuilder answerFill = new StringBuilder();

                                for (int k = 0; k < userFillList.size(); k++) {

                                    if (k == 0) {

                                        answerFill.append(userFillList.get(k));

                                    } else {

                                        answerFill.append("," + userFillList.get(k));

                                    }

                                }

                                subMap.put("record[" + i + "].queryQuestionList[" + ij + "].userAnswer", answerFill.toString());
                            } else {

                                // Other sub-question types send userAnswer only when it is
                                // non-empty, so an unanswered sub-question simply has no key.
                                if(!TextUtils.isEmpty(qstMiddleListBean.getQueryQuestionList().get(ij).getUserAnswer())){
                                    subMap.put("record[" + i + "].queryQuestionList[" + ij + "].userAnswer", String.valueOf(qstMiddleListBean.getQueryQuestionList().get(ij).getUserAnswer()));
                                }

                            }

                        }

                    }

                } else if (type == 7) {

                    subMap.put("record[" + i + "].paperMiddle", String.valueOf(epId));
                    subMap.put("record[" + i + "].pointId", String.valueOf(qstMiddleListBean.getPointId()));
                    subMap.put("record[" + i + "].answerLite", TextUtils.isEmpty(qstMiddleListBean.getOptAnswer()) ? "" : qstMiddleListBean.getOptAnswer());
                    subMap.put("record[" + i + "].qstIdsLite", String.valueOf(qstMiddleListBean.getQstId()));

                    subMap.put("record[" + i + "].qstType", String.valueOf(qstMiddleListBean.getQstType()));
                    subMap.put("record[" + i + "].score", String.valueOf(qstMiddleListBean.getScore()));

                    List<String> userFillList = qstMiddleListBean.getUserFillList();

                    StringBuilder answerFill = new StringBuilder();

                    for (int ij = 0; ij < userFillList.size(); ij++) {

                        if (ij > 0) {
                            answerFill.append(",");
                        }
                        answerFill.append(userFillList.get(ij));
                    }

                    // Unlike the nested case, an empty fill list writes no userAnswer key here.
                    if (userFillList.size() > 0) {
                        subMap.put("record[" + i + "].userAnswer", answerFill.toString());
                    }

                } else {


                    subMap.put("record[" + i + "].paperMiddle", String.valueOf(epId));
                    subMap.put("record[" + i + "].pointId", String.valueOf(qstMiddleListBean.getPointId()));
                    subMap.put("record[" + i + "].answerLite", TextUtils.isEmpty(qstMiddleListBean.getOptAnswer()) ? "" : qstMiddleListBean.getOptAnswer());
                    subMap.put("record[" + i + "].qstIdsLite", String.valueOf(qstMiddleListBean.getQstId()));

                    if(!TextUtils.isEmpty(qstMiddleListBean.getUserAnswer())){
                        subMap.put("record[" + i + "].userAnswer", String.valueOf(qstMiddleListBean.getUserAnswer()));
                    }

                    subMap.put("record[" + i + "].qstType", String.valueOf(qstMiddleListBean.getQstType()));
                    subMap.put("record[" + i + "].score", String.valueOf(qstMiddleListBean.getScore()));

                    Log.i("TAG", "我是position===="+i);

                }

            }

        } else {
            Log.i("TAG", "=PractiseActivity答题页面数据为空==");
            return null;
        }

        return subMap;
    }

    @Override
    public void detachView() {
        super.detachView();
        if (getPractiseDataSubscription != null && !getPractiseDataSubscription.isUnsubscribed()) {
            getPractiseDataSubscription.unsubscribe();
        }
        if (getErrorDataSubscription != null && !getErrorDataSubscription.isUnsubscribed()) {
            getErrorDataSubscription.unsubscribe();
        }
        if (submitExamPaperSubscription != null && !submitExamPaperSubscription.isUnsubscribed()) {
            submitExamPaperSubscription.unsubscribe();
        }
        if (afreshPractiseSubscription != null && !afreshPractiseSubscription.isUnsubscribed()) {
            afreshPractiseSubscription.unsubscribe();
        }
        if (submitRecordSubscription!=null&&!submitRecordSubscription.isUnsubscribed()) {
            submitRecordSubscription.unsubscribe();
        }
    }
}
