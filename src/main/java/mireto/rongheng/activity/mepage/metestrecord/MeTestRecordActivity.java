/*
 * Shows a paged history of answered papers, using the same layout, refresh handling and paging as
 * the exam list screen. The presenter reports results through getNetData as a JSON string. That
 * string is checked for success, then parsed with Gson into ExamHistoryEntity and appended through
 * the adapter. A progress dialog is shown by the presenter before each request and closed on
 * completion, error or response. onError steps currentPage back after a failed load-more. Tapping
 * a child view of a row opens ResultActivity for that record.
 */
package mireto.rongheng.activity.mepage.metestrecord;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.adapter.HistoryAdapter;
import mireto.rongheng.entity.ExamHistoryEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.activity.result.ResultActivity;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeTestRecordActivity extends MVPBaseActivity<MeTestRecordContract.View, MeTestRecordPersenter> implements MeTestRecordContract.View {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    private int currentPage = 1;
    private int pageSize = 10;
    private HistoryAdapter mHistoryAdapter;
    private ProgressDialog progressDialog;
    private List<ExamHistoryEntity.EntityBean.QueryPaperRecordListBean> paperList;
    private int totalPager;
    /**
     * Holds the view binding made in initData; onDestroy releases it.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;
    /**
     * Tells getNetData and onError which indicator to close. It is never set back to NORMAL after
     * the first request.
     */
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    private int state = STATE_NORMAL;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_test;
    }

    @Override
    protected void initData() {
        // Creates the API client before getNetData uses it.
        mPresenter.First();
        // Binding must come before any bound view is touched, starting with ivBack below.
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("做题历史");
        // Created before the first request because the presenter calls showProgressDialog as soon
        // as getNetData starts.
        progressDialog = new ProgressDialog(this);
        // 数据填充
        paperList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mHistoryAdapter = new HistoryAdapter(R.layout.history_list, paperList);
        rv_content.setAdapter(mHistoryAdapter);
        // The first page is requested while state is NORMAL, so its callbacks close no indicator.
        mPresenter.getNetData(pageSize, currentPage);
        // easyRfreshLayout配置
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // totalPager is 0 until the first response, so load-more requests nothing before then.
                // With 4 pages, the last request is for page 4.
                if (currentPage < totalPager) {
                    state = STATE_LOADMORE;
                    currentPage++;
                    mPresenter.getNetData(pageSize, currentPage);
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                state = STATE_REFRESH;
                currentPage = 1;
                // The list is emptied in place so the adapter, which shares it, shows the new page
                // 1 alone.
                paperList.clear();
                mHistoryAdapter.notifyDataSetChanged();
                currentPage = 1;
                mPresenter.getNetData(pageSize, currentPage);
            }
        });
        // item的点击
        mHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MeTestRecordActivity.this, ResultActivity.class);
                // The record's qstrcdId is sent as a string under the paperId key.
                intent.putExtra("paperId", paperList.get(position).getQstrcdId() + "");
                startActivity(intent);
            }
        });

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
    public void getNetData(String response) {
        Log.e("TAG", "onResponse: ======" + response);
        // Also closed here, in addition to the presenter closing it on completion.
        Utils.exitProgressDialog(progressDialog);
        if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        } else if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString and getBoolean throw JSONException when the key is missing; then nothing
            // is parsed and the stack trace is only printed.
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                // The same string is parsed a second time, this time with Gson into the typed
                // entity.
                parseData(response);
            } else {
                Toast.makeText(MeTestRecordActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        } else if (state == STATE_LOADMORE) {
            // A failed load-more gives its page back, so the next load-more asks for it again.
            currentPage--;
            easylayout.loadMoreComplete();
        }
        // Shown for every failure; the message argument is not used.
        Toast.makeText(MeTestRecordActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    // 填充数据
    private void parseData(String response) {
        ExamHistoryEntity examHistoryEntity = new Gson().fromJson(response, ExamHistoryEntity.class);
        if (examHistoryEntity.isSuccess()) {
            List<ExamHistoryEntity.EntityBean.QueryPaperRecordListBean> listBean = examHistoryEntity.getEntity().getQueryPaperRecordList();
            // Appends to paperList, which the adapter shares, so the click handler's positions
            // stay valid.
            mHistoryAdapter.addData(listBean);
            totalPager = examHistoryEntity.getEntity().getPage().getTotalPageSize();
            boolean isLast = examHistoryEntity.getEntity().getPage().isLast();
            if (isLast) {
                // The last page turns load-more off; otherwise it stays enabled.
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            // Decided from the page just received, not from the whole list.
            if (listBean != null && listBean.size() > 0) {
                llCourseNone.setVisibility(View.GONE);
            } else {
                llCourseNone.setVisibility(View.VISIBLE);
                ttCourseNone.setText("暂时没有做题历史哦~~");
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes without setting a result.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initData, after the base class teardown.
        unbinder.unbind();
    }

}
