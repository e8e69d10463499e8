/*
 * Shows one or more exam questions as swipeable pages and lets the user mark the question on
 * screen as a favorite. initData must call the presenter's frist before getNetData so the request
 * has a service to go through. The loaded list of QuestionBean objects then backs both the pages
 * and the favorite state. onPageScrolled keeps mPosition, id and the star icon in step with the
 * page being shown, and a star click sends add or cancel for that id. showCollection then writes
 * the result back into the shared list and posts a refresh event.
 */
package mireto.rongheng.test.activity.questioninfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.adapter.AnswerPagerAdapter;
import mireto.rongheng.test.entity.QuestionInfoEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.fragment.questioninfo.QuestionInfoFragment;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class QuestionInfoActivity extends MVPBaseActivity<QuestionInfoContract.View, QuestionInfoPresenter> implements QuestionInfoContract.View, ViewPager.OnPageChangeListener {

    TitleBar title;
    ImageView ivBack;
    TextView tvCenter;
    ImageView ivCollection;
    ViewPager vpQuestion;
    private ProgressDialog progressDialog;
    /**
     * Id string taken from the launching Intent's "qstId" extra; it stays null when there is no
     * Intent and is passed to the presenter as is.
     */
    private String qstId;
    private List<MVPBaseFragment> pagerList;
    /**
     * List returned by the server; index i is page i, so mPosition indexes straight into it.
     */
    private List<QuestionBean> entity;
    private int favoritesId;
    /**
     * Mirrors whether the question on screen is a favorite, and decides whether a star tap adds or
     * cancels.
     */
    private boolean isCollected;
    /**
     * Id of the question on the current page, refreshed by onPageScrolled and sent as the qstId of
     * favorite requests; it keeps the default 0 until onPageScrolled first runs.
     */
    private int id;
    private int mPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_info;
    }

    @Override
    protected void initData() {
        // Builds the Retrofit service the presenter uses; getNetData below depends on it having
        // run first.
        mPresenter.frist();
        progressDialog = new ProgressDialog(this);
        tvCenter.setText("试题详情");
        Intent intent = getIntent();
        if (intent != null) {
            qstId = intent.getStringExtra("qstId");
        }
        pagerList = new ArrayList<>();
        //页面监听
        vpQuestion.addOnPageChangeListener(this);
        // The result arrives later through showData, with the presenter showing the progress
        // dialog in between.
        mPresenter.getNetData(qstId);
    }

    @Override
    public void showData(QuestionInfoEntity questionInfoEntity) {
        // On a failed response only the server message is toasted; no pages are built and entity
        // stays as it was.
        if (!questionInfoEntity.isSuccess()) {
            Toast.makeText(this, questionInfoEntity.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        entity = questionInfoEntity.getEntity();

        // The star icon starts from the first question because the pager opens on index 0; a
        // favoritesId above 0 counts as collected.
        QuestionBean entityBean = entity.get(0);
        favoritesId = entityBean.getFavoritesId();
        if (favoritesId > 0) {
            isCollected = true;
            ivCollection.setImageResource(R.drawable.collect_click);
        } else {
            isCollected = false;
            ivCollection.setImageResource(R.drawable.collect);
        }

        // One fragment per question, each given its index as "sort" and its own bean, so fragment
        // i shows entity.get(i).
        for (int i = 0; i < entity.size(); i++) {
            QuestionInfoFragment questionInfoFragment = new QuestionInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("sort", i);
            bundle.putSerializable("entityBean", entity.get(i));
            questionInfoFragment.setArguments(bundle);
            pagerList.add(questionInfoFragment);
        }
        AnswerPagerAdapter adapter = new AnswerPagerAdapter(getSupportFragmentManager(), pagerList);
        vpQuestion.setAdapter(adapter);
    }

    @Override
    public void showCollection(boolean isCollect) {
        if (isCollect) {
            isCollected = true;
            // Writing the flag into the shared bean lets onPageScrolled restore the right icon
            // when the user swipes away and back; 1 is enough because only a value above 0 is
            // checked.
            entity.get(mPosition).setFavoritesId(1);
            ivCollection.setImageResource(R.drawable.collect_click);
            // Both branches post the same "refresh_collection" event so that other EventBus
            // subscribers can reload their favorites.
            EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            entity.get(mPosition).setFavoritesId(0);
            isCollected = false;
            ivCollection.setImageResource(R.drawable.collect);
            EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
            Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler for the back and star views, bound outside this class; a star tap picks cancel
     * or add from isCollected and sends the current page's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collection:
                LogUtil.e("onViewClicked  id=" + id);
                if (isCollected) {
                    mPresenter.cancelCollection(String.valueOf(id));
                } else {
                    mPresenter.addCollection(String.valueOf(id));
                }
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs repeatedly during a swipe with the index of the leftmost visible page, so the star
        // state tracks what is shown; for example, while dragging from page 2 to page 3, position
        // stays 2 until page 3 fully takes over.
        mPosition = position;
        id = entity.get(position).getId();
        favoritesId = entity.get(position).getFavoritesId();
        if (favoritesId > 0) {
            isCollected = true;
            ivCollection.setImageResource(R.drawable.collect_click);
        } else {
            isCollected = false;
            ivCollection.setImageResource(R.drawable.collect);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
