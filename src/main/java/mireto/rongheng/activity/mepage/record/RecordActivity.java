/*
 * Lists the current user's membership purchase records in a paged list with pull-to-refresh and
 * load-more. initData creates the presenter's service, sets up the list and adapter, requests page
 * 1, then registers the refresh and load-more handlers. Each request goes through the presenter,
 * which calls back onResponse or onError. Those callbacks close the matching refresh or load-more
 * indicator according to the state field, update the page count, and append rows. The adapter
 * shares the memberRecordDTOs list, so clearing that list empties the view.
 */
package mireto.rongheng.activity.mepage.record;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.MyAssociatorEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Utils;

/**
 * 开通记录
 */
public class RecordActivity extends MVPBaseActivity<RecordContract.View, RecordPresenter> implements RecordContract.View {

    TextView tvTitle;
    ImageView ivBack;
    RecyclerView rv_content;
    ImageView ivCourseMe;
    EasyRefreshLayout easylayout;
    private int currentPage = 1;
    private RecordAdapter recordAdapter;
    Unbinder unbinder;
    private List<MyAssociatorEntity.EntityBean.QueryTrxorderDetailListBean> memberRecordDTOs;
    private int totalPager;

    /**
     * The state tells the callbacks which indicator to close; the first load keeps STATE_NORMAL,
     * so neither indicator is closed for it.
     */
    private final int STATE_NORMAL = 1;// 上拉加载的常规状态值
    private final int STATE_REFRESH = 2;// 下拉刷新的状态值
    private final int STATE_MORE = 3;// 加载下一页
    private int state = STATE_NORMAL;// 记录当前状态，默认为常规状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initData() {
        // Must run before getNetRecord, because it creates the service object that the request
        // uses.
        mPresenter.Frist();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通记录");
        memberRecordDTOs = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recordAdapter = new RecordAdapter(R.layout.item_record_associator, memberRecordDTOs);
        rv_content.setAdapter(recordAdapter);

        // The first request goes out before the refresh listeners are attached, with currentPage
        // 1.
        getNetRecord();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // With totalPager 3 and currentPage 2, page 3 is requested; at page 3 the spinner
                // is just closed.
                if (currentPage < totalPager) {
                    state = STATE_MORE;
                    currentPage++;
                    getNetRecord();

                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                state = STATE_REFRESH;
                currentPage = 1;
                // Clearing the shared list and notifying first keeps old rows from staying above
                // the fresh page 1.
                memberRecordDTOs.clear();
                recordAdapter.notifyDataSetChanged();
                getNetRecord();

            }
        });
    }

    private void getNetRecord() {
        mPresenter.getNetRecord(this, String.valueOf(currentPage));
    }


    @Override
    public void onError(String msg) {
        if (state == STATE_MORE) {
            // Rolls back the increment made in onLoadMore, so the same page is asked for again on
            // the next scroll.
            currentPage--;
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onResponse(MyAssociatorEntity myAssociatorEntity) {
        // Closes the indicator before checking success, so a failed or empty reply still ends the
        // spinner.
        if (state == STATE_MORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
        if (myAssociatorEntity.isSuccess()) {
            MyAssociatorEntity.EntityBean.PageBean page = myAssociatorEntity.getEntity().getPage();
            // Stored for the currentPage < totalPager check in onLoadMore.
            totalPager = page.getTotalPageSize();
            // On the last page, load-more is switched off entirely.
            if (page.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }

            // A zero total shows the empty-state image; any result hides it.
            if (page.getTotalResultSize() > 0) {
                ivCourseMe.setVisibility(View.GONE);
            } else {
                ivCourseMe.setVisibility(View.VISIBLE);
            }
            // A null list leaves the rows unchanged, but the paging and empty-state updates above
            // still apply.
            if (myAssociatorEntity.getEntity().getQueryTrxorderDetailList() !=null ) {
                Log.e("TAG","myAssociatorEntity.getEntity().getQueryTrxorderDetailList():"+myAssociatorEntity.getEntity().getQueryTrxorderDetailList().size());
                // addData appends to the shared list, so pages accumulate in request order.
                recordAdapter.addData(myAssociatorEntity.getEntity().getQueryTrxorderDetailList());
            }
        } else {
            // A reply marked unsuccessful only shows its message; the list, page count and
            // load-more mode stay unchanged.
            Utils.setToast(myAssociatorEntity.getMessage());
        }
    }

    /**
     * Binds each purchase record to one row of item_record_associator.
     */
    public class RecordAdapter extends BaseQuickAdapter<MyAssociatorEntity.EntityBean.QueryTrxorderDetailListBean, BaseViewHolder> {

        public RecordAdapter(int layoutResId,
                             List<MyAssociatorEntity.EntityBean.QueryTrxorderDetailListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,
                               MyAssociatorEntity.EntityBean.QueryTrxorderDetailListBean item) {
            helper.setText(R.id.tv_gold, item.getCourseName())
                    .setText(R.id.tv_order_ass, item.getOrderNo())
                    .setText(R.id.tv_time_ass, item.getCreateTime())
                    .setText(R.id.tv_money_ass, item.getSourcePrice() + "")
                    .setText(R.id.tv_data_ass, item.getBeginTime()+"-"+item.getLastUpdateTime());
            ImageView image_pmg = helper.getView(R.id.image_pmg);
            // The course image path is relative and is joined to the site root before Glide loads
            // it.
            Glide.with(mContext).load("https://www.app.example"+item.getCourseImg()).into(image_pmg);
        }
    }

    public void onViewClicked() {
        finish();
    }
}
