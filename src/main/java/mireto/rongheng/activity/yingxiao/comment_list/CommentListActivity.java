/*
 * Shows a paged list of comments for one order, using a presenter for the request and an
 * EasyRefreshLayout for pull-to-refresh and load-more. initData reads orderId and type from the
 * launch Intent, starts at page 1 with 10 items per page, and requests the first page. isLoading
 * records whether the last request was a load-more or a refresh. The view callbacks use it to pick
 * which indicator to stop and whether a page replaces or extends the list.
 */
package mireto.rongheng.activity.yingxiao.comment_list;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.comment_list.entity.ShopCommentEntity;
import mireto.rongheng.adapter.OrderListAdapter;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.DialogUtil;

public class CommentListActivity extends MVPBaseActivity<CommentListContract.View, CommentLitPresenter> implements CommentListContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;

    /**
     * The last page actually loaded; it starts at 1.
     */
    private int currentPager;
    /**
     * Sent as pageSize, fixed at 10 in initData.
     */
    private int countPager;

    private int orderId;
    private int type;
    private OrderListAdapter orderListAdapter;
    private boolean isLoading = false;

    /**
     * initData reads these extras back, and a missing one falls back to 0.
     */
    public static void startActivity(Activity activity, int orderId, int type) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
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
        tvTitle.setText("晒单评价");

        orderId = getIntent().getIntExtra("orderId", 0);
        type = getIntent().getIntExtra("type", 0);
        currentPager = 1;
        countPager = 10;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        orderListAdapter = new OrderListAdapter(R.layout.item_order_list);
        recyclerView.setAdapter(orderListAdapter);
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                isLoading=true;
                // The next page is requested; the page number goes up only once that page arrives.
                currentPager++;
                setNetWork();
                // The presenter builds its query from the argument before returning, so the
                // incremented page is what gets sent even though it is restored here. With page 1
                // loaded, load-more requests page 2, and currentPager stays 1 until onSuccess adds
                // it.
                currentPager--;
            }

            @Override
            public void onRefreshing() {
                isLoading=false;
                // A refresh always restarts from page 1, and its reply replaces the list.
                currentPager = 1;
                setNetWork();
            }
        });

        setNetWork();
    }

    private void setNetWork() {
        mPresenter.getCommentListData(orderId + "", currentPager, countPager, type);
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void dismessDialog() {
        DialogUtil.cancelLoadingDialog();
        // Called on every reply and on error, so a failed request also stops its indicator.
        if(isLoading){
            easylayout.loadMoreComplete();
        }else{
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onSuccess(ShopCommentEntity.EntityBean entity) {
        if(isLoading){
            easylayout.loadMoreComplete();
        }else{
            easylayout.refreshComplete();
        }
        // An empty load-more reply leaves the list and the page number unchanged, while an empty
        // refresh reply still reaches setNewData and replaces the list.
        if(isLoading&&(entity.getCommentList()==null||
                entity.getCommentList().size()<1)){
            ToastUtil.showShort("无法加载更多");
            return;
        }

        if(!isLoading){
            orderListAdapter.setNewData(entity.getCommentList());
        }else{
            orderListAdapter.addData(entity.getCommentList());
            // The page number advances only here, once the requested page's items have been
            // appended.
            currentPager++;
        }


    }
}
