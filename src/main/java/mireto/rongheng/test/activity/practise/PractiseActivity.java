/*
 * Shows a practice paper or a wrong-answer set as ViewPager pages, one fragment per question
 * followed by a final answer-card page, and sends a record to the presenter each time an answer
 * comes in. initData reads the intent extras and chooses a presenter load from type. The presenter
 * replies through showPractiseData or showErrorData, and both build the pager in initViewPager.
 * Question fragments report answers through the AnswerInterface setters, which write into the
 * shared queryQuestionList and call submitRecord. onPageSelected keeps qstPosition current, and
 * the collect and answer-card buttons read it; collect results come back through AddCollection and
 * CancelCollection.
 */
package mireto.rongheng.test.activity.practise;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mireto.rongheng.Interface.TestFragmentDialog;
import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.Interface.AnswerInterface;
import mireto.rongheng.test.Interface.Callback;
import mireto.rongheng.test.adapter.AnswerPagerAdapter;
import mireto.rongheng.test.entity.PractiseEntity;
import mireto.rongheng.test.entity.QuestionInfoEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.extract.TestExtractClass;
import mireto.rongheng.test.fragment.answercard.AnswerCardFragment;
import mireto.rongheng.test.fragment.paper.comprehensive_order.ComprehensiveOrderFragment;
import mireto.rongheng.test.fragment.paper.singlechoose.SingleChooseFragment;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.AnswerGuideDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PractiseActivity
        extends MVPBaseActivity<PractiseContract.View, PractisePresenter>
        implements TestFragmentDialog.CountdownDilalog, AnswerInterface, PractiseContract.View, ViewPager.OnPageChangeListener, TestFragmentDialog.TestCollection {

    RelativeLayout title;
    ImageView ivBack;
    TextView tvTiming;
    TextView tvPauseStart;
    ViewPager vpContent;
    TextView tvCollection;
    TextView tvQuestionCount;
    TextView tvCurrentNum;
    TextView tvSheetSubmit;
    TextView tvAnotherDo;
    /**
     * Copied from the selected page's fragment in onPageSelected.
     */
    private int questionsort = 0;//题的序号
    private int questionnumber = 0;//某个大题的序号
    /**
     * Page to return to after jumping to the answer card; -1 means none, so back finishes the
     * activity.
     */
    private int lastPageNumber = -1;
    private boolean isPause;
    private ProgressDialog progressDialog;
    private TestExtractClass testExtractClass;
    private volatile Map<String, String> subMap = new HashMap<>();
    /**
     * Running count of comprehensive (type 4) questions while initViewPager builds pages; reset to
     * 0 on each build.
     */
    private int position = 0;
    private List<QuestionBean> queryQuestionList;
    private int subjectId = 0;//学科
    /**
     * Raised by 1 on each COUNTDOWN tick, so it counts ticks; sent to submitExamPaper as the test
     * time.
     */
    private int testTime = 0;//测试时长
    private int epId = 0;//试卷ID
    private int recordId = 0;//考试记录Id
    /**
     * Milliseconds: set from the paper's replyTime in minutes, then raised by 1000 on each tick.
     */
    private int totalTime = 0;//总用时
    private String subType = "1";

    private String qstId;//错题本qstId
    private int questionsNum;//是顺序还是随机，大于0为随机
    private int id;//试卷ID
    private String type;//Practise,代表是练习题过来的，Error,代表是错题本
    private String paperName;//试卷名字
    /**
     * Message what code for the once-per-second timer tick handled by handler.
     */
    public static final int COUNTDOWN = 1;
    /**
     * Mirrors the current page's favorite state and decides whether the collect button adds or
     * cancels.
     */
    private boolean isCollect;//是否是收藏了
    /**
     * 选择题的集合
     */
    private List<MVPBaseFragment> pagerList;
    /**
     * Index in pagerList of the page now shown, set by onPageSelected and reset to 0 by
     * initViewPager.
     */
    private int qstPosition = 0;//题的序列位置
    /**
     * Captured when a collect request is sent, so the response updates that question's fragment
     * even if the user has moved to another page.
     */
    private int collectPosition = 0;//收藏请求对应的题的位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initData() {
        mPresenter.frist();
        // Lets eventBus receive "start_to_answer"; undone in onDestroy.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(this);
        testExtractClass = new TestExtractClass();
        // The timer and pause views start hidden, although the tick can still run once started.
        tvTiming.setVisibility(View.GONE);
        tvPauseStart.setVisibility(View.GONE);
        //答题提示
        AnswerGuideDialog answerGuideDialog = new AnswerGuideDialog(this);
        answerGuideDialog.show();
        tvCollection.setVisibility(View.VISIBLE);
        tvQuestionCount.setVisibility(View.VISIBLE);
        tvCurrentNum.setVisibility(View.VISIBLE);
        tvSheetSubmit.setVisibility(View.VISIBLE);


        // Missing extras give null strings and 0 ints.
        Intent intent = getIntent();
        qstId = intent.getStringExtra("qstId");//错题本qstId
        questionsNum = intent.getIntExtra("questionsNum", 0);
        id = intent.getIntExtra("id", 0);//试卷ID
        paperName = intent.getStringExtra("name");//试卷名字
        epId = intent.getIntExtra("epId", 0);//试卷ID
        type = intent.getStringExtra("type");
        // A positive questionsNum marks a random draw and sets the bottom button labels.
        if (questionsNum > 0) {
            tvSheetSubmit.setText("答题卡/交卷");
            tvAnotherDo.setText("下次再做");
        } else {
            tvSheetSubmit.setText("答题卡/退出");
            tvAnotherDo.setText("重新做题");
        }
        // "Practise" and any other type both load by paper id and differ only in tvAnotherDo
        // visibility; "Error" loads by qstId instead.
        if (TextUtils.equals(type, "Practise")) {//Practise，代表是练习题过来的，
            mPresenter.getPractiseData("" + id, questionsNum);
            tvAnotherDo.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(type, "Error")) {//Error,代表是错题本
            tvAnotherDo.setVisibility(View.GONE);
            mPresenter.getErrorData(qstId, questionsNum);
        } else {
            mPresenter.getPractiseData("" + id, questionsNum);
            tvAnotherDo.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent messageEvent) {
        // Starts the self-rescheduling tick one second after the event.
        if (TextUtils.equals(messageEvent.message, "start_to_answer")) {
            handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Returns to the page saved before jumping to the answer card; otherwise closes.
                if (lastPageNumber >= 0) {
                    vpContent.setCurrentItem(lastPageNumber);
                    lastPageNumber = -1;
                } else {
                    finish();
                }
                break;
            case R.id.tv_another_do://下次再做/重新做题
                // Random draws submit with optype 1. Otherwise the list is cleared and the
                // same paper is fetched again.
                if (questionsNum > 0) {
                    mPresenter.submitExamPaper(queryQuestionList, 1, subjectId, testTime, epId, paperName);
                } else {
                    // Clears the list in place before the refetch; showPractiseData later replaces
                    // the reference.
                    queryQuestionList.clear();
                    mPresenter.afreshPractise(epId, type, "" + id, questionsNum);
                }
                break;
            case R.id.tv_collection://收藏
                if (pagerList == null) {
                    break;
                }
                Log.i("TAG", "qstPosition=" + qstPosition + "=pagerList=" + pagerList.size());
                // This local qstId hides the field of the same name and comes from the current
                // page's fragment.
                int qstId = pagerList.get(qstPosition).qstId;
                // Remember which page the request belongs to before the response arrives.
                collectPosition = qstPosition;
                Log.e("TAG", "qstId==" + qstId);
                if (isCollect) {
                    testExtractClass.cancelCollection(String.valueOf(qstId), this, "PractiseActivity");
                } else {
                    testExtractClass.addCollection(String.valueOf(qstId), this, "PractiseActivity");
                }
                break;
            case R.id.tv_pause_start:
                if (isPause) {
                    start();
                } else {
                    // Drops every pending tick, which ends the timer chain until start posts a new
                    // one.
                    handler.removeCallbacksAndMessages(null);
                    tvPauseStart.setText("开始");
                    isPause = true;
                    // Confirming the dialog resumes the timer.
                    DialogUtil.showDoubleButtonKaoShiDialog(this, "提示", "需要继续做题么？", new Callback() {
                        @Override
                        public void back(Dialog dialog, String data) {
                            dialog.dismiss();
                            start();
                        }
                    });
                }
                break;
            case R.id.tv_sheet_submit:
                if (pagerList == null) {
                    break;
                }
                // On the answer card (last page) this button closes the activity; elsewhere it
                // saves the current page and jumps to the card.
                if (pagerList.size() - 1 == qstPosition) {
                    Log.i("TAG", "。。。。=交卷。。。。。");
                    if (questionsNum > 0) {
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    lastPageNumber = qstPosition;
                    vpContent.setCurrentItem(pagerList.size() - 1);
                }
                break;
        }
    }


    /**
     * 点击暂停开始按钮
     */
    private void start() {
        // Restarts the tick chain half a second later.
        handler.sendEmptyMessageDelayed(COUNTDOWN, 500);
        tvPauseStart.setText("暂停");
        isPause = false;
    }

    /**
     * 练习题数据返回
     *
     * @param practiseEntity
     */
    @Override
    public void showPractiseData(PractiseEntity practiseEntity) {
        if (!practiseEntity.isSuccess()) {
            Toast.makeText(this, practiseEntity.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        subjectId = practiseEntity.getEntity().getExamPaper().getSubjectId();
        epId = practiseEntity.getEntity().getExamPaper().getId();
        paperName = practiseEntity.getEntity().getExamPaper().getName();
        // replyTime is in minutes, converted to milliseconds: for example 30 gives 30 * 60 * 1000
        // = 1,800,000.
        totalTime = practiseEntity.getEntity().getExamPaper().getReplyTime() * 60 * 1000;
        Log.e("TAG", "==============" + practiseEntity.getEntity().getExamPaper().getReplyTime());
        queryQuestionList = practiseEntity.getEntity().getQueryQuestionList();
        // An empty or missing list returns before initViewPager, so the pager is not rebuilt.
        if (queryQuestionList == null || queryQuestionList.size() <= 0) {
            return;
        }
        AnswerCardFragment answerCardFragment = new AnswerCardFragment();
        Bundle bundle1 = new Bundle();
        // onPageSelected treats a page whose position is -1 as the answer card.
        bundle1.putInt("position", -1);
        bundle1.putBoolean("isRandom", questionsNum > 0);
        bundle1.putSerializable("PractiseEntity", practiseEntity);
        answerCardFragment.setArguments(bundle1);
        initViewPager(queryQuestionList, answerCardFragment);

    }

    /**
     * 错题本数据返回
     *
     * @param practiseEntity
     */
    @Override
    public void showErrorData(QuestionInfoEntity practiseEntity) {
        if (!practiseEntity.isSuccess()) {
            Toast.makeText(this, practiseEntity.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        queryQuestionList = practiseEntity.getEntity();
        if (queryQuestionList == null || queryQuestionList.size() <= 0) {
            return;
        }
        AnswerCardFragment answerCardFragment = new AnswerCardFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("position", -1);
        // The wrong-answer card gets the QuestionInfoEntity and no isRandom flag.
        bundle1.putSerializable("QuestionInfoEntity", practiseEntity);
        answerCardFragment.setArguments(bundle1);
        initViewPager(queryQuestionList, answerCardFragment);

    }

    /**
     * 练习题提交返回数据
     *
     * @param response
     */
    @Override
    public void submitExamResult(String response) {
        try {
            // On success the activity finishes; otherwise the server message is shown. A parse
            // failure is only logged.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            Utils.exitProgressDialog(progressDialog);
            Log.e("TAG", "onResponse: success===" + success);
            if (success) {
                finish();
            } else {
                Utils.setToast(this, message);
            }
        } catch (JSONException e) {
            Log.e("TAG", "联系题库提交试卷返回参数解析：" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void scrollToViewPager(int position) {
        // Moves the pager to the given page index.
        vpContent.setCurrentItem(position);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(List<QuestionBean> queryQuestionList, AnswerCardFragment answerCardFragment) {
        // Rebuilds every page; also reached after a refetch.
        pagerList = new ArrayList<>();
        position = 0;
        // The first page's collect label is set here, because onPageSelected does not run for the
        // page shown first.
        if (queryQuestionList.get(0).getFavoritesId() > 0) {
            isCollect = true;
            tvCollection.setText("已收藏");
        } else {
            isCollect = false;
            tvCollection.setText("收藏试题");
        }
        for (int i = 0; i < queryQuestionList.size(); i++) {
            QuestionBean questionBean = queryQuestionList.get(i);
            // Type 4 pages are numbered by the comprehensive counter, and other pages by list
            // index + 1. For types [1, 4, 2] the pages are a single-choice page 1, comprehensive 1
            // and a single-choice page 3, and the last page gets sort 1.
            if (questionBean.getQstType() == 4) {
                position++;
                pagerList.add(ComprehensiveOrderFragment.newInstance(position, true, questionBean));
            } else {
                SingleChooseFragment singleChooseFragment = new SingleChooseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", i + 1);//题号
                bundle.putInt("questionnumber", i);//第几个大题
                bundle.putInt("questionsort", i);//第几题
                bundle.putBoolean("isAllowShowParse", true);//是否可以显示解析
                bundle.putInt("zhquestionnumber", -1);//第几个综合题，是小于0，自动就不加
                bundle.putString("testtype", "练习题");//提交类型
                // Copies id into qstId so that submitRecord, which reads getQstId, sends this
                // question's id.
                questionBean.setQstId(questionBean.getId());
                questionBean.setSort(position);
                bundle.putSerializable("QstMiddleListBean", questionBean);
                singleChooseFragment.setArguments(bundle);
                pagerList.add(singleChooseFragment);
            }
        }
        // The card must stay last: the sheet button and onPageSelected compare against
        // pagerList.size() - 1.
        pagerList.add(answerCardFragment);
        // ViewPager raises an offscreen limit below 1 to 1, so neighbouring pages are still kept.
        vpContent.setOffscreenPageLimit(0);
        AnswerPagerAdapter answerPagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager(), pagerList);
        vpContent.setAdapter(answerPagerAdapter);
        Utils.exitProgressDialog(progressDialog);
        // The total counts questions only, not the answer card.
        tvQuestionCount.setText("/" + queryQuestionList.size());
        tvCurrentNum.setText("1");
        qstPosition = 0;
        // Restores the label when the earlier pager was left on the answer card, where
        // onPageSelected sets "退出".
        if (TextUtils.equals(tvSheetSubmit.getText().toString(), "退出")) {
            tvCollection.setVisibility(View.VISIBLE);
            tvQuestionCount.setVisibility(View.VISIBLE);
            tvCurrentNum.setVisibility(View.VISIBLE);
            tvSheetSubmit.setText("答题卡/退出");
        }
        vpContent.addOnPageChangeListener(this);
    }


    /**
     * 设置用户答案, 练习题各个题答案
     *
     * @param questionsort
     * @param position
     * @param answer
     */
    @Override
    public void setUserAnswer(int questionsort, int position, String answer) {
        Log.e("TAG", "练习题各个题答案setUserAnswer: questionsort===" + queryQuestionList + "=questionsort=" + questionsort + "=position=" + position + "=answer=" + answer);
        // questionsort indexes the top-level list; a record is submitted right away for each
        // answer.
        queryQuestionList.get(questionsort).setUserAnswer(answer);
        mPresenter.submitRecord(queryQuestionList.get(questionsort).getQstId(), epId);
    }

    /**
     * 设置用户答案中综合题, 练习题各个题答案
     *
     * @param questionsort//题的所在序号
     * @param position//该题内第几个题号
     * @param answer//答案
     */
    @Override
    public void setUserAnswer(int questionsort, int position, int zhposition, String answer) {
        Log.i("TAG", "练习题中综合题答案" + "setUserAnswer" + queryQuestionList + "=questionsort=" + questionsort + "=position=" + position + "=zhposition=" + zhposition + "=answer=" + answer);
        // zhposition selects the sub-question inside the comprehensive question at questionsort.
        queryQuestionList.get(questionsort).getQueryQuestionList().get(zhposition).setUserAnswer(answer);
        mPresenter.submitRecord(queryQuestionList.get(questionsort).getQueryQuestionList().get(zhposition).getQstId(), epId);
    }

    /**
     * 填空题答案（自己的答案）
     *
     * @param questionsort
     * @param position
     * @param ansPosition
     * @param answer
     */
    @Override
    public void setUserFillList(int questionsort, int position, int ansPosition, String answer) {
        Log.e("TAG", "练习题中综合题答案setUserFillList;" + queryQuestionList + "=questionsort=" + questionsort + "=position=" + position + "=ansPosition=" + ansPosition + "=answer=" + answer);
        List<String> userFillList = queryQuestionList.get(questionsort).getUserFillList();
        // Pads the list with "" up to ansPosition so set cannot go out of range. For example, size
        // 1 with ansPosition 2 adds "" at 1 and 2, then sets index 2; both branches end with the
        // same set.
        if (userFillList.size() <= ansPosition + 1) {
            for (int i = userFillList.size(); i < ansPosition + 1; i++) {
                userFillList.add(i, "");
            }
            userFillList.set(ansPosition, answer);
        } else {
            userFillList.set(ansPosition, answer);
        }

        queryQuestionList.get(questionsort).setUserFillList(userFillList);
        mPresenter.submitRecord(queryQuestionList.get(questionsort).getQstId(), epId);
    }

    /**
     * 综合题填空题答案（自己的答案）,保存答案
     *
     * @param questionsort
     * @param position
     * @param zhposition
     * @param ansPosition
     * @param answer
     */
    @Override
    public void setUserFillList(int questionsort, int position, int zhposition, int ansPosition, String answer) {
        Log.e("TAG", "练习题中综合题答案setUserFillList;" + queryQuestionList + "=zhposition=" + zhposition + "=ansPosition=" + ansPosition + "=questionsort=" + questionsort + "=position=" + position + "=ansPosition=" + ansPosition + "=answer=" + answer);
        List<String> userFillList = queryQuestionList.get(questionsort).getQueryQuestionList().get(position).getUserFillList();
        // Pads the list with "" the same way as the plain fill setter.
        if (userFillList.size() <= ansPosition + 1) {
            for (int i = userFillList.size(); i < ansPosition + 1; i++) {
                userFillList.add(i, "");
            }
            userFillList.set(ansPosition, answer);
        } else {
            userFillList.set(ansPosition, answer);
        }

        queryQuestionList.get(questionsort).getQueryQuestionList().get(position).setUserFillList(userFillList);
        mPresenter.submitRecord(queryQuestionList.get(questionsort).getQueryQuestionList().get(position).getQstId(), epId);
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        qstPosition = position;
        // The fragment's questionnumber is stored one lower here.
        questionnumber = pagerList.get(position).questionnumber - 1;
        questionsort = pagerList.get(position).questionsort;
        // Counters and the collect button hide on the answer card.
        if (pagerList.get(position).position == -1) {//该页面为答题卡
            tvCollection.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
        } else {
            tvCollection.setVisibility(View.VISIBLE);
            tvQuestionCount.setVisibility(View.VISIBLE);
            tvCurrentNum.setVisibility(View.VISIBLE);
            tvSheetSubmit.setVisibility(View.VISIBLE);
            // Shown numbers start at 1 while pages start at 0.
            tvCurrentNum.setText(String.valueOf(position + 1));
            // favoritesId is kept current by AddCollection (1) and CancelCollection (-1), so
            // revisiting a page shows the right label.
            if (pagerList.get(position).favoritesId > 0) {
                isCollect = true;
                tvCollection.setText("已收藏");
            } else {
                isCollect = false;
                tvCollection.setText("收藏试题");
            }

        }
        //更改按钮状态位置
        if (position == pagerList.size() - 1) {//最后一条
            // initViewPager checks for this exact label.
            tvSheetSubmit.setText("退出");
        } else {
            tvSheetSubmit.setText("答题卡/退出");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Same return-to-saved-page rule as the back icon.
        if (lastPageNumber >= 0) {
            vpContent.setCurrentItem(lastPageNumber);
            lastPageNumber = -1;
        } else {
            finish();
        }
    }

    /**
     * Each COUNTDOWN tick adds one second to totalTime and one to testTime, then posts the next
     * tick, so the chain runs until its messages are removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNTDOWN) {
                totalTime += 1000;
                testTime = testTime + 1;
                // Guards the label before it is updated.
                if (tvTiming != null) {
                    tvTiming.setText(((Utils.getTimeShort(totalTime))));
                }
                sendEmptyMessageDelayed(COUNTDOWN, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes pending ticks so the chain does not keep posting after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 考试结束
     */

    @Override
    public void CountodownEnd() {
        // The countdown submits with optype 0. The "next time" button uses 1.
        mPresenter.submitExamPaper(queryQuestionList, 0, subjectId, testTime, epId, paperName);
    }

    @Override
    public void AddCollection(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                if (collectPosition == qstPosition) {
                    tvCollection.setText("已收藏");
                    isCollect = true;
                }
                Log.e("TAG", "我是添加收藏第几次：");
                EventBus.getDefault().post(new MessageEvent("addCollection", ""));
                // Marks the fragment as collected so onPageSelected shows "已收藏" when the page is
                // shown again.
                pagerList.get(collectPosition).setFavoritesId(1);

            }
            Utils.setToast(this, "收藏" + message);
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=AddCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void CancelCollection(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                if (collectPosition == qstPosition) {
                    tvCollection.setText("收藏试题");
                    isCollect = false;
                }
                Log.e("TAG", "我是取消收擦：");
                EventBus.getDefault().post(new MessageEvent("cancelCollection", ""));
                pagerList.get(collectPosition).setFavoritesId(-1);

            }
            Utils.setToast(this, "取消收藏" + message);
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=CancelCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }
}
