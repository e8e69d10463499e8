/*
 * Runs ordered practice for one paper, loading its questions from the presenter in pages of ten.
 * Questions are kept in a list with one slot per question; each slot stays null until its page
 * arrives, so each index matches a ViewPager page, and an end page follows the last question. The
 * first page builds the list and the pager through parsePractiseData. Later pages fill slots
 * through addQuestionBean; they are requested when the user reaches an unloaded page boundary or
 * jumps from the answer card. AnswerInterface callbacks store answers on the beans and record them
 * through submitRecord, and the collect button's replies come back to AddCollection and
 * CancelCollection.
 */
package mireto.rongheng.test.activity.practise_order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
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
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.Interface.TestFragmentDialog;
import mireto.rongheng.R;
import mireto.rongheng.entity.LikeEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.Interface.AnswerInterface;
import mireto.rongheng.test.entity.PractiseEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.extract.TestExtractClass;
import mireto.rongheng.test.fragment.PractiseOrderFragment;
import mireto.rongheng.test.fragment.paper.PracOrderEndFragment;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.AnswerGuideDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PractiseOrderActivity extends MVPBaseActivity<PractiseOrderContract.View, PractiseOrderPresenter> implements PractiseOrderContract.View, ViewPager.OnPageChangeListener, AnswerInterface, TestFragmentDialog.TestCollection {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.tv_pause_start)
    TextView tvPauseStart;
    @BindView(R.id.tv_sheet_submit)
    TextView tvSheetSubmit;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_another_do)
    TextView tvAnotherDo;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    /**
     * One fragment per question slot plus the end fragment at the last index, so its size is one
     * more than queryQuestionList's.
     */
    private List<Fragment> pagerList;
    /**
     * Holds one slot per question of the paper; a slot stays null until its page of ten arrives,
     * so index n sits on page n/10+1, e.g. index 23 is on page 3.
     */
    private List<QuestionBean> queryQuestionList;
    /**
     * Index of the page currently shown, set by onPageSelected; it equals the question count while
     * the end page is shown.
     */
    private int qstPosition = 0;
    /**
     * Question index saved when the sheet button jumps to the end page; back returns there and
     * resets it to -1, which means no saved position.
     */
    private int lastPageNumber = -1;
    private int questionsort = 0;
    /**
     * Index requested by scrollToViewPager, used by addQuestionBean to jump there once the missing
     * page arrives.
     */
    private int numberFromCard = 0;
    private int qstId = 0;
    /**
     * Question the collect button was tapped on; its reply marks this question's favoritesId.
     */
    private QuestionBean collectQuestion;
    /**
     * Whether the shown question is collected; decides if the collect button adds or cancels.
     */
    private boolean isCollect;
    private ProgressDialog progressDialog;
    /**
     * Paper id from the launching intent, sent with every page request.
     */
    private String id;
    private int again;
    private TestExtractClass testExtractClass;
    /**
     * Exam paper id from the first page reply, used for the reset and for answer records, so it
     * stays 0 until page 1 is parsed.
     */
    private int epId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initData() {
        // frist must run before getPractiseData, because it creates the request service the
        // presenter uses.
        mPresenter.frist();
        progressDialog = new ProgressDialog(this);
        testExtractClass = new TestExtractClass();
        tvTiming.setVisibility(View.GONE);
        tvPauseStart.setVisibility(View.GONE);
        AnswerGuideDialog dialog = new AnswerGuideDialog(this);
        dialog.show();
        tvCollection.setVisibility(View.VISIBLE);
        tvQuestionCount.setVisibility(View.VISIBLE);
        tvCurrentNum.setVisibility(View.VISIBLE);
        tvSheetSubmit.setVisibility(View.VISIBLE);
        queryQuestionList = new ArrayList<>();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        again = intent.getIntExtra("again", 0);
        tvSheetSubmit.setText("答题卡/退出");
        tvAnotherDo.setText("重新做题");
        // Only page 1 is requested here; its reply goes to parsePractiseData, which builds the
        // pager.
        mPresenter.getPractiseData(id,1 );
    }

    /**
     * Returns the bean at a slot, or null when the slot's page has not loaded or the position is
     * past the last question, as the end page's index is.
     */
    public QuestionBean getQuestionBean(int position) {
        if (queryQuestionList != null && position < queryQuestionList.size()) {
            return queryQuestionList.get(position);
        }
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_sheet_submit, R.id.tv_another_do,R.id.tv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // From the end page this returns to the saved question instead of leaving; a
                // second back then finishes.
                if (lastPageNumber >= 0) {
                    vpContent.setCurrentItem(lastPageNumber);
                    lastPageNumber = -1;
                } else {
                    finish();
                }
                break;
            case R.id.tv_collection:
                // Does nothing before the pager exists or while the shown question's page is
                // unloaded. The button is hidden on the end page, so qstPosition is a question
                // index here.
                if (pagerList == null || queryQuestionList.get(qstPosition) == null) {
                    break;
                }
                Log.i("TAG", "qstPosition=" + qstPosition + "=pagerList=" + pagerList.size());
                // Type 4 questions are collected by their own id; all other types are collected by
                // qstId.
                if (queryQuestionList.get(qstPosition).getQstType() == 4) {
                    qstId = queryQuestionList.get(qstPosition).getId();
                } else {
                    qstId = queryQuestionList.get(qstPosition).getQstId();
                }
                Log.e("TAG", "qstId==" + qstId);
                collectQuestion = queryQuestionList.get(qstPosition);
                // isCollect comes from the shown question's favoritesId, set by onPageSelected or
                // by the last collect reply.
                if (isCollect) {
                    testExtractClass.cancelCollection(String.valueOf(qstId),this,"PractiseOrderActivity");
                } else {
                    testExtractClass.addCollection(String.valueOf(qstId), this,"PractiseOrderActivity");
                }
                break;
            case R.id.tv_sheet_submit:
                if (pagerList == null) {
                    break;
                }
                // On the end page this button only exits. Otherwise it remembers the current
                // question and, if the last question is still unloaded, requests its page. With 35
                // questions that is (35-1)/10+1 = 4, covering indices 30..39.
                if (pagerList.size()-1 == qstPosition) {
                    Log.i("TAG", "。。。。=交卷。。。。。");
                    finish();
                } else {
                    lastPageNumber = qstPosition;
                    if(queryQuestionList.get(queryQuestionList.size()-1)==null){
                        mPresenter.getPractiseData(id,(queryQuestionList.size()-1)/10+1);
                    }
                    // The last pager index holds the end fragment.
                    vpContent.setCurrentItem(pagerList.size() - 1);
                }
                break;
            case R.id.tv_another_do://再做一次, 重新做题
                // Clears local answers, asks the server to reset this paper, and posts a
                // LikeEntity with again set for EventBus listeners. The screen then closes without
                // waiting for the reset reply.
                queryQuestionList.clear();
                mPresenter.refreshPractise(epId);
                LikeEntity likeEntity = new LikeEntity();
                likeEntity.setAgain(true);
                EventBus.getDefault().post(likeEntity);
                finish();
                break;
        }
    }

    @Override
    public void addQuestionBean(String response) {
        // Handles pages after the first. Each slot index is (page-1)*10+i, so the fifth question
        // of page 3 lands at 24. Slots already filled are left alone, so a page fetched twice
        // keeps beans that already hold user answers.
        PractiseEntity practiseEntity = new Gson().fromJson(response, PractiseEntity.class);
        PractiseEntity.EntityBean.PageBean pageBean = practiseEntity.getEntity().getPage();
        int currentPage = pageBean.getCurrentPage();
        List<QuestionBean> questionList = practiseEntity.getEntity().getQueryQuestionList();
        if (questionList != null && questionList.size() > 0) {
            int size = questionList.size();
            for (int i = 0; i < size; i++) {
                int number = (currentPage - 1) * 10 + i;
                if (queryQuestionList.get(number) == null) {
                    queryQuestionList.set(number, questionList.get(i));
                }
            }
        }
        // The question shown may have been waiting for this page: its label and flag come now.
        if (qstPosition < queryQuestionList.size() && queryQuestionList.get(qstPosition) != null) {
            onPageSelected(qstPosition);
        }
        // A card jump that was waiting for this page is completed here and its flag is cleared.
        if (mPresenter.isFromCard()) {
            vpContent.setCurrentItem(numberFromCard);
            mPresenter.setFromCard(false);
        }
        exitProgressDialog();
    }

    @Override
    public void parsePractiseData(String response) {
        // Handles page 1. It records the paper id, appends one null per question in
        // totalResultSize so later pages can be placed by index, then fills the first page.
        // Because the nulls are appended, the list must be empty on entry, as initData and
        // refreshPractise leave it.
        PractiseEntity practiseEntity = new Gson().fromJson(response, PractiseEntity.class);
        epId = practiseEntity.getEntity().getExamPaper().getId();
        PractiseEntity.EntityBean.PageBean pageBean = practiseEntity.getEntity().getPage();
        int currentPage = pageBean.getCurrentPage();
        int totalResultSize = pageBean.getTotalResultSize();
        for (int i = 0; i < totalResultSize; i++) {
            queryQuestionList.add(null);
        }
        List<QuestionBean> questionList = practiseEntity.getEntity().getQueryQuestionList();
        if (questionList != null && questionList.size() > 0) {
            int size = questionList.size();
            for (int i = 0; i < size; i++) {
                int number = (currentPage - 1) * 10 + i;
                if (queryQuestionList.get(number) == null) {
                    queryQuestionList.set(number, questionList.get(i));
                }
            }
        }
        // With no questions the pager is not built, so pagerList stays null and the buttons that
        // check it do nothing.
        if (queryQuestionList.size() > 0) {
            // The end page receives the paper id and the state no.
            PracOrderEndFragment fragment = new PracOrderEndFragment();
            Bundle bundle = new Bundle();
            bundle.putString("paperId", id);
            bundle.putString("state", "no");
            fragment.setArguments(bundle);
            initViewPager(queryQuestionList, fragment);
        }
    }

    @Override
    public void refreshPractise(String response) {
        try {
            // On success a fresh list is made before page 1 is requested, because
            // parsePractiseData appends its nulls. The server message is toasted either way; a
            // reply missing either field is only printed.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                queryQuestionList = new ArrayList<>();
                mPresenter.getPractiseData(id,1);
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager(List<QuestionBean> queryQuestionList, PracOrderEndFragment fragment) {
        pagerList = new ArrayList<>();
        // Reads slot 0 directly and relies on page 1 having filled it; later slots set the label
        // in onPageSelected.
        if (queryQuestionList.get(0).getFavoritesId() > 0) {
            isCollect = true;
            tvCollection.setText("已收藏");
        } else {
            isCollect = false;
            tvCollection.setText("收藏试题");
        }
        PractiseOrderFragment practiseOrderFragment;
        for (int i = 0; i < queryQuestionList.size(); i++) {
            // Each fragment receives only its slot index as the position argument, not the bean.
            practiseOrderFragment = new PractiseOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            practiseOrderFragment.setArguments(bundle);
            pagerList.add(practiseOrderFragment);
        }
        pagerList.add(fragment);
        // The adapter serves the prebuilt fragments from pagerList by position.
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pagerList.get(position);
            }

            @Override
            public int getCount() {
                return pagerList.size();
            }
        });
        Utils.exitProgressDialog(progressDialog);
        tvQuestionCount.setText("/" + queryQuestionList.size());
        tvCurrentNum.setText("1");
        qstPosition = 0;
        // When the pager is rebuilt after the end page changed the views, this restores the
        // counters and the sheet button label.
        if (TextUtils.equals(tvSheetSubmit.getText().toString(), "退出")) {
            tvCollection.setVisibility(View.VISIBLE);
            tvQuestionCount.setVisibility(View.VISIBLE);
            tvCurrentNum.setVisibility(View.VISIBLE);
            tvSheetSubmit.setText("答题卡/退出");
        }
        // The listener is added only after the adapter is set, which is why the label and counters
        // for page 0 are set above.
        vpContent.addOnPageChangeListener(this);
    }

    public void scrollToViewPager(int position) {
        // Jumps at once when the card position's slot is loaded. Otherwise it sets the card flag
        // and requests that position's page, and addQuestionBean makes the jump when the page
        // arrives. Position 25 requests page 25/10+1 = 3, which covers slots 20..29; position 0
        // sends no request.
        numberFromCard = position;
        if (queryQuestionList != null && queryQuestionList.get(position) != null) {
            vpContent.setCurrentItem(position);
        } else {
            mPresenter.setFromCard(true);
            if (position <= 0) {
                return;
            }
            if (position % 10 == 0) {
                mPresenter.getPractiseData(id,position / 10 + 1);
            } else {
                mPresenter.getPractiseData(id,position / 10 + 1);
            }
        }
    }

    @Override
    public void setUserAnswer(int questionsort, int position, String answer) {
        Log.e("TAG", "练习题各个题答案setUserAnswer: questionsort===" +queryQuestionList+ "=questionsort=" + questionsort + "=position=" + position + "=answer=" + answer);
        queryQuestionList.get(questionsort).setUserAnswer(answer);
        mPresenter.submitRecord(epId,queryQuestionList.get(questionsort).getQstId());
    }

    @Override
    public void setUserAnswer(int questionsort, int position, int zhposition, String answer) {
        Log.i("TAG", "练习题中综合题答案setUserAnswer" + queryQuestionList + "=questionsort=" + questionsort + "=position=" + position + "=zhposition=" + zhposition + "=answer=" + answer);
        queryQuestionList.get(position).getQueryQuestionList().get(zhposition).setUserAnswer(answer);
        mPresenter.submitRecord(epId, queryQuestionList.get(position).getQstId());
    }

    @Override
    public void setUserFillList(int questionsort, int position, int ansPosition, String answer) {
        Log.e("TAG", "练习题中综合题答案setUserFillList;" + queryQuestionList + "=questionsort=" + questionsort + "=position=" + position + "=ansPosition=" + ansPosition + "=answer=" + answer);
        List<String> userFillList = queryQuestionList.get(questionsort).getUserFillList();
        if (userFillList.size() <= ansPosition + 1) {
            for (int i = userFillList.size(); i < ansPosition + 1; i++) {
                userFillList.add(i, "");
            }
            userFillList.set(ansPosition, answer);
        } else {
            userFillList.set(ansPosition, answer);
        }
        queryQuestionList.get(questionsort).setUserFillList(userFillList);
        mPresenter.submitRecord(epId,queryQuestionList.get(questionsort).getQstId());
    }

    @Override
    public void setUserFillList(int questionsort, int position, int zhposition, int ansPosition, String answer) {
        Log.e("TAG", "练习题中综合题答案setUserFillList;" + queryQuestionList + "=zhposition=" + zhposition + "=ansPosition=" + ansPosition + "=questionsort=" + questionsort + "=position=" + position + "=ansPosition=" + ansPosition + "=answer=" + answer);
        List<String> userFillList = queryQuestionList.get(position).getQueryQuestionList().get(zhposition).getUserFillList();
        if (userFillList.size() <= ansPosition + 1) {
            for (int i = userFillList.size(); i < ansPosition + 1; i++) {
                userFillList.add(i, "");
            }
            userFillList.set(ansPosition, answer);
        } else {
            userFillList.set(ansPosition, answer);
        }
        queryQuestionList.get(position).getQueryQuestionList().get(zhposition).setUserFillList(userFillList);
        mPresenter.submitRecord(epId,queryQuestionList.get(position).getQstId());
    }

    @Override
    public void onBackPressed() {
        if (lastPageNumber >= 0) {
            vpContent.setCurrentItem(lastPageNumber);
            lastPageNumber = -1;
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        qstPosition = position;
        tvCurrentNum.setText("" + (position + 1));
        if (position < queryQuestionList.size()) {
            // On the last slot of a page (index % 10 == 9), requests the next page if its first
            // slot is empty. Index 19 with slot 20 empty requests page 19/10+2 = 3. The last
            // question is excluded, which keeps position+1 in range.
            if (position > 0 && ((position % 10) == 9) && position != queryQuestionList.size() - 1 && (queryQuestionList.get(position + 1) == null)) {
                mPresenter.getPractiseData(id,(position / 10) + 2);//(position / 10) + 2 第几页
            }
            // On the first slot of a page, requests the previous page if its last slot is empty,
            // as after a jump from the card. Index 20 with slot 19 empty requests page 20/10 = 2.
            if (position > 0 && ((position % 10) == 0) && (queryQuestionList.get(position - 1) == null)) {
                mPresenter.getPractiseData(id,position / 10);//position / 10 第几页
            }
            // An unloaded slot keeps the previous label; addQuestionBean calls this method again
            // once the slot fills.
            if (queryQuestionList.get(position) != null) {
                questionsort = queryQuestionList.get(position).getSort();
                if (queryQuestionList.get(position).getFavoritesId() > 0) {
                    isCollect = true;
                    tvCollection.setText("已收藏");
                } else {
                    isCollect = false;
                    tvCollection.setText("收藏试题");
                }
            }
        }
        // The end page has no number or collect action, so those views are hidden and the button
        // only exits.
        if (position == pagerList.size() - 1) {
            tvCollection.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            tvSheetSubmit.setText("退出");
        } else {
            tvCollection.setVisibility(View.VISIBLE);
            tvCurrentNum.setVisibility(View.VISIBLE);
            tvQuestionCount.setVisibility(View.VISIBLE);
            tvSheetSubmit.setText("答题卡/退出");
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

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
     * On success, flips the button to collected, marks the tapped question collected so its label
     * stays when it is shown again, and posts addCollection on EventBus. The toast shows the
     * server message either way.
     */
    @Override
    public void AddCollection(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                tvCollection.setText("已收藏");
                isCollect = true;
                // 1 counts as collected because onPageSelected tests for a value above 0.
                collectQuestion.setFavoritesId(1);
                Log.e("TAG", "我是添加收藏第几次：");
                EventBus.getDefault().post(new MessageEvent("addCollection", ""));
            }
            Utils.setToast(this, "收藏" + message);
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=AddCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Mirror of AddCollection: on success, resets the button, marks the tapped question not
     * collected and posts cancelCollection.
     */
    @Override
    public void CancelCollection(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                tvCollection.setText("收藏试题");
                isCollect = false;
                // -1 counts as not collected, by the same above-0 test.
                collectQuestion.setFavoritesId(-1);
                Log.e("TAG", "我是取消收擦：");
                EventBus.getDefault().post(new MessageEvent("cancelCollection", ""));
            }
            Utils.setToast(this, "取消收藏" + message);
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=CancelCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

}
