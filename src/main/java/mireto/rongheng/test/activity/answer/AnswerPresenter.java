/*
 * Talks to the exam backend for the answer screen and turns a loaded paper's answered questions
 * into one flat form map for submission. first() must run before any request, because it creates
 * the ConfigurationApi that every call uses. Paper loads and collection toggles build a
 * token/tokenTime/userId map, send it through setRequestData and hand the string body back to the
 * view. dataPaperMiddleList must supply the sections before submitExamPaper, since mapSub walks
 * them to write indexed record[n] keys into subMap, the map the submit request carries. The
 * response then either opens ResultActivity or finishes the screen.
 */
package mireto.rongheng.test.activity.answer;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.activity.result.ResultActivity;
import mireto.rongheng.test.entity.AnswerEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerPresenter extends BasePresenterImpl<AnswerContract.View> implements AnswerContract.Presenter {
    /**
     * Null until first() runs; every request method dereferences it.
     */
    private  ConfigurationApi answerInterface;
    /**
     * Sections of the loaded paper, each with its question list. dataPaperMiddleList sets it and
     * only mapSub reads it, at submit time.
     */
    private  List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;
    /**
     * Form body of the submit request. mapSub replaces it with a fresh map when sections exist;
     * otherwise the previous map (initially empty) is sent again.
     */
    private volatile  HashMap<String, String> subMap = new HashMap<>();
    /**
     * Running index n of the record[n] keys. It is reset to 0 at the start of each mapSub and
     * advanced once per question written.
     */
    private int position=0;
    /**
     * These four fields hold the values of the latest submitExamPaper call, so that mapSub can
     * write them into the paperRecord and id keys.
     */
    private int epId= 0,id=0;
    private int testTime=0;
    private int subjectId=0;


    @Override
    public void first() {
        this.answerInterface = RetrofitManager.getInstance().create();

    }

    /**
     * Builds the same request map as getNetData but sends it to the timed-exam endpoint. Both pass
     * the parsed AnswerEntity to the view's parseData, so the view cannot tell which one answered.
     */
    @Override
    public void getexamPaperTimedData(final AnswerActivity answerActivity, String id) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("token",Constants.getToken());
        map.put("tokenTime",Constants.getTime());
        map.put("paperId",String.valueOf(id));
        map.put("userId",String.valueOf(Constants.ID));
        setRequestData(answerInterface.getTestExamTimedData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                // Maps the whole response body onto AnswerEntity and hands it to the view
                // unchanged.
                AnswerEntity answerEntity = gson.fromJson(result, AnswerEntity.class);
                mView.parseData(answerEntity);
            }
        });
    }

    @Override
    public void getNetData(final AnswerActivity answerActivity, String id) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("token",Constants.getToken());
        map.put("tokenTime",Constants.getTime());
        map.put("paperId",String.valueOf(id));
        map.put("userId",String.valueOf(Constants.ID));
        setRequestData(answerInterface.getTestExamData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                AnswerEntity answerEntity = gson.fromJson(result, AnswerEntity.class);
                mView.parseData(answerEntity);

            }
        });
    }

    /**
     * Only stores the reference. Later changes to the list's QuestionBeans, such as user answers
     * or fill lists, are therefore what mapSub reads at submit time.
     */
    @Override
    public void dataPaperMiddleList(List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList) {
        this.paperMiddleList=paperMiddleList;
    }


    /**
     * The ids go into fields first because mapSub reads them from there. Then an event carrying
     * optype as both strings is posted and currentTime is cached. All of this happens before the
     * network call, so subscribers and the cache see it even if the request fails.
     */
    @Override
    public void submitExamPaper(final AnswerActivity answerActivity, final int optype, int subjectId, int testTime, int epId, int id, long currentTime) {
        this.subjectId=subjectId;
        this.testTime=testTime;
        this.epId=epId;
        this.id=id;
        //optype=（0：提交试卷，1：暂存试卷）
        EventBus.getDefault().post(new MessageEvent(optype+"",optype+""));

        SPCacheUtils.putLong(answerActivity,"currentTime",currentTime);
        // Rebuilds subMap from paperMiddleList; if no sections were supplied, subMap keeps its
        // earlier contents.
        mapSub(optype);

        setRequestData(answerInterface.getTestExamSubmitExamPaper(subMap), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean and getString throw JSONException when the key is missing. That
                    // lands in the catch below and leaves the screen open.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if(success){
                        if(optype==0){//说明是提交试卷
                            Intent intent = new Intent(answerActivity, ResultActivity.class);
                            // The new record's id comes back as the integer entity and is passed
                            // on as the string extra paperId.
                            intent.putExtra("paperId",String.valueOf(jsonObject.getInt("entity")));
                            // When the view is gone, this return skips both startActivity and
                            // finish.
                            if (mView==null){
                                return;
                            }
                            answerActivity.startActivity(intent);
                        }
                        // Reached for both submit and save, so a successful save also closes the
                        // screen without opening results.
                        answerActivity.finish();
                    }else{
                        // A false success shows the server's message and keeps the activity open.
                        Utils.setToast(message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Writes one record[n] group per question, with n counting across all sections in order. Type
     * 4 sections nest each question's sub-questions as record[n].queryQuestionList[i]. Type 7
     * sections, or any section named 填空题, join the fill answers with commas. All others send the
     * single userAnswer. Example: a type 1 section with 2 questions gives record[0] and record[1];
     * a following type 4 question with an empty sub-list is skipped, and n stays 2.
     */
    private void mapSub(int optype){
        // A null or empty section list leaves subMap and position untouched, so the request
        // carries whatever subMap already held.
        if(paperMiddleList !=null&& paperMiddleList.size()>0){

            // A fresh map per call keeps keys from an earlier submit, such as a higher record
            // index, out of this one.
            subMap = new HashMap<>();
            position = 0;
            Log.e("TAG","这个是AnswerActivity里面的提交试卷参数="+"userId="+ Constants.ID+"subjectId="+subjectId+"=epId="+epId+"=id="+id+"=testTime="+testTime);
            subMap.put("optype",String.valueOf(optype));
            subMap.put("userId",Constants.ID+"");
            // Sent as the constant 1 whatever optype is.
            subMap.put("paperRecord.type",String.valueOf(1));
            subMap.put("paperRecord.subjectId",String.valueOf(subjectId));
            subMap.put("paperRecord.testTime",String.valueOf(testTime));
            subMap.put("paperRecord.epId",String.valueOf(epId));
            // The default 0 leaves the id key out altogether.
            if(id>0){
                subMap.put("id",String.valueOf(id));
            }
            Log.e("TAG","subMap=="+subMap);
            for (int j = 0; j < paperMiddleList.size(); j++) {
                List<QuestionBean> qstMiddleList = paperMiddleList.get(j).getQstMiddleList();
                int type = paperMiddleList.get(j).getType();
                String name = paperMiddleList.get(j).getName();
                for (int k = 0; k < qstMiddleList.size(); k++) {
                    QuestionBean questionBean = qstMiddleList.get(k);
                    if(type==4){
                        int size = questionBean.getQueryQuestionList().size();
                        // A composite question with no sub-questions writes nothing and does not
                        // use up an index.
                        if(size>0){
                            subMap.put("record["+position+"].paperMiddle",String.valueOf(questionBean.getPaperMiddleId()));
                            subMap.put("record["+position+"].pointId",String.valueOf(questionBean.getPointId()));
                            subMap.put("record["+position+"].answerLite",String.valueOf(questionBean.getIsAsr()));
                            subMap.put("record["+position+"].qstIdsLite",String.valueOf(questionBean.getQstId()));
                            // TextUtils.isEmpty is true for null and "", so blank answers are left
                            // out rather than sent empty.
                            if(!TextUtils.isEmpty(questionBean.getUserAnswer())){
                                subMap.put("record["+position+"].userAnswer",String.valueOf(questionBean.getUserAnswer()));
                            }
                            subMap.put("record["+position+"].qstType",String.valueOf(questionBean.getQstType()));
                            // Score is a string parsed as a double, and only positive values are
                            // sent, so "0" or "0.0" drops the key. A null or non-numeric score
                            // throws, which stops submitExamPaper before any request.
                            if(Double.parseDouble(questionBean.getScore())>0){
                                subMap.put("record["+position+"].score",String.valueOf(questionBean.getScore()));
                            }
                            for (int ij = 0; ij < size; ij++) {
                                int qstType = questionBean.getQueryQuestionList().get(ij).getQstType();
                                List<String> userFillList = questionBean.getQueryQuestionList().get(ij).getUserFillList();
                                // Every sub-entry repeats the parent question's paperMiddle id,
                                // not an id of its own.
                                subMap.put("record["+position+"].queryQuestionList["+ij+"].paperMiddle",String.valueOf(questionBean.getPaperMiddleId()));
                                if(Double.parseDouble(questionBean.getQueryQuestionList().get(ij).getScore())>0){
                                    subMap.put("record["+position+"].queryQuestionList["+ij+"].score",String.valueOf(questionBean.getQueryQuestionList().get(ij).getScore()));
                                }
                                subMap.put("record["+position+"].queryQuestionList["+ij+"].isAsr",String.valueOf(questionBean.getQueryQuestionList().get(ij).getIsAsr()));
                                subMap.put("record["+position+"].queryQuestionList["+ij+"].id",String.valueOf(questionBean.getQueryQuestionList().get(ij).getId()));
                                subMap.put("record["+position+"].queryQuestionList["+ij+"].pointId",String.valueOf(questionBean.getQueryQuestionList().get(ij).getPointId()));
                                subMap.put("record["+position+"].queryQuestionList["+ij+"].qstType",String.valueOf(questionBean.getQueryQuestionList().get(ij).getQstType()));
                                // Fill-in sub-questions (qstType 7) always get a userAnswer key,
                                // an empty string when nothing was filled. Other types skip blank
                                // answers.
                                if (qstType==7){
                                    StringBuilder stringBuffer = new StringBuilder();
                                    // Comma join: ["a","b","c"] becomes "a,b,c", a single entry
                                    // stays as it is, and an empty list yields "".
                                    for (int i = 0; i <userFillList.size() ; i++) {
                                        if(i==0){
                                            stringBuffer.append(userFillList.get(i));
                                        }else {
                                            stringBuffer.append("," + userFillList.get(i));
                                        }
                                    }
                                    subMap.put("record["+position+"].queryQuestionList["+ij+"].userAnswer",stringBuffer.toString());
                                }else if(!TextUtils.isEmpty(questionBean.getQueryQuestionList().get(ij).getUserAnswer())){
                                    subMap.put("record["+position+"].queryQuestionList["+ij+"].userAnswer",String.valueOf(questionBean.getQueryQuestionList().get(ij).getUserAnswer()));
                                }
                            }
                            // Advanced only when the group was written, keeping indices
                            // contiguous.
                            position++;
                        }
                    }else if(type==7||"填空题".equals(name)){//填空题要转换成这种格式
                        subMap.put("record["+position+"].paperMiddle",String.valueOf(questionBean.getPaperMiddleId()));
                        subMap.put("record["+position+"].pointId",String.valueOf(questionBean.getPointId()));
                        subMap.put("record["+position+"].answerLite",String.valueOf(questionBean.getIsAsr()));
                        subMap.put("record["+position+"].qstIdsLite",String.valueOf(questionBean.getQstId()));
                        subMap.put("record["+position+"].qstType",String.valueOf(questionBean.getQstType()));
                        if(Double.parseDouble(questionBean.getScore())>0){ subMap.put("record["+position+"].score",String.valueOf(questionBean.getScore())); }
                        List<String> userFillList = questionBean.getUserFillList();
                        StringBuilder stringBuffer = new StringBuilder();
                        for (int i = 0; i <userFillList.size() ; i++) {
                            if(i==0){
                                stringBuffer.append(userFillList.get(i));
                            }else {
                                stringBuffer.append("," + userFillList.get(i));
                            }
                        }
                        // Unlike the other branches, userAnswer is sent even when the joined
                        // string is empty, and userFillList must not be null.
                        subMap.put("record["+position+"].userAnswer",stringBuffer.toString());
                        position++;
                    }else{
                        // Default layout: one flat record, with userAnswer only when present.
                        subMap.put("record["+position+"].paperMiddle",String.valueOf(questionBean.getPaperMiddleId()));
                        subMap.put("record["+position+"].pointId",String.valueOf(questionBean.getPointId()));
                        subMap.put("record["+position+"].answerLite",String.valueOf(questionBean.getIsAsr()));
                        subMap.put("record["+position+"].qstIdsLite",String.valueOf(questionBean.getQstId()));
                        if(!TextUtils.isEmpty(questionBean.getUserAnswer())) { subMap.put("record["+position+"].userAnswer",String.valueOf(questionBean.getUserAnswer())); }
                        subMap.put("record["+position+"].qstType",String.valueOf(questionBean.getQstType()));
                        if(Double.parseDouble(questionBean.getScore())>0){ subMap.put("record["+position+"].score",String.valueOf(questionBean.getScore())); }
                        position++;
                    }
                }
            }
        }else{
            Log.i("TAG","=AnswerActivity答题页面数据为空==");
        }

    }

    /**
     * Mirrors addCollection against the cancel endpoint; the raw body goes to the view unparsed.
     */
    @Override
    public void cancelCollection(String qstId) {

        final HashMap<String, String> map = new HashMap<>();
        map.put("token",Constants.getToken());
        map.put("tokenTime",Constants.getTime());
        map.put("qstId",String.valueOf(qstId));
        map.put("userId",String.valueOf(Constants.ID));
        setRequestData(answerInterface.getTestExamCancelCollection(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                mView.cancelCollection(result);
                // The same refresh_collection event follows both add and cancel, so subscribers
                // refresh after either.
                EventBus.getDefault().post(new MessageEvent("refresh_collection",""));
            }
        });


    }

    /**
     * Sends qstId with token, tokenTime and userId; String.valueOf turns a null qstId into the
     * text "null".
     */
    @Override
    public void addCollection(String qstId) {

        final HashMap<String, String> map = new HashMap<>();
        map.put("token",Constants.getToken());
        map.put("tokenTime",Constants.getTime());
        map.put("qstId",String.valueOf(qstId));
        map.put("userId",String.valueOf(Constants.ID));
        setRequestData(answerInterface.getTestExamAddCollection(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                mView.addCollection(result);
                EventBus.getDefault().post(new MessageEvent("refresh_collection",""));
            }
        });

    }
}
