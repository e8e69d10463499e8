/*
 * Shows the points store home screen as a vertical list whose content comes from one home request
 * made through the presenter. The request runs when the screen opens and again on each
 * pull-to-refresh. The response entity is parsed into IntegralMailEntity and wrapped in a new
 * adapter. An EventBus subscription, registered in initData and unregistered in onDestroy, redraws
 * the first row when a points event arrives.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.intergral_mail.adapter.IntegralMailHomeAdapter;
import mireto.rongheng.activity.yingxiao.intergral_mail.entity.IntegralMailEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralMallActivity extends MVPBaseActivity<IntegralMailContract.View, IntegralMailPresenter> implements IntegralMailContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;

    private IntegralMailHomeAdapter integralMailAdapter;
    private ProgressDialog progressDialog;

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("积分商城");

        progressDialog = new ProgressDialog(this);
        // The whole home screen arrives in one response, so only pull-to-refresh is used, paging
        // is switched off and onLoadMore does nothing.
        easylayout.setLoadMoreModel(LoadModel.NONE);
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                onNetData();
            }

        });

        onNetData();
        EventBus.getDefault().register(this);
    }

    public void onNetData() {
        mPresenter.getIntegralMailData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    public void showLoading() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void hideLoading() {
        if (null != progressDialog) {
            Utils.exitProgressDialog(progressDialog);
        }
        // hideLoading runs after both the first load and a refresh, so the refresh indicator is
        // completed only when one is active.
        if (easylayout.isRefreshing()) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void setLoadDate(String entity) {
        // A new layout manager and adapter are built on every successful load, so a refresh
        // replaces the whole list rather than merging into it.
        IntegralMailEntity recommendEntity = new Gson().fromJson(entity, IntegralMailEntity.class);
        LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);

                integralMailAdapter = new IntegralMailHomeAdapter(this, recommendEntity);
                recyclerView.setAdapter(integralMailAdapter);

    }

    @Override
    public void loadMoreData(String entity) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent messageEvent) {
        // Only "myjifen" events count, and only once the adapter exists; notifying the range at 0
        // with count 1 rebinds just the first item.
        if (TextUtils.equals(messageEvent.type, "myjifen") && integralMailAdapter != null) {
            integralMailAdapter.notifyItemRangeChanged(0, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initData, so the bus no longer delivers events to
        // the destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
