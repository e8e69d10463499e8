/*
 * Lists the user's exchange records page by page, with pull-to-refresh and load-more, and shows an
 * empty placeholder when there are none. Each fetch sets currentPage and calls the presenter,
 * which answers through exchangeRecordData, showProgress and hindProgress. isLoading tells
 * exchangeRecordData whether to append the page or replace the list. A "refresh_class_group"
 * message on the event bus reloads from page one, and the row buttons open logistics info or the
 * comment publisher for that record.
 */
package mireto.rongheng.activity.yingxiao.exchange_record;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.wuliu_info.WuLiuInfoActivity;
import mireto.rongheng.adapter.ExchangeRecodeAdapter;
import mireto.rongheng.clazz.activity.publish.PublishActivity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.ExChangeRecordEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 兑换记录
 */
public class ExchangeRecordActivity extends MVPBaseActivity<ExchangeRecordContract.View, ExchangeRecordPresenter> implements ExchangeRecordContract.View, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.record_default)
    RelativeLayout recordDefault;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    /**
     * Starts with an empty list; responses fill it through setNewData or addData.
     */
    private ExchangeRecodeAdapter adapter;
    /**
     * Page number the next request asks for; set before each onNetResponse call.
     */
    private int currentPage = 1;
    /** The last page that arrived; a load-more asks for the one after it. */
    private int loadedPage = 1;
    private ProgressDialog progressDialog;
    /**
     * True after a load-more so the arriving page is appended; refresh and bus events clear it so
     * the page replaces the list.
     */
    private boolean isLoading = false;
    /**
     * Total page count from the last response; 0 until the first one arrives.
     */
    int totalPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_recode;
    }

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("兑换记录");
        progressDialog = new ProgressDialog(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ExchangeRecodeAdapter(this, new ArrayList<ExChangeRecordEntity.EntityBean.RecordBean>());
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroy; onEvent then receives MessageEvent posts
        // on the main thread.
        EventBus.getDefault().register(this);

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                //加载更多
                isLoading = true;
                // Example: with loadedPage 2 and totalPager 3, page 3 is requested; once it
                // arrives loadedPage is 3 and further load-mores send nothing. Before any response
                // totalPager is 0, so nothing is sent.
                if (loadedPage < totalPager) {
                    currentPage = loadedPage + 1;
                    onNetResponse();
                }
            }

            @Override
            public void onRefreshing() {
                //下拉刷新
                currentPage = 1;
                isLoading = false;
                onNetResponse();
            }
        });
        // First load, of page one, when the screen opens.
        onNetResponse();
        adapter.setOnItemChildClickListener(this);
    }

    public void onNetResponse() {
        mPresenter.exchangeRecordPresenter(currentPage);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Reports result code 1001 to the caller before closing.
        setResult(1001);
        finish();
    }

    //获取数据
    @Override
    public void exchangeRecordData(ExChangeRecordEntity.EntityBean exChangeRecordEntity) {
        // Set only when a page arrives, so after a failed request the next load-more asks for the
        // same page again.
        loadedPage = currentPage;
        totalPager = exChangeRecordEntity.getPage().getTotalPageSize();
        // The last page turns load-more off and any other page turns it back on, which matters
        // after a refresh follows a last page.
        if (exChangeRecordEntity.getPage().isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        // A null list leaves the adapter as it was and only shows a toast.
        if (exChangeRecordEntity.getOrderList() == null) {
            ToastUtil.showShort("无法加载更多");
        } else {
            if (isLoading) {
                adapter.addData(exChangeRecordEntity.getOrderList());
            } else {
                adapter.setNewData(exChangeRecordEntity.getOrderList());
            }
        }
        //如果有
        if (adapter.getItemCount() > 0) {
            recordDefault.setVisibility(View.GONE);
        } else {
            recordDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示弹窗
     */
    @Override
    public void showProgress() {
        Utils.showProgressDialog(progressDialog);
    }

    /**
     * 取消弹窗
     */
    @Override
    public void hindProgress() {
        // Stops whichever indicator the refresh layout is showing, refresh or load-more, after any
        // response or error.
        Utils.exitProgressDialog(progressDialog);
        if (easylayout.isRefreshing()) {
            easylayout.refreshComplete();
        } else if (easylayout.isLoading()) {
            easylayout.loadMoreComplete();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.watch_btn:
                //查看物流
                startActivity(new Intent(this, WuLiuInfoActivity.class).putExtra("recordPublishGoodComment", this.adapter.getItem(position)));
                break;
            case R.id.pingjia_btn:
                //发布评论
                ExChangeRecordEntity.EntityBean.RecordBean  recordBean = this.adapter.getItem(position);
                Log.e("TAG", "onItemChildClick: "+recordBean.toString() );
                Intent intent = new Intent(ExchangeRecordActivity.this, PublishActivity.class);
                // The record's course id goes to the publish screen as classId, with type 14.
                int orderId = recordBean.getCourseId();
                intent.putExtra("classId", orderId);
                intent.putExtra("type", 14);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        // Only this message text causes a reload from page one that replaces the list.
        if (TextUtils.equals("refresh_class_group", message.message)) {
            currentPage = 1;
            isLoading = false;
            onNetResponse();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
