/*
 * Runs a timed answer-sheet session for one exam paper. It loads the paper from a JSON extra or
 * through the presenter, then flattens its sections into ViewPager pages: a header per section,
 * one page per question, then a closing sheet page. Child fragments store their answers through
 * the setters into the shared section list. A Handler ticks once a second to count the remaining
 * time down, and at zero opens a dialog that leads to submission through CountodownEnd.
 * onPageSelected records the current page's section and question indices, which the collect,
 * submit and back buttons read; collection responses return through presenter callbacks that use
 * indices captured at click time.
 */
package mireto.rongheng.test.activity.answer;

import android.app.Activity;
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

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.Interface.TestFragmentDialog;
import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.Interface.AnswerInterface;
import mireto.rongheng.test.Interface.Callback;
import mireto.rongheng.test.adapter.AnswerPagerAdapter;
import mireto.rongheng.test.entity.AnswerEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.extract.TestDialog;
import mireto.rongheng.test.fragment.paper.comprehensive_order.ComprehensiveOrderFragment;
import mireto.rongheng.test.fragment.paper.endpager.EndPagerFragment;
import mireto.rongheng.test.fragment.paper.papertype.PaperTypeFragment;
import mireto.rongheng.test.fragment.paper.singlechoose.SingleChooseFragment;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.AnswerGuideDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 答题卡页面
 */
public class AnswerActivity extends MVPBaseActivity<AnswerContract.View, AnswerPresenter> implements AnswerContract.View,
        ViewPager.OnPageChangeListener, TestFragmentDialog.CountdownDilalog, AnswerInterface {
    /**
     * Header bar views filled by ButterKnife from the ids below; onPageSelected shows or hides
     * most of them per page type.
     */
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_pause_start)
    TextView tvPauseStart;
    @BindView(R.id.tv_another_do)
    TextView tvAnotherDo;
    @BindView(R.id.tv_sheet_submit)
    TextView tvSheetSubmit;

    /**
     * Time-up dialog, created when the countdown reaches zero and dismissed in CountodownEnd.
     */
    private Dialog dialog;
    private ProgressDialog progressDialog;//进度提示框
    /**
     * Set from the paper type in parseData before initViewPager, which copies it into each plain
     * question page's arguments; later changes do not reach pages already built.
     */
    private boolean isAllowShowParse; // 是否允许显示解析
    private EndPagerFragment endPagerFragment;
    /**
     * Null until parseData succeeds; the countdown handler treats null as not loaded yet and keeps
     * polling.
     */
    private AnswerEntity.EntityBean entity;//答题卡对象
    public static final int COUNTDOWN = 1;
    /**
     * subjectId, epId and id (the paper record id, left 0 when there is no record) are filled in
     * parseData and sent with every submission; testTime counts countdown ticks, so it holds the
     * seconds spent in this session.
     */
    private int subjectId = 0, epId = 0, id = 0, testTime = 0;
    /**
     * Previous record's test time, taken from the paper record in parseData.
     */
    long lastTestTime;
    /**
     * Live section list from the entity: the setters below write answers into its question beans,
     * and scrollToViewPager uses its sizes to find pages.
     */
    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;
    /**
     * Order is header, questions of section 0, header, questions of section 1, and so on, then the
     * end page; each fragment's position, questionsort, questionnumber, qstId and favoritesId
     * fields are read in onPageSelected and the click handler.
     */
    private List<MVPBaseFragment> pagerList; // viewPager的fragment集合
    private int paperId;//试卷id
    private boolean isCollect;//是否收藏
    private boolean isPause;//继续暂停标识
    private volatile Map<String, String> subMap = new HashMap<>();
    /**
     * totalTime is the remaining time in milliseconds; currentTime mirrors it on each tick and is
     * the value 另做一套 submits.
     */
    private long totalTime = 0L, currentTime = 0L;//总时间
    /**
     * All -1 until onPageSelected runs; lastPageNumber holds the page to return to after 交卷 jumped
     * to the end, and is -1 otherwise.
     */
    private int qstPosition = -1, lastPageNumber = -1, questionnumber = -1, questionsort = -1; //当前页
    private boolean isGuide;//是否完成操作引导
    /**
     * Added to in parseData: each question with n > 1 sub-questions contributes n - 1, e.g. a case
     * with 3 sub-questions adds 2.
     */
    private int size = 0;//复合的小题数量
    /**
     * Pager index picked as the resume page in initViewPager; stays -1 when no question has an
     * answer.
     */
    private int currentIndex = -1;//有答案，跳转到第一个有答案的下个
    /**
     * Copies of questionsort and questionnumber taken when 收藏 is tapped, so the response updates
     * the question it was sent for even if the user has swiped since.
     */
    private int collectSort = -1, collectNumber = -1;//收藏请求对应的题

    /**
     * type : 类型，非空时获取限时试卷数据
     * paperId ：试卷id
     * gsonAnswerEntityEntity : 答题卡数据json，非空时直接解析
     */
    public static void startActivity(Activity activity, int paperId, String type, String gsonAnswerEntityEntity) {
        // The entity JSON wins over type: initData parses it directly when non-empty, and only
        // otherwise asks the presenter, choosing the timed-paper request when type is non-empty.
        Intent intent = new Intent(activity, AnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("paperId", paperId);
        bundle.putString("type", type);
        bundle.putString("entity", gsonAnswerEntityEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initData() {
        mPresenter.first();
        // Registered here and unregistered in onDestroy; the subscriber below restarts the
        // countdown on start_to_answer.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(this);
        //显示操作指引
        AnswerGuideDialog answerGuideDialog = new AnswerGuideDialog(this);
        answerGuideDialog.show();
        currentIndex = -1;
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        paperId = intent.getIntExtra("paperId", 0);
        String entitys = intent.getStringExtra("entity");
        // 保持答题
        currentTime = SPCacheUtils.getLong(AnswerActivity.this, "currentTime", 0L);
        // The first tick is posted before any data arrives; while entity is null and totalTime is
        // 0 the handler only reposts, so counting starts once parseData sets totalTime.
        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
        if (!TextUtils.isEmpty(entitys)) {
            Gson gson = new Gson();
            AnswerEntity dataBean = gson.fromJson(entitys, AnswerEntity.class);
            parseData(dataBean);
        } else {
            if (!TextUtils.isEmpty(type)) {
                mPresenter.getexamPaperTimedData(this, String.valueOf(paperId));
            } else {
                mPresenter.getNetData(this,String.valueOf(paperId));
            }
        }
    }

    // 储存一级数据答案
    @Override
    public void setUserAnswer(int questionsort, int position, String answer) {
        // Null and empty answers are both stored as an empty string.
        if (answer != null && !answer.isEmpty()) {
            paperMiddleList.get(questionsort).getQstMiddleList().get(position).setUserAnswer(answer);
        } else {
            paperMiddleList.get(questionsort).getQstMiddleList().get(position).setUserAnswer("");
        }
    }

    // 储存二级数据答案
    // A case's questions name their case by its place in its section; the section is that of the case's page.
    @Override
    public void setUserAnswer(int questionsort, int position, int zhposition, String answer) {
        Log.e("TAG", "setUserAnswer: "+questionsort+" - "+position+" - "+zhposition);
        if (answer != null && !answer.isEmpty()) {
            Log.e("TAG", "setUserAnswer: else" );
            // The sub-question is found as section this.questionsort, case position, sub-question
            // zhposition; an index outside any of these lists throws IndexOutOfBoundsException.
            paperMiddleList.get(this.questionsort).getQstMiddleList().get(position).getQueryQuestionList().get(zhposition).setUserAnswer(answer);
        } else {
            Log.e("TAG", "setUserAnswer: if" );
            paperMiddleList.get(this.questionsort).getQstMiddleList().get(position).getQueryQuestionList().get(zhposition).setUserAnswer("");
        }
    }

    // 储存一级填空结果
    @Override
    public void setUserFillList(int questionsort, int position, int ansPosition, String answer) {
        LogUtil.e("questionsort==" + questionsort + "  position==" + position + "  ansPosition=" + ansPosition + "  answer==" + answer);
        // The list is padded with empty strings until it holds ansPosition + 1 entries, then slot
        // ansPosition is set. Example: size 2 and ansPosition 3 adds indices 2 and 3, giving 4
        // entries, then sets index 3; a size of 4 or more adds nothing.
        List<String> list = paperMiddleList.get(questionsort).getQstMiddleList().get(position).getUserFillList();
        if (list.size() <= ansPosition + 1) {
            for (int i = list.size(); i < ansPosition + 1; i++) {
                list.add(i, "");
            }
            if (answer != null && !answer.isEmpty()) {
                list.set(ansPosition, answer);
            } else {
                list.set(ansPosition, "");
            }
        } else {
            if (answer != null && !answer.isEmpty()) {
                list.set(ansPosition, answer);
            } else {
                list.set(ansPosition, "");
            }
        }

        paperMiddleList.get(questionsort).getQstMiddleList().get(position).setUserFillList(list);
    }

    // 储存二级填空结果
    @Override
    public void setUserFillList(int questionsort, int position, int zhposition, int ansPosition, String answer) {
        LogUtil.e("questionsort==" + questionsort + "  position==" + position + "  ansPosition=" + ansPosition + "  answer==" + answer);
        // Same padding rule as the one-level version, applied to sub-question zhposition of case
        // position in section this.questionsort; the questionsort argument only appears in the
        // log.
        List<String> list = paperMiddleList.get(this.questionsort).getQstMiddleList().get(position).getQueryQuestionList().get(zhposition).getUserFillList();
        if (list.size() <= ansPosition + 1) {
            for (int i = list.size(); i < ansPosition + 1; i++) {
                list.add(i, "");
            }
            if (answer != null && !answer.isEmpty()) {
                list.set(ansPosition, answer);
            } else {
                list.set(ansPosition, "");
            }
        } else {
            if (answer != null && !answer.isEmpty()) {
                list.set(ansPosition, answer);
            } else {
                list.set(ansPosition, "");
            }
        }

        paperMiddleList.get(this.questionsort).getQstMiddleList().get(position).getQueryQuestionList().get(zhposition).setUserFillList(list);
    }

    @Override
    public void parseData(AnswerEntity answerEntity) {
        if (answerEntity.isSuccess()) {
            entity = answerEntity.getEntity();
            if (entity != null) {
                paperMiddleList = entity.getPaperMiddleList();//试题类型
                if (paperMiddleList != null && paperMiddleList.size() > 0) {
                    mPresenter.dataPaperMiddleList(paperMiddleList);
                    subjectId = entity.getExamPaper().getSubjectId();
                    epId = entity.getExamPaper().getId();
                    // Without a paper record, id stays 0 in submissions.
                    if (entity.getPaperRecord() != null) {
                        id = entity.getPaperRecord().getId();
                        lastTestTime = entity.getPaperRecord().getTestTime();
                        Log.e("TAG", "parseData: " + entity.getPaperRecord().toString());
                        Log.e("TAG", "parseData: " + id + " , lastTestTime: " + lastTestTime);
                    }
                    // Counts the extra sub-questions of cases into size.
                    for (int i = 0; i < paperMiddleList.size(); i++) {
                        List<QuestionBean> list = paperMiddleList.get(i).getQstMiddleList();
                        for (int j = 0; j < list.size(); j++) {
                            List<QuestionBean> list1 = list.get(j).getQueryQuestionList();
                            if (list1.size() > 1) {
                                size += list1.size() - 1;
                            }
                        }
                    }
                    // The header total comes from the paper's own question count, not from the
                    // number of pages.
                    int allSixe = entity.getExamPaper().getQstCount();
                    tvQuestionCount.setText("/" + allSixe);
                    // A cached remaining time takes priority; otherwise the reply time in minutes
                    // becomes milliseconds, e.g. 90 becomes 90 * 60 * 1000 = 5,400,000.
                    if (currentTime != 0) {
                        totalTime = currentTime;
                    } else {
                        totalTime = entity.getExamPaper().getReplyTime() * 60 * 1000;
                    }
                    tvTiming.setText(Utils.getTimeShort(totalTime));

                    /***
                     * 暂停进行倒计时
                     * 下一次做题动作
                     * 收藏题目
                     * 解析显示类型
                     */
                    if (entity.getPaperType() == null) {
                        // 不允许显示解析
                        isAllowShowParse = false;
                        // Without a paper type, pausing and 另做一套 are hidden and analyses stay off;
                        // onPageSelected also hides 收藏 in this case.
                        tvPauseStart.setVisibility(View.INVISIBLE);
                        tvAnotherDo.setVisibility(View.INVISIBLE);
                    } else {
                        // The pause button shows only when pause equals allow; null or any other
                        // value hides it.
                        if (entity.getPaperType().getPause() == null) {
                            tvPauseStart.setVisibility(View.INVISIBLE);
                        } else {
                            if (entity.getPaperType().getPause() != null && entity.getPaperType().getPause().equals("allow")) {
                                tvPauseStart.setVisibility(View.VISIBLE);
                            }else{
                                tvPauseStart.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Same rule for 另做一套, driven by nextTime.
                        if (entity.getPaperType().getNextTime() != null && entity.getPaperType().getNextTime().equals("allow")) {
                            tvAnotherDo.setVisibility(View.VISIBLE);
                        } else {
                            tvAnotherDo.setVisibility(View.INVISIBLE);
                        }
                        // answerPublish end and notAllow turn analyses off, ingEnd turns them on,
                        // and any other value leaves the field as it was.
                        if (entity.getPaperType().getAnswerPublish() != null && entity.getPaperType().getAnswerPublish().equals("end")) {
                            // 不允许显示解析
                            isAllowShowParse = false;
                        } else if (entity.getPaperType().getAnswerPublish() != null && entity.getPaperType().getAnswerPublish().equals("ingEnd")) {
                            isAllowShowParse = true;
                        } else if (entity.getPaperType().getAnswerPublish() != null && entity.getPaperType().getAnswerPublish().equals("notAllow")) {
                            // 不允许显示解析
                            isAllowShowParse = false;
                        }
                    }
                    // Built only after isAllowShowParse is settled, because each question page
                    // copies it when created.
                    initViewPager();
                } else {
                    //显示无法试题提示
                    Toast.makeText(this, "当前试卷没有试题", Toast.LENGTH_SHORT).show();
                    // An empty or missing section list closes the activity without building pages.
                    finish();
                }
            }
        } else {
            Utils.setToast(answerEntity.getMessage());
            // Drops the pending countdown ticks so the handler stops as the activity closes.
            handler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    /**
     * Returns the live list, so callers see answers stored by the setters above.
     */
    public List<AnswerEntity.EntityBean.PaperMiddleListBean> getPaperMiddleList() {
        return paperMiddleList;
    }

    @Override
    public void onError(String error) {
        // Errors only close the progress dialog; no message is shown here.
        Utils.exitProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    //取消收藏
    @Override
    public void cancelCollection(String response) {
        try {
            // A missing success or message key throws JSONException, which is logged, leaving the
            // label and bean unchanged.
            JSONObject jsonObject = new JSONObject(response);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                // The label changes only if the user is still on the question the request was made
                // from; otherwise the label is left to the page now shown.
                if (collectSort == questionsort && collectNumber == questionnumber) {
                    tvCollection.setText("收藏试题");
                    isCollect = false;
                }
                EventBus.getDefault().post(new MessageEvent("cancelCollection", ""));
                // Uses the indices of the page the request was made from.
                paperMiddleList.get(collectSort).getQstMiddleList().get(collectNumber).setFavoritesId(-1);
                Utils.setToast("取消收藏成功");
            }
            Log.e("TAG", "cancelCollection: " + "取消收藏" + message);
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=CancelCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

    // 添加收藏
    @Override
    public void addCollection(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                // Same page check as in cancelCollection before touching the label.
                if (collectSort == questionsort && collectNumber == questionnumber) {
                    tvCollection.setText("已收藏");
                    isCollect = true;
                }
                EventBus.getDefault().post(new MessageEvent("addCollection", ""));
                // 1 marks the question as collected in the shared bean, using the indices captured
                // at click time.
                paperMiddleList.get(collectSort).getQstMiddleList().get(collectNumber).setFavoritesId(1);
                Utils.setToast("收藏成功");
            }
            Log.e("TAG", "addCollection: " + "收藏" + message);
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=CancelCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

    //继续做题
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent message) {
        if (TextUtils.equals(message.message, "start_to_answer")) {
            // The tick already posted is replaced, so one chain counts down.
            handler.removeMessages(COUNTDOWN);
            handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
        }
    }

    /*******************************************倒计时开始***********************************************/

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //倒计时刷新
                case COUNTDOWN:
                    // Each tick takes one second off totalTime, copies it to currentTime, adds a
                    // second to testTime, refreshes the label and posts the next tick; once
                    // totalTime reaches 0 with data loaded, the chain stops and the time-up branch
                    // takes over.
                    if (totalTime > 0) {
                        totalTime = totalTime - 1000;
                        currentTime = totalTime;
                        testTime++;
                        tvTiming.setText(Utils.getTimeShort(totalTime));
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    } else if (entity == null) {
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    } else {
                        // Time is up: TestDialog shows the countdown-end dialog, and CountodownEnd
                        // later dismisses this dialog field and submits.
                        dialog = new Dialog(AnswerActivity.this, R.style.my_dialog);
                        new TestDialog().setContext(AnswerActivity.this)
                                .setDialog(dialog).setType("answer").Countdown();
                    }
                    break;
            }
        }
    };

    private void initViewPager() {
        // Example for sections of 3 and 2 questions: header at 0, questions at 1-3, header at 4,
        // questions at 5-6, end page at 7.
        pagerList = new ArrayList<>();
        // Tracks the pager index; inside the question loop it equals the index of the page before
        // question j, so currentPostion + 1 is that question's page.
        int currentPostion = -1;
        if (paperMiddleList != null && paperMiddleList.size() > 0) {
            // Counts question pages across all sections; each plain question page receives it as
            // its position argument.
            int pos = 0;
            for (int i = 0; i < paperMiddleList.size(); i++) {
                String name = paperMiddleList.get(i).getName();
                List<QuestionBean> qstMiddleList = paperMiddleList.get(i).getQstMiddleList();
                Log.i("TAG", "qstMiddleList=" + name);
                PaperTypeFragment paperTypeFragment = new PaperTypeFragment();
                Bundle bundle = new Bundle();
                // Position -1 marks a section header; onPageSelected hides the question controls
                // for it.
                bundle.putInt("position", -1);
                bundle.putSerializable("PaperMiddleListBean", paperMiddleList.get(i));
                bundle.putString("papername", entity.getExamPaper().getName());
                paperTypeFragment.setArguments(bundle);
                pagerList.add(paperTypeFragment);
                currentPostion++;
                // sort_sing restarts at 0 in each section and gives plain questions their sort
                // within the section.
                int sort_sing = 0, sort_compre = 0;
                for (int j = 0; j < qstMiddleList.size(); j++, currentPostion++) {
                    QuestionBean questionBean = qstMiddleList.get(j);
                    int qstType = questionBean.getQstType();
                    // Type 4 pages are cases; their questionnumber is stored as j + 1 so the - 1
                    // in onPageSelected yields the bean index j.
                    if (qstType == 4) {
                        pos++;
                        sort_compre++;
                        String userAnswer = questionBean.getUserAnswer();
                        // The string null counts as no answer; later answered questions overwrite
                        // earlier ones, so currentIndex ends on the last answered page.
                        if (userAnswer != null && !userAnswer.isEmpty() && !"null".equals(userAnswer)) {
                            Log.e("TAG", currentPostion + " 的答案 : " + userAnswer);
                            currentIndex = currentPostion + 1;
                        }
                        ComprehensiveOrderFragment comprehensiveOrderFragment = ComprehensiveOrderFragment.newInstance(j, false, paperMiddleList.get(i).getQstMiddleList().get(j));
                        comprehensiveOrderFragment.questionsort = i;
                        comprehensiveOrderFragment.questionnumber = j + 1;
                        pagerList.add(comprehensiveOrderFragment);
                    } else {
                        pos++;
                        sort_sing++;
                        SingleChooseFragment singleChooseFragment = new SingleChooseFragment();
                        Bundle bundle1 = new Bundle();
                        // Plain question pages get the paper-wide number pos, their section i,
                        // their in-section index j and the analysis flag.
                        bundle1.putInt("position", pos);
                        bundle1.putInt("questionnumber", j);
                        bundle1.putInt("questionsort", i);
                        bundle1.putBoolean("isAllowShowParse", isAllowShowParse);
                        bundle1.putInt("zhquestionnumber", -1);
                        bundle1.putString("testtype", "其他");
                        questionBean.setSort(sort_sing);
                        bundle1.putSerializable("QstMiddleListBean", questionBean);
                        singleChooseFragment.setArguments(bundle1);
                        String userAnswer = questionBean.getUserAnswer();
                        pagerList.add(singleChooseFragment);
                        if (userAnswer != null && !userAnswer.isEmpty() && !"null".equals(userAnswer)) {
                            Log.e("TAG", currentPostion + " 的答案 : " + userAnswer);
                            currentIndex = currentPostion + 1;
                        }
                    }
                }
            }

            endPagerFragment = new EndPagerFragment();
            Bundle endBundle = new Bundle();
            // Position -2 marks the end page, which receives the whole entity.
            endBundle.putInt("position", -2);
            endBundle.putSerializable("answerentity", entity);
            endPagerFragment.setArguments(endBundle);
            pagerList.add(endPagerFragment);
            LogUtil.i("pagerList.size()" + pagerList.size());
            AnswerPagerAdapter answerPagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager(), pagerList);
            vpContent.setAdapter(answerPagerAdapter);
        }
        // Resume on the page after the last answered one unless that would be the end page.
        // Example: size 5 (end page at 4) and last answer at 2 moves to 3; last answer at 3 stays
        // at 3, since 4 < 4 fails.
        if (currentIndex != -1) {
            if (currentIndex + 1 < pagerList.size() - 1) {
                currentIndex++;
            }
            vpContent.setCurrentItem(currentIndex);
        }
        // The listener is added after the resume jump, so that jump is not reported to it; the
        // posted call below covers the first page.
        vpContent.addOnPageChangeListener(this);
        // The page shown first is reported too, once its fragment is made, so its bar (no 收藏 on
        // a section header) and qstPosition are set before any swipe.
        vpContent.post(new Runnable() {
            @Override
            public void run() {
                onPageSelected(vpContent.getCurrentItem());
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_collection, R.id.tv_pause_start, R.id.tv_another_do, R.id.tv_sheet_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                // lastPageNumber is set only when 交卷 jumped to the end page; back then returns to
                // that page once instead of closing.
                if (lastPageNumber >= 0) {
                    vpContent.setCurrentItem(lastPageNumber);
                    lastPageNumber = -1;
                } else {
                    finish();
                }
                break;
            case R.id.tv_collection://收藏
                // Before the pager is built there is no page to collect from.
                if (pagerList == null) {
                    break;
                }
                // qstPosition is set in onPageSelected, which initViewPager also calls for the
                // page shown first.
                int qstId = pagerList.get(qstPosition).qstId;
                // The page's indices are kept for the response callbacks, since the user may swipe
                // before the response returns.
                collectSort = questionsort;
                collectNumber = questionnumber;
                Log.e("qstIdddd", "id" + qstId);
                // isCollect reflects the current page, as set in onPageSelected or by the last
                // response for that page.
                if (isCollect) {//已经收藏,点击后---取消收藏
                    mPresenter.cancelCollection(String.valueOf(qstId));
                } else {
                    mPresenter.addCollection(String.valueOf(qstId));
                }
                break;
            case R.id.tv_pause_start://暂停/开始
                if (isPause) {
                    //  开始
                    start();
                } else {
                    //  暂停
                    handler.removeCallbacksAndMessages(null);
                    // Removing all messages stops the tick chain; the remaining time stays in
                    // totalTime and counting resumes from there.
                    tvPauseStart.setText("开始");
                    isPause = true;
                    // Confirming the dialog resumes through start(); onPageScrolled also resumes
                    // on any swipe while paused.
                    DialogUtil.showDoubleButtonKaoShiDialog(AnswerActivity.this, "提示", "需要继续做题么？", new Callback() {
                        @Override
                        public void back(Dialog dialog, String msg) {
                            dialog.dismiss();
                            start();
                        }
                    });
                }
                break;
            case R.id.tv_another_do://另做一套
                Log.e("TAG", "onViewClicked: " + "subjectId -> " + subjectId + ", testTime -> " + testTime + ", epId -> " + epId + ", id -> " + id + ", currentTime -> " + currentTime);
                // Sends flag 1 with the remaining time currentTime; 交卷 and time-up send flag 0
                // with 0 remaining instead.
                mPresenter.submitExamPaper(this, 1, subjectId, testTime, epId, id, currentTime);
                break;
            case R.id.tv_sheet_submit://交卷
                if (pagerList == null) {
                    break;
                }
                //在最后一页时交卷，否则先跳到最后一页
                if (pagerList.size() - 1 == qstPosition) {
                    Log.i("TAG", "。。。。=交卷。。。。。");
                    mPresenter.submitExamPaper(this, 0, subjectId, testTime, epId, id, 0);
                } else {
                    lastPageNumber = qstPosition;
                    vpContent.setCurrentItem(pagerList.size() - 1);
                }
                break;
        }
    }

    private void start() {
        // Half-second delay before the first tick after a resume.
        handler.sendEmptyMessageDelayed(COUNTDOWN, 500);
        tvPauseStart.setText("暂停");
        isPause = false;
    }

    @Override
    public void onBackPressed() {
        // Same behaviour as the back arrow in onViewClicked.
        if (lastPageNumber >= 0) {
            vpContent.setCurrentItem(lastPageNumber);
            lastPageNumber = -1;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending ticks so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*******************************************倒计时结束***********************************************/

    /**
     * 滚动到具体位置
     *
     * @param paperPostionPager:试题类型在总数据中位置
     * @param positionInPager：该类型试题在某类的位置
     */
    public void scrollToViewPager(int paperPostionPager, int positionInPager) {
        // Adds each earlier section's question count plus one for its header; positionInPager is
        // 1-based within the section, 0 being the header. Example: sections of 3 and 2 questions,
        // section 1 and position 2 gives 2 + (3 + 1) = 6, the second question of section 1.
        int position = positionInPager;
        for (int i = paperPostionPager - 1; i >= 0; i--) {
            position = position + paperMiddleList.get(i).getQstMiddleList().size() + 1;
        }
        vpContent.setCurrentItem(position);
    }

    /*******************************************ViewPager - start***********************************************/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Any scroll while paused restarts the countdown, as start() does, and tells the user.
        if (isPause == true) {
            Toast.makeText(this, "开始做题，倒计时开启", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(COUNTDOWN, 500);
            tvPauseStart.setText("暂停");
            isPause = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        Log.e("TAG", "onPageSelected: " + position);
        // 收藏 and 交卷 read the fragment at this index.
        qstPosition = position;
        // 收藏 hands questionsort and questionnumber on to the collection callbacks, so both are
        // refreshed on every page change.
        questionnumber = pagerList.get(position).questionnumber - 1;
        questionsort = pagerList.get(position).questionsort;
        if (pagerList.get(position).position == -1) {//试题大类
            tvCollection.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
            tvSheetSubmit.setVisibility(View.GONE);
        } else if (pagerList.get(position).position == -2) {//答题卡最后一页
            tvCollection.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
        } else {
            // 收藏 follows the paper type: hidden when there is none or collect is notAllow, shown
            // otherwise.
            if(entity.getPaperType()==null){
                tvCollection.setVisibility(View.GONE);
            }else{
                if("notAllow".equals(entity.getPaperType().getCollect())){
                    tvCollection.setVisibility(View.GONE);
                }else{
                    tvCollection.setVisibility(View.VISIBLE);
                }
            }

            tvQuestionCount.setVisibility(View.VISIBLE);
            tvCurrentNum.setVisibility(View.VISIBLE);
            tvSheetSubmit.setVisibility(View.VISIBLE);
            // Question pages show their position field as the current number.
            tvCurrentNum.setText(pagerList.get(position).position + "");
            int favoritesId = pagerList.get(position).favoritesId;
            // Any positive favoritesId counts as collected; 0 or -1 does not.
            if (favoritesId > 0) {
                isCollect = true;
                tvCollection.setText("已收藏");
            } else {
                isCollect = false;
                tvCollection.setText("收藏试题");
            }
        }
        // The end page is told to refresh on each visit, and only there does the button read 交卷.
        if (position == pagerList.size() - 1) {
            endPagerFragment.notifyDataSetChanged();
            tvSheetSubmit.setText("交卷");
        } else {
            tvSheetSubmit.setText(R.string.sheet_submit);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //显示倒计时完成---交卷
    @Override
    public void CountodownEnd() {
        // Dismisses the time-up dialog made by the handler, then submits with flag 0 and no
        // remaining time.
        dialog.dismiss();
        mPresenter.submitExamPaper(this, 0, subjectId, testTime, epId, id, 0);
    }
}
