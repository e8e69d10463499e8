/*
 * Screen listing the user's points history with pull-to-refresh and load-more paging. A page
 * counter and a loading flag are shared between the refresh callbacks and setJiFenData. Refresh
 * resets to page 1 and replaces the list. Load-more advances the page and appends to it. The first
 * page is requested as soon as the views are set up. Each response decides whether further loading
 * stays enabled.
 */
package mireto.rongheng.activity.yingxiao.jifen_detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.jifen_detail.entity.JiFenEntity;
import mireto.rongheng.adapter.JIFenDetialAdapter;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.DialogUtil;

public class JiFenDetialActivity extends MVPBaseActivity<JiFenDetialContract.View, JiFenDetailPresenter> implements JiFenDetialContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;

    /**
     * The adapter holds the rows shown so far, plus a type list kept from the first response that
     * has one.
     */
    private JIFenDetialAdapter orderListAdapter;
    /**
     * This 1-based page number goes to the presenter. For example, starting at 1, two load-mores
     * request page "3".
     */
    private int currentIndex = 1;
    /**
     * This flag tells setJiFenData whether to append (true, after load-more) or replace (false,
     * after refresh or on the first load).
     */
    private boolean isLoading = false;


    /**
     * Helper that opens this screen from any activity; it passes no extras.
     */
    public static void startActivity(Activity activity){
        Intent intent =new Intent(activity,JiFenDetialActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("积分明细");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderListAdapter = new JIFenDetialAdapter(R.layout.item_jifen_detial);
        recyclerView.setAdapter(orderListAdapter);
        // The first page is requested right away. isLoading is still false, so the result replaces
        // the adapter's data.
        mPresenter.getJiFenDetail(currentIndex+"");


        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request, so the presenter asks for the next
                // page.
                currentIndex++;
                isLoading = true;
                mPresenter.getJiFenDetail(currentIndex + "");
                // The load-more indicator closes right after the request is sent, not when the
                // response arrives.
                easylayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                // Refresh goes back to page 1 and clears isLoading, so the response replaces the
                // list instead of adding to it.
                currentIndex = 1;
                isLoading = false;
                mPresenter.getJiFenDetail(currentIndex + "");
                easylayout.refreshComplete();

            }
        });
    }



    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
    @Override
    public void setJiFenData(JiFenEntity.EntityBean entity) {
        // A null or empty list counts as "no more data". That case shows a toast and closes the
        // load view; it does not clear the current rows.
        if (entity.getAccList() != null && entity.getAccList().size() >= 1) {

            // The outer check already holds here, so this always chooses COMMON_MODEL, which keeps
            // load-more enabled.
            easylayout.setLoadMoreModel(entity.getAccList() != null && entity.getAccList().size() >= 1 ? LoadModel.COMMON_MODEL : LoadModel.NONE);
            // The type list is set only while the adapter has none, so the first non-null list
            // received is kept.
            if (orderListAdapter.getTypeList() == null) {
                orderListAdapter.setTypeList(entity.getIntegralTypeList());
            }
            if (isLoading) {
                orderListAdapter.addData(entity.getAccList());
            } else {
                orderListAdapter.setNewData(entity.getAccList());
            }
        } else {
            ToastUtil.showShort("无法加载更多");
            easylayout.closeLoadView();
        }
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void dimissDialog() {
        DialogUtil.cancelLoadingDialog();
    }
}
