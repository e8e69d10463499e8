/*
 * Shows a paged exam list in a RecyclerView inside an EasyRefreshLayout. initData has the
 * presenter create its API client, sets up the list and asks for page 1. The refresh and load-more
 * handlers set currentPage and state, then call the presenter. The presenter answers through
 * onResponse or onError, which use state to close the right indicator. paperList is handed to the
 * adapter, and the item click handler reads it by position, so refreshing clears it in place
 * rather than replacing it.
 */
package mireto.rongheng.activity.mepage.metest;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.adapter.TestListAdapter;
import mireto.rongheng.test.entity.TestListEntity;

public class MeTestActivity extends MVPBaseActivity<MeTestContract.View,MeTestPresenter> implements MeTestContract.View {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    /**
     * 1-based page number, sent with pageSize as the currentPage and pageSize request parameters.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private TestListAdapter meTestAdapter;
    private List<TestListEntity.EntityBean.PaperListBean> paperList;
    /**
     * Total page count from the latest successful response. It stays 0 until then, so load-more
     * requests nothing before the first page arrives.
     */
    private int totalPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;
    /**
     * Records which gesture started the pending request, so the callbacks close the matching
     * indicator. It is set by the refresh and load-more handlers and is not reset after a
     * response, so NORMAL only applies to the first request.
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
    public void onError(String msg) {
        // Only closes the running indicator; the message is not shown.
        if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        } else if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        }
    }

    @Override
    public void onResponse(TestListEntity testListEntity) {
        // The indicator is closed before isSuccess is checked, so a failed response still ends the
        // spinner.
        if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        } else if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        }
        if (testListEntity.isSuccess()) {
            // 给bargainCount赋值
            if (testListEntity.getEntity().getQueryPaper() != null) {
                // Skipped when queryPaper is null; otherwise a bargainCount of 0 gives false and
                // any positive count gives true.
                meTestAdapter.setBargain(testListEntity.getEntity().getQueryPaper().getBargainCount() > 0);
            }
            meTestAdapter.addData(testListEntity.getEntity().getPaperList());
            totalPager = testListEntity.getEntity().getPage().getTotalPageSize();
            boolean isLast = testListEntity.getEntity().getPage().isLast();
            // When the server marks this page as last, load-more is turned off, so onLoadMore is
            // no longer offered at the end of the list.
            if (isLast) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            // Decided from the page just received, not from the whole list.
            if (testListEntity.getEntity().getPaperList() != null && testListEntity.getEntity().getPaperList().size() > 0) {
                llCourseNone.setVisibility(View.GONE);
            } else {
                llCourseNone.setVisibility(View.VISIBLE);
                ttCourseNone.setText("暂时没有考试哦~~");
            }
        }
    }

    @Override
    protected void initData() {
        // Must come before easyData, because getTestData uses the API client that Frist creates.
        mPresenter.Frist();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的考试");
        easyData();
    }

    private void easyData() {
        paperList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        meTestAdapter = new TestListAdapter(R.layout.test_fragment_adpater, paperList);
        rv_content.setAdapter(meTestAdapter);
        // The first request runs with state NORMAL, so its response closes no indicator.
        getTestData();
        // easyRfreshLayout配置
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // With totalPager 3, pages 2 and 3 are requested in turn; at currentPage 3 the
                // gesture is just closed.
                if (currentPage < totalPager) {
                    state = STATE_LOADMORE;
                    currentPage++;
                    getTestData();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                currentPage = 1;
                state = STATE_REFRESH;
                // Rows are cleared before the request, so the new page 1 replaces them instead of
                // being appended.
                paperList.clear();
                meTestAdapter.notifyDataSetChanged();
                getTestData();
            }
        });
        // item的点击
        meTestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes paperList, the same list the adapter shows.
                mPresenter.getTestDetailsData(MeTestActivity.this,paperList.get(position).getId());
            }
        });
    }

    // 考试列表的接口数据
    private void getTestData() {
        // Both numbers are sent as strings.
        mPresenter.getTestData(this,String.valueOf(pageSize),String.valueOf(currentPage));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The caller receives result code 1001 when the back icon is used.
        setResult(1001);
        finish();
    }
}
