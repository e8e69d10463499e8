/*
 * Shows the graded result of one exam paper: a header with score, accuracy and times, then a paged
 * list of every question or only the wrong ones. initData requests the result by the "paperId"
 * extra, and while the server reports the paper as not yet read, showData asks again one second
 * later through the handler. Once the paper is read, initAllDate flattens all sections and child
 * questions into two lists that share the same beans. initNewData then cuts a page of up to ten
 * from the active list. Refresh, load-more and the all/wrong switch all reset or extend the
 * adapter through initNewData, steered by statues and showError.
 */
package mireto.rongheng.test.activity.result;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.adapter.ResultAdapter;
import mireto.rongheng.test.entity.AnswerEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.ResultsStepView;

public class ResultActivity extends MVPBaseActivity<ResultContract.View, ResultPresenter> implements ResultContract.View, EasyRefreshLayout.EasyEvent, BaseQuickAdapter.OnItemChildClickListener, ResultAdapter.OnNotifyDataSetChanged {
    RecyclerView rvContent;
    EasyRefreshLayout refreshLayout;
    private String paperId;
    private ProgressDialog progressDialog;
    private List<QuestionBean> questionAllList;//所有题目list
    private List<QuestionBean> questionErrorList;//错题list
    private final int PAGER_SIZE = 10;//加载更多数量
    private final int STATUES_LOADING = 0;//加载更多
    private final int STATUES_REFRESH = 1;//刷新
    private int statues = STATUES_REFRESH;//刷新加载状态
    private boolean showError = false;//是否显示错题
    private boolean init = false;//数据是否初始化完成
    /**
     * Null until the first readable result arrives, so initNewData must not take its load-more
     * branch before then.
     */
    private ResultAdapter resultAdapter;
    /**
     * A message with what 1 means fetch the result again; showData sends it while the paper is not
     * yet read.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mPresenter.getNetData(paperId);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initData() {
        mPresenter.frist();
        paperId = getIntent().getStringExtra("paperId");
        progressDialog = new ProgressDialog(this);
        // The dialog stays up across any retries and is closed only by the draw listener set in
        // initHeaderView.
        showProgressDialog();
        mPresenter.getNetData(paperId);
        // Refresh and load-more gestures come back to onRefreshing and onLoadMore, which only
        // toast until init is true.
        refreshLayout.addEasyEvent(this);
    }

    @Override
    public void showData(AnswerEntity answerEntity) {
        //未批阅完成时稍后重新请求
        if (TextUtils.equals(answerEntity.getEntity().getPaperRecord().getRead(), "false")) {
            // Instead of building the list, the handler calls getNetData again with the same
            // paperId one second later; this repeats for each unread response.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessageDelayed(msg, 1000);
            return;
        }
        String showResult = "";
        // If the paper type or its showResult is absent, the exception is caught and the adapter
        // gets an empty string.
        try {
            showResult = answerEntity.getEntity().getPaperType().getShowResult();
        } catch (Exception e) {
            Log.e("TAG", "parseData: 无此参数");
        }
        // Set before the lists are built so that the refresh and load-more guards open only once
        // data exists.
        init = true;
        initAllDate(answerEntity.getEntity().getPaperMiddleList());
        //设置数据
        resultAdapter = new ResultAdapter(initNewData(), showResult);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(resultAdapter);
        resultAdapter.setOnItemChildClickListener(this);
        resultAdapter.setNotifyDataSetChanged(this);
        resultAdapter.bindToRecyclerView(rvContent);
        //设置头部
        initHeaderView(answerEntity);
    }

    /**
     * 每次加载后 设置数据
     */
    private List<QuestionBean> initNewData() {

        // Returns the next slice of the active list (wrong questions when showError is set,
        // otherwise all) and closes the refresh or load-more spinner that asked for it. A refresh
        // starts at 0, while a load-more starts at the adapter's item count minus one for the
        // header row, so no question repeats. With 25 questions, a refresh gives 0–9, a load-more
        // with 11 items gives 10–19, and the next gives 20–24, clamped to 25; because the end then
        // equals the size, load-more is switched off. The first call, from showData, must be a
        // refresh because resultAdapter is still null then.
        List<QuestionBean> list = new ArrayList<>();
        //刷新状态
        if (statues == STATUES_LOADING)
            refreshLayout.loadMoreComplete();
        else
            refreshLayout.refreshComplete();
        //如果是刷新就从0开始 如果不是就从当前的size开始
        int currentStart = statues == STATUES_REFRESH ? 0 : resultAdapter.getItemCount() - 1;
        //加载多少
        int currentEnd = statues == STATUES_REFRESH ? PAGER_SIZE : resultAdapter.getItemCount() - 1 + PAGER_SIZE;
        //如果数据大于总数 就加载到总数量结束
        currentEnd = currentEnd > (!showError ? questionAllList : questionErrorList).size() ? (!showError ? questionAllList : questionErrorList).size() : currentEnd;
        //如果当前size等于总数 就说明加载到结束了
        if (currentEnd == (!showError ? questionAllList : questionErrorList).size()) {
            // Reaching the end of the list turns load-more off, and any shorter slice turns it
            // back on, so a refresh after switching filters restores it.
            refreshLayout.setLoadMoreModel(LoadModel.NONE);
        } else
            refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);

        for (int i = currentStart; i < currentEnd; i++) {
            list.add((!showError ? questionAllList : questionErrorList).get(i));
        }
        return list;
    }

    /**
     * 将所有题目装进一个list里面
     */
    private void initAllDate(List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList) {
        // Both lists are rebuilt from scratch on each readable response and hold the same bean
        // objects, so a change to a bean shows in both.
        questionAllList = new ArrayList<>();
        questionErrorList = new ArrayList<>();
        for (AnswerEntity.EntityBean.PaperMiddleListBean paperMiddleListBean : paperMiddleList) {
            //题目数量
            List<QuestionBean> questionBean = paperMiddleListBean.getQstMiddleList();
            //遍历出每一道题
            for (int i = 0; i < questionBean.size(); i++) {
                // Numbering restarts at 1 in each section and the section name is stored as the
                // flag; for example, the third question of a section gets "3".
                QuestionBean questionAllDate = questionBean.get(i);
                questionAllDate.setNu("" + (i + 1));
                questionAllDate.setFlag(paperMiddleListBean.getName());
                questionAllList.add(questionAllDate);
                // A status of 1 marks a question as wrong and copies it into the error list.
                if (questionAllDate.getStatus() == 1)
                    questionErrorList.add(questionAllDate);
                //是否有子题
                if (questionAllDate.getQstType() == 4 && questionAllDate.getQueryQuestionList() != null) {
                    // Child questions of a type-4 question follow right after their parent in both
                    // lists. Each takes the parent's qstId and favoritesId, a flag made of the
                    // section name plus the parent's number, and its own number from 1. For a
                    // section "A" whose second question has two children, the children get the
                    // flag "A-2" and the numbers "1" and "2".
                    List<QuestionBean> questionBeanList = questionAllDate.getQueryQuestionList();
                    for (int i1 = 0; i1 < questionBeanList.size(); i1++) {
                        QuestionBean zi = questionBeanList.get(i1);
                        zi.setQstId(questionAllDate.getQstId());
                        zi.setFavoritesId(questionAllDate.getFavoritesId());
                        zi.setFlag(paperMiddleListBean.getName() + "-" + (i + 1));
                        zi.setNu("" + (i1 + 1));
                        questionAllList.add(zi);
                        // Each child is checked for status 1 on its own, so a child can be in the
                        // error list while its parent is not, and the reverse.
                        if (zi.getStatus() == 1)
                            questionErrorList.add(zi);
                    }
                }
            }
        }
    }

    /**
     * 初始化头部
     */
    private void initHeaderView(AnswerEntity answerEntity) {
        View headerView;

        // The header is inflated fresh and added to the adapter at the end, which is why
        // initNewData subtracts one from the item count.
        headerView = View.inflate(this, R.layout.test_result_header, null);
        AnswerEntity.EntityBean.ExamPaperBean examPaper = answerEntity.getEntity().getExamPaper();
        AnswerEntity.EntityBean.PaperRecordBean paperRecord = answerEntity.getEntity().getPaperRecord();

        TextView tv_paper_name;
        TextView tv_score;
        TextView tv_description;
        ResultsStepView progress_round;
        TextView tv_submit_time;
        TextView tv_answer_time;
        TextView tv_subjective_score;
        TextView tv_objective_score;

        tv_paper_name = headerView.findViewById(R.id.tv_paper_name);
        tv_score = headerView.findViewById(R.id.tv_score);
        tv_description = headerView.findViewById(R.id.tv_description);
        progress_round = headerView.findViewById(R.id.progress_round);
        tv_submit_time = headerView.findViewById(R.id.tv_submit_time);
        tv_answer_time = headerView.findViewById(R.id.tv_answer_time);
        tv_subjective_score = headerView.findViewById(R.id.tv_subjective_score);
        tv_objective_score = headerView.findViewById(R.id.tv_objective_score);
        // Score, accuracy, times and description are filled only when the paper has a type; the
        // paper name below is set either way.
        if (answerEntity.getEntity().getPaperType() != null) {
            AnswerEntity.EntityBean.PaperTypeBean paperType = answerEntity.getEntity().getPaperType();
            if (paperType != null) {
                //头部显示字样 显示数据
                //得分数
                tv_score.setText("得分数：" + paperRecord.getUserScore());
                progress_round.setStepMax(100);
                // Accuracy is scaled onto the 0–100 step range and truncated by the int cast; for
                // example, 0.856 becomes 85.
                progress_round.setCurrentStep((int) (paperRecord.getAccuracy() * 100));
                tv_submit_time.setText(paperRecord.getAddTime());
                String s = Utils.formatDuring(paperRecord.getTestTime() * 1000);
                tv_answer_time.setText(s);
                tv_subjective_score.setText(Double.valueOf(paperRecord.getSubjectiveScore()) + "");
                tv_objective_score.setText(Double.valueOf(paperRecord.getObjectiveScore()) + "");
                if (paperType.getDescribtion() == null) {
                    tv_description.setText("");
                } else {
                    tv_description.setText(paperType.getDescribtion());
                }
                // Visibility follows showResult: null or "blank" hide both score and description,
                // "comment" hides only the score, and "score", "optionRate" or any other value
                // leave both shown.
                if (paperType.getShowResult() == null) {
                    tv_score.setVisibility(View.GONE);
                    tv_description.setVisibility(View.GONE);
                } else {
                    String result = paperType.getShowResult();
                    switch (result) {
                        case "score":
                            break;
                        case "comment":
                            tv_score.setVisibility(View.GONE);
                            break;
                        case "blank":
                            tv_score.setVisibility(View.GONE);
                            tv_description.setVisibility(View.GONE);
                            break;
                        case "optionRate":
                            break;
                    }
                }
            }
        }
        tv_paper_name.setText(examPaper.getName());
        // The progress dialog closes on the list's first draw after the header is attached; the
        // listener stays registered, so the close call repeats on later draws.
        rvContent.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                exitProgressDialog();
            }
        });
        resultAdapter.addHeaderView(headerView);
    }


    /**
     * Switching between wrong and all questions forces a refresh-style slice, so the list restarts
     * at the first ten of the chosen set.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_error:
                //检查错题
                showError = true;
                statues = STATUES_REFRESH;
                resultAdapter.setNewData(initNewData());
                break;
            case R.id.tv_check_all:
                //检查全部
                showError = false;
                statues = STATUES_REFRESH;
                resultAdapter.setNewData(initNewData());
                break;
            case R.id.iv_back:
                finish();
                break;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending retry message so the handler does not call the presenter after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onLoadMore() {
        // Before the first readable result the lists and adapter do not exist, so both list
        // gestures only toast.
        if (!init) {
            ToastUtil.showShort("暂无数据");
            return;
        }
        statues = STATUES_LOADING;
        // statues must be set first so that initNewData continues from the current count and the
        // new slice is appended.
        resultAdapter.addData(initNewData());
    }

    @Override
    public void onRefreshing() {
        if (!init) {
            ToastUtil.showShort("暂无数据");
            return;
        }
        statues = STATUES_REFRESH;
        resultAdapter.setNewData(initNewData());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps inside a row are handled by the adapter itself, which is given the clicked view id,
        // the position and the RecyclerView.
        resultAdapter.selectItem(view.getId(), resultAdapter, position, rvContent);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onSuccess(int position) {
        // Both lists hold the same QuestionBean objects and the adapter has already changed the
        // tapped one in place, so the list not shown needs no update.
    }
}
