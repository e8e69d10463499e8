/*
 * Runs a timed quiz of several levels. initData asks the presenter for the paper by the intent's
 * id. parseData stores the returned levels, shows a start dialog with a ready countdown on first
 * load, and fills the pager with one SingleChooseFragment per question of the current level. One
 * Handler drives both the ready countdown and the level timer, and every result dialog stops it.
 * Answers arrive through setUserAnswer, and mapSub flattens all levels into the shared subMap for
 * submitExam. submitExitPager then acts on the type string sent with that submit: it finishes,
 * advances a level, restarts or resumes.
 */
package mireto.rongheng.test.activity.passthrough;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.Interface.AnswerInterface;
import mireto.rongheng.test.adapter.AnswerPagerAdapter;
import mireto.rongheng.test.entity.PassThroughEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.fragment.paper.singlechoose.SingleChooseFragment;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PassThroughActivity extends MVPBaseActivity<PassThroughContract.View, PassThroughPresenter> implements PassThroughContract.View, ViewPager.OnPageChangeListener, AnswerInterface {

    ImageView ivBack;
    TextView tvTiming;
    TextView tvQuestionCount;
    TextView tvCurrentNum;
    TextView tvPtNumber;
    CustomViewPager vpContent;
    TextView tvCollection;
    ImageView ivExit;
    TextView tvHolderName;
    TextView tvUserCount;
    TextView tvCostTime;
    private List<MVPBaseFragment> pagerList;
    private ProgressDialog progressDialog;
    /**
     * Decremented by each READY_COUNTDOWN message and never reset here, which fits with the start
     * dialog appearing only on the first parseData.
     */
    private int readyCount = 3;//开始准备倒计时，默认3
    /**
     * Message codes for the one handler: READY_COUNTDOWN steps the start dialog's image, and
     * COUNTDOWN ticks the level timer once per second.
     */
    private static final int READY_COUNTDOWN = 0;
    private static final int COUNTDOWN = 1;
    /**
     * Holds whichever dialog was created last, because each pop method overwrites it;
     * submitExitPager, the handler and onDestroy dismiss this current one.
     */
    private Dialog dialog;
    private PassThroughEntity.EntityBean.ChampionUserBean championUser;

    /**
     * Zero-based index into passThroughMiddleList for the level being played; it is shown to the
     * user as level + 1.
     */
    private int level = 0;
    private List<PassThroughEntity.EntityBean.PassThroughMiddleListBean> passThroughMiddleList;
    private PassThroughEntity.EntityBean entity;
    /**
     * False only until the first parseData; later loads, after a chongLai refetch, skip the start
     * dialog and restart the timer directly.
     */
    private boolean isShowStart = false;
    /**
     * totalTime is the milliseconds left in the current level, set by initViewPager; spendTime
     * accumulates across levels until chongLai resets it, and is sent as testTime.
     */
    private int totalTime = 0;
    private int spendTime = 0;

    //记录每一个题的答案
    private volatile Map<String, String> subMap = new HashMap<>();
    private PassThroughEntity.EntityBean.ExamPaperBean examPaper;
    /**
     * Index of the page shown now, kept by onPageSelected so the collection toggle acts on the
     * visible question.
     */
    private int qstPosition = 0;
    private boolean isDialogShow;
    /**
     * Paper id from the intent, kept so chongLai can fetch the same paper again.
     */
    private int id = 0;
    private String subType = "2";
    private int subjectId = 0;
    private int epId = 0;
    private int recordId = 0;
    /**
     * Running record index used by mapSub, e.g. levels of 3 and 2 questions produce record[0] to
     * record[4]; only submitExitPager sets it back to 0.
     */
    private int position = 0;
    private boolean isCollect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pass_through;
    }

    @Override
    protected void initData() {
        mPresenter.first();
        pagerList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        // Binding has to happen before the data request, because parseData, called with the reply,
        // writes into the bound views.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        mPresenter.getNetData(id);
    }

    /**
     * Stores the paper and its levels and copies the subject and paper ids that mapSub later
     * sends.
     */
    @Override
    public void parseData(PassThroughEntity passThroughEntity) {
        entity = passThroughEntity.getEntity();
        passThroughMiddleList = passThroughEntity.getEntity().getPassThroughMiddleList();
        subjectId = passThroughEntity.getEntity().getExamPaper().getSubjectId();
        epId = passThroughEntity.getEntity().getExamPaper().getId();
        championUser = entity.getChampionUser();
        // On the first load, the start dialog's ready countdown later starts the timer; on a
        // reload the COUNTDOWN tick starts after one second.
        if (!isShowStart) {
            popStartDialog();
            isShowStart = true;
        } else {
            handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
        }
        // Without a level list no pages are built, and mapSub returns early.
        if (passThroughMiddleList != null) {
            initViewPager();
        }
    }

    /**
     * Handles the presenter's reply to submitExam, where type is the string the dialog button
     * passed. The reply must be JSON with a boolean success and a string message. On failure the
     * message is toasted and the dialog stays open; a parse error is only logged.
     */
    @Override
    public void submitExitPager(String response, String type) {
        // Reset before parsing, so the next mapSub numbers its records from 0 even after a failed
        // reply.
        position = 0;
        LogUtil.e("\u63d0\u4ea4\u8bd5\u5377\u7f51\u7edc response" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                Utils.exitProgressDialog(progressDialog);
                // shiBai, tongGuan and finish close the screen. nextGuan advances a level.
                // chongLai restarts from level 0. fangQi closes the dialog and resumes the timer
                // tick.
                if (type.equals("shiBai") || type.equals("tongGuan") || type.equals("finish")) {
                    finish();
                } else if (type.equals("nextGuan")) {
                    dialog.dismiss();
                    // Because the tick is delayed by one second, initViewPager runs first on the
                    // main thread and sets totalTime for the new level before the tick reads it.
                    level++;
                    Log.i("TAG", "\u8fd9\u4e2a\u662f\u95ef\u5173\u6210\u529f\u5230\u4e0b\u4e00\u5173\uff1a" + level);
                    handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    initViewPager();
                } else if (type.equals("chongLai")) {
                    dialog.dismiss();
                    // The refetch lands in parseData, which now has isShowStart true; it restarts
                    // the timer and rebuilds level 0.
                    level = 0;
                    spendTime = 0;
                    mPresenter.getNetData(id);
                } else if (type.equals("fangQi")) {
                    dialog.dismiss();
                    // The exit dialog removed all handler messages, so this resumes the tick with
                    // the totalTime that was left.
                    handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                }
            } else {
                Utils.setToast(PassThroughActivity.this, message);
            }
        } catch (JSONException e) {
            Log.e("TAG", "\u63d0\u4ea4\u8bd5\u5377\u8fd4\u56de\u53c2\u6570\u89e3\u6790\uff1a" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }


    /**
     * Fills the start dialog and the screen header with the champion's name and time and the
     * number of users. It shows the dialog and schedules the first ready tick; iv_ready_countdown
     * is assigned here for the handler to update.
     */
    private void popStartDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_start, null);
        iv_ready_countdown = (ImageView) view.findViewById(R.id.iv_countdown);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_champion_name = (TextView) view.findViewById(R.id.tv_champion_name);
        TextView tv_cost_time = (TextView) view.findViewById(R.id.tv_cost_time);
        TextView tv_user_count = (TextView) view.findViewById(R.id.tv_user_count);

        tv_title.setText(entity.getExamPaper().getName());

        if (championUser != null) {
            tv_champion_name.setText(championUser.getDisplayName());
            tvHolderName.setText(championUser.getDisplayName());
            // The champion's time comes from entity.getQueryPaperRecord(), not from championUser,
            // so that record must exist whenever championUser does.
            tv_cost_time.setText(Utils.getTimeShort(entity.getQueryPaperRecord().getTestTime()));
            tvCostTime.setText(Utils.getTimeShort(entity.getQueryPaperRecord().getTestTime()));
        } else {
            tv_champion_name.setText("\u65e0");
            tvHolderName.setText("\u65e0");
            tv_cost_time.setText("\u65e0");
            tvCostTime.setText("\u65e0");
        }


        // A null or empty user list both show 0.
        if (entity.getUserList() != null && entity.getUserList().size() > 0) {
            tv_user_count.setText("" + entity.getUserList().size());
            tvUserCount.setText("" + entity.getUserList().size());
        } else {
            tv_user_count.setText("0");
            tvUserCount.setText("0");
        }

        popDialog(view);
        handler.sendEmptyMessageDelayed(READY_COUNTDOWN, 1000);
    }

    /**
     * Rebuilds the pages for passThroughMiddleList.get(level). The level needs at least one
     * question, because the first question's favoritesId is read directly.
     */
    private void initViewPager() {
        pagerList.clear();
        qstPosition = 0;
        PassThroughEntity.EntityBean.PassThroughMiddleListBean passThroughMiddleListBean = passThroughMiddleList.get(level);
        List<QuestionBean> queryQuestionList = passThroughMiddleListBean.getQueryQuestionList();
        //service获取当前关卡的时间
        totalTime = passThroughMiddleListBean.getReplyTime() * 60 * 1000;
        tvTiming.setText(Utils.getTimeShort(totalTime));
        Log.e("TAG", "\u3002\u3002\u3002\u6211\u4f1a\u8d70\u51e0\u904d\u3002\u3002=" + level);
        tvPtNumber.setText("\u7b2c" + (level + 1) + "\u5173");
        tvQuestionCount.setText("/" + queryQuestionList.size());
        tvCurrentNum.setText("1");

        // Set here because onPageSelected does not fire for the first page of a new adapter.
        if (queryQuestionList.get(0).getFavoritesId() > 0) {
            isCollect = true;
            tvCollection.setText("\u5df2\u6536\u85cf");
        } else {
            isCollect = false;
            tvCollection.setText("\u6536\u85cf\u8bd5\u9898");
        }

        for (int i = 0; i < queryQuestionList.size(); i++) {
            SingleChooseFragment singleChooseFragment = new SingleChooseFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);

            bundle.putInt("questionnumber", i);
            // setUserAnswer uses its first two arguments as the level index and the question
            // index, so these values need to match level and i.
            bundle.putInt("questionsort", level);
            bundle.putBoolean("isAllowShowParse", false);
            bundle.putString("testtype", "\u95ef\u5173");
            bundle.putInt("zhquestionnumber", -1);

            QuestionBean questionBean = queryQuestionList.get(i);
            // Sort is one-based while the bundle positions are zero-based; qstId is copied from id
            // so that mapSub sends it as qstIdsLite.
            questionBean.setSort(i + 1);
            questionBean.setQstId(questionBean.getId());
            bundle.putSerializable("QstMiddleListBean", questionBean);
            singleChooseFragment.setArguments(bundle);
            pagerList.add(singleChooseFragment);
        }
        AnswerPagerAdapter adapter = new AnswerPagerAdapter(getSupportFragmentManager(), pagerList);
        // With scrolling turned off, pages change only through scrollToPager calling
        // setCurrentItem.
        vpContent.setCanScroll(false);
        vpContent.setAdapter(adapter);
        vpContent.addOnPageChangeListener(this);
    }

    //开始前的准备倒计时和答题倒计时
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // READY_COUNTDOWN from 3: the first tick shows countdown_2, the second shows
            // countdown_1, and the third reaches 0, schedules COUNTDOWN and dismisses the start
            // dialog. Each COUNTDOWN tick moves 1000 ms from totalTime to spendTime, so 300000 ms
            // takes 300 ticks, and at 0 the defeat dialog opens.
            switch (msg.what) {
                case READY_COUNTDOWN:
                    readyCount--;
                    if (readyCount > 0) {
                        // The image is looked up by resource name, so a drawable countdown_N has
                        // to exist for each value from 1 to 2.
                        iv_ready_countdown.setImageResource(getResources().getIdentifier("countdown_" + readyCount, "drawable", getPackageName()));
                        handler.sendEmptyMessageDelayed(READY_COUNTDOWN, 1000);
                    } else {
                        sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        dialog.dismiss();
                    }
                    break;
                case COUNTDOWN:
                    if (totalTime > 0) {
                        totalTime = totalTime - 1000;
                        spendTime = spendTime + 1000;
                        tvTiming.setText(Utils.getTimeShort(totalTime));
                        sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    } else {
                        // The open dialog is dismissed first, because popDefeatDialog replaces the
                        // dialog reference and would otherwise leave it showing.
                        if (dialog != null)
                            dialog.dismiss();
                        popDefeatDialog();
                    }
                    break;
            }
        }
    };
    private ImageView iv_ready_countdown;

    //退出弹出框
    public void popExitDialog() {
        // Pausing the timer by removing all messages keeps spendTime frozen while the dialog is
        // open. Continue submits fangQi, which resumes the timer; exit submits finish, which
        // closes the screen.
        View view = View.inflate(this, R.layout.dialog_pt_exit, null);
        Button btn_pt_continue = (Button) view.findViewById(R.id.btn_pt_continue);
        TextView tv_pt_exit = (TextView) view.findViewById(R.id.tv_pt_exit);
        popDialog(view);
        //停止当前计时
        handler.removeCallbacksAndMessages(null);

        btn_pt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "fangQi");
            }
        });
        tv_pt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "finish");

            }
        });
    }

    //成功，下一关弹出框
    public void popSuccessDialog() {
        // Shown by scrollToPager after the last question of a level that is not the final one; its
        // button submits nextGuan, which advances the level.
        View view = View.inflate(this, R.layout.dialog_pt_success, null);
        TextView tvComments = (TextView) view.findViewById(R.id.tv_comments);
        Button btn_next_pt = (Button) view.findViewById(R.id.btn_next_pt);
        popDialog(view);
        //停止当前计时
        handler.removeCallbacksAndMessages(null);
        btn_next_pt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "nextGuan");
            }
        });
    }

    //通关，结束弹出框
    public void popCompleteDialog() {
        // Builds its own centered dialog instead of using popDialog's top placement, and shows it
        // without the isFinishing check. It displays the total spendTime over all levels.
        View view = View.inflate(this, R.layout.dialog_pt_complete, null);
        Button btn_pt_complete = (Button) view.findViewById(R.id.btn_pt_complete);
        TextView tv_spend_time = (TextView) view.findViewById(R.id.tv_spend_time);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        tv_spend_time.setText("\u7528\u65f6\uff1a" + Utils.getTimeShort(spendTime));
        dialog = new Dialog(this, R.style.LocatonDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        m.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        m.gravity = Gravity.CENTER;
        m.alpha = 1;
        dialog.getWindow().setAttributes(m);
        dialog.setContentView(view);
        dialog.show();
        //停止当前计时
        handler.removeCallbacksAndMessages(null);
        btn_pt_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "tongGuan");
            }
        });
    }

    //失败弹出框
    public void popDefeatDialog() {
        // Reached when the level timer hits 0. Do again submits chongLai, which restarts from
        // level 0; exit submits shiBai, which closes the screen.
        View view = View.inflate(this, R.layout.dialog_pt_defeat, null);
        Button btn_do_again = (Button) view.findViewById(R.id.btn_do_again);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        popDialog(view);
        //停止当前计时
        handler.removeCallbacksAndMessages(null);
        btn_do_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "chongLai");
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "shiBai");
            }
        });
    }

    /**
     * Replaces the shared dialog with one placed at the top center that neither Back nor an
     * outside touch can cancel; the dialog is not shown if the activity is already finishing.
     */
    private void popDialog(View view) {
        dialog = new Dialog(this, R.style.LocatonDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        m.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        m.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        m.alpha = 1;
        dialog.getWindow().setAttributes(m);
        dialog.setContentView(view);
        if (!PassThroughActivity.this.isFinishing()) {
            dialog.show();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {//当前题目改变
        qstPosition = position;
        tvCurrentNum.setText("" + (position + 1));
        if (pagerList.get(position).favoritesId > 0) {
            isCollect = true;
            tvCollection.setText("\u5df2\u6536\u85cf");
        } else {
            isCollect = false;
            tvCollection.setText("\u6536\u85cf\u8bd5\u9898");
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Writes the fixed paper fields and then one group of record keys per question of every level,
     * not only the current one, numbered by the running position field. Calling it twice before a
     * reply continues the numbering, e.g. from 5 after 5 questions. All callers in this class pass
     * optype 0.
     */
    @Override
    public void mapSub(int optype) {
        if(passThroughMiddleList == null){
            Log.e("TAG","PassThroughActivity==passThroughMiddleList\u662f\u7a7a==mapSub()\u65b9\u6cd5");
            return;
        }
        subMap.put("optype", String.valueOf(optype));
        subMap.put("userId", String.valueOf(Constants.ID));
        subMap.put("paperRecord.type", String.valueOf(1));
        subMap.put("paperRecord.subjectId", String.valueOf(subjectId));
        // testTime is sent in milliseconds, summed over all levels played since the last restart.
        subMap.put("paperRecord.testTime", String.valueOf(spendTime));
        subMap.put("paperRecord.epId", String.valueOf(epId));
        subMap.put("id", String.valueOf(recordId));
        Log.e("TAG", "subMap==" + subMap);
        for (int i = 0; i < passThroughMiddleList.size(); i++) {//有多少关
            List<QuestionBean> qstMiddleList = passThroughMiddleList.get(i).getQueryQuestionList();
            for (int j = 0; j < qstMiddleList.size(); j++) {//有多少题
                QuestionBean qstMiddleListBean = qstMiddleList.get(j);
                subMap.put("record[" + position + "].paperMiddle", String.valueOf(qstMiddleListBean.getPaperMiddleId()));
                subMap.put("record[" + position + "].pointId", String.valueOf(qstMiddleListBean.getPointId()));
                subMap.put("record[" + position + "].answerLite", String.valueOf(qstMiddleListBean.getOptAnswer()));
                subMap.put("record[" + position + "].qstIdsLite", String.valueOf(qstMiddleListBean.getQstId()));
                // Unanswered questions get no userAnswer key. A key already in subMap from an
                // earlier submit at the same index is removed.
                if(!TextUtils.isEmpty(qstMiddleListBean.getUserAnswer()))
                    subMap.put("record[" + position + "].userAnswer", String.valueOf(qstMiddleListBean.getUserAnswer()));
                else
                    subMap.remove("record[" + position + "].userAnswer");
                subMap.put("record[" + position + "].qstType", String.valueOf(qstMiddleListBean.getQstType()));
                subMap.put("record[" + position + "].score", String.valueOf(qstMiddleListBean.getScore()));
                position++;
            }
        }
    }

    /**
     * 获取用户回答的答案集合
     */
    @Override
    public void setUserAnswer(int questionsort, int sort, String userAnswer) {
        // Stores the answer on the QuestionBean that mapSub reads at submit time; an index out of
        // range throws from List.get.
        Log.e("TAG", "\u95ef\u5173===\u83b7\u53d6\u63d0\u4ea4\u7b54\u6848questionsort=" + questionsort + "=position=" + sort + "=answer="+userAnswer);
        passThroughMiddleList.get(questionsort).getQueryQuestionList().get(sort).setUserAnswer(userAnswer);
    }

    /**
     * Fill-in and nested answers are not recorded by this screen, so these three callbacks do
     * nothing.
     */
    @Override
    public void setUserFillList(int questionsort, int position, int fillSort, String fillAnswer) {

    }

    @Override
    public void setUserAnswer(int questionsort, int position, int zhposition, String userAnswer) {

    }

    @Override
    public void setUserFillList(int questionsort, int position, int zhposition, int ansPosition, String fillAnswer) {

    }


    /**
     * The back and exit icons both open the exit dialog. The collection toggle flips isCollect
     * before the request; showCollectionText sets it again from the result. The empty check covers
     * clicks that come before the pages are built.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popExitDialog();
                break;
            case R.id.iv_exit:
                popExitDialog();
                break;
            case R.id.tv_collection:
                if (pagerList.isEmpty()) {
                    break;
                }
                if (isCollect) {
                    isCollect = false;
                    mPresenter.sendNoCollection(pagerList.get(qstPosition).qstId);
                } else {
                    isCollect = true;
                    mPresenter.sendCollention(pagerList.get(qstPosition).qstId);
                }
                break;
        }
    }

    /**
     * Besides setting the label and flag, it posts addCollection or cancelCollection on the
     * default EventBus for other subscribers.
     */
    @Override
    public void showCollectionText(boolean isCollection) {
        if(isCollection){
            tvCollection.setText("\u5df2\u6536\u85cf");
            isCollect = true;
            EventBus.getDefault().post(new MessageEvent("addCollection",""));
            Toast.makeText(this,"\u6536\u85cf\u6210\u529f",Toast.LENGTH_SHORT).show();
        }else{
            tvCollection.setText("\u6536\u85cf\u8bd5\u9898");
            isCollect = false;
            EventBus.getDefault().post(new MessageEvent("cancelCollection",""));
            Toast.makeText(this,"\u53d6\u6d88\u6536\u85cf\u6210\u529f",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Back never closes the screen directly; it pauses the timer through the exit dialog, and the
     * screen closes only after a successful finish submit.
     */
    @Override
    public void onBackPressed() {
        popExitDialog();
    }

    /**
     * Called with the index of the next question. For example, with 5 questions, index 5 opens the
     * success dialog if more levels remain, or the complete dialog on the last level.
     */
    public void scrollToPager(int position) {
        if (position < passThroughMiddleList.get(level).getQueryQuestionList().size()) {
            vpContent.setCurrentItem(position);
        } else if (level < passThroughMiddleList.size() - 1) {
            popSuccessDialog();
        } else {
            popCompleteDialog();
        }
    }

    /**
     * Removing the handler's messages stops ticks that would touch this activity's views after
     * destroy; the current dialog is dismissed along with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (dialog != null)
            dialog.dismiss();
    }
}
