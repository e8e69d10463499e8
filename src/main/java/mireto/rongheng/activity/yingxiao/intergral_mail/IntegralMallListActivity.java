/*
 * Shows one category of the points store as a two-column grid of commodities, with a horizontal
 * row of category tabs above it. The categories and the starting tab come from the launching
 * intent, and an all tab with id "0" is inserted first. Each request fetches one page through the
 * presenter's list call; loadMoreData appends the page and uses its page info to decide whether
 * load-more stays on. Pull-to-refresh and tab taps clear the list and restart at page 1, and
 * refreshType tells hideLoading which indicator to stop.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.yingxiao.intergral_mail.adapter.IntegralMailItemAdapter;
import mireto.rongheng.activity.yingxiao.intergral_mail.adapter.IntegralMailListTitleAdapter;
import mireto.rongheng.activity.yingxiao.intergral_mail.entity.IntegralMailEntity;
import mireto.rongheng.activity.yingxiao.intergral_mail.entity.IntegralMailMoreEntity;
import mireto.rongheng.activity.yingxiao.shop_detail.ShopDetialActivity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

public class IntegralMallListActivity extends MVPBaseActivity<IntegralMailContract.View, IntegralMailPresenter> implements IntegralMailContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mall_title_recycler)
    RecyclerView mallTitleRecycler;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;

    private IntegralMailItemAdapter recommendNearbyAdapter;
    private List<IntegralMailEntity.CommodityDtoListOneBean> commodityDtoList;
    private ProgressDialog progressDialog;
    /**
     * currentPage is the page the next request asks for, starting at 1; totalPage stays 0 until
     * the first response sets it.
     */
    private int currentPage = 1, totalPage;
    private int TYPE_NORMAL = 0;
    private int TYPE_REFRESH = 1;
    private int TYPE_LOADMORE = 2;
    /**
     * Set before each request so hideLoading knows whether to finish the refresh or the load-more
     * indicator; the first load keeps TYPE_NORMAL and stops neither.
     */
    private int refreshType = TYPE_NORMAL;

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_mall_list;
    }

    private IntegralMailListTitleAdapter titleAdapter;
    /**
     * Category id used by refresh and load-more; it is first taken from the intent and replaced
     * when a tab is tapped.
     */
    private String id = "0";
    private ArrayList<IntegralMailEntity.WebsiteCommodityListBean> title;

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("积分列表");

        commodityDtoList = new ArrayList<>();

        progressDialog = new ProgressDialog(this);

        recommendNearbyAdapter = new IntegralMailItemAdapter(R.layout.item_jifen_mall_item, commodityDtoList);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recommendNearbyAdapter);

        id = getIntent().getStringExtra("id");
        // The launching screen must supply this list, because it is used below without a null
        // check.
        title = (ArrayList<IntegralMailEntity.WebsiteCommodityListBean>) getIntent().getSerializableExtra("title");
        int position = getIntent().getIntExtra("position", 0);
        Log.e("TAG", "initData: " + title.size());

        // "all" category placed in front of the received categories
        IntegralMailEntity.WebsiteCommodityListBean bean = new IntegralMailEntity.WebsiteCommodityListBean();
        bean.setName("全部");
        bean.setShowType("0");
        bean.setId("0");
        title.add(0, bean);
        // The all entry is inserted before this lookup, so the intent's position indexes the list
        // that includes it: position 0 selects the all tab and position 2 the second received
        // category.
        title.get(position).setShowType("1");

        LinearLayoutManager titleLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mallTitleRecycler.setLayoutManager(titleLayout);
        titleAdapter = new IntegralMailListTitleAdapter(new ArrayList<>());
        mallTitleRecycler.setAdapter(titleAdapter);
        titleAdapter.setNewData(title);

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

                // The counter is advanced only when a next page exists. Otherwise no request is sent.
                if (currentPage < totalPage) {
                    // With currentPage 1 and totalPage 3, two more pulls request pages 2 and 3;
                    // after that the indicator is just closed.
                    currentPage++;
                    refreshType = TYPE_LOADMORE;
                    onNetData(id);
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // The adapter appends each response, so the old items are cleared before page 1 is
                // fetched again.
                commodityDtoList.clear();
                refreshType = TYPE_REFRESH;
                currentPage = 1;
                onNetData(id);
            }

        });

        // The first request uses the selected tab's id, while later refreshes and pages use the id
        // field.
        onNetData("" + title.get(position).getId());
        titleAdapter.setOnItemClickListener(this);
    }

    public void onNetData(String id) {
        // Sends whatever currentPage holds, so callers set the counter before calling.
        mPresenter.getMoreListData(id, currentPage);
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
        // If the layout is not bound, only the dialog is closed.
        if (null == easylayout) {
            return;
        }
        if (refreshType == TYPE_REFRESH) {
            easylayout.refreshComplete();
        } else if (refreshType == TYPE_LOADMORE) {
            easylayout.loadMoreComplete();
        }
    }

    @Override
    public void setLoadDate(String entity) {

    }

    @Override
    public void loadMoreData(String entity) {
        IntegralMailMoreEntity mailEntity = new Gson().fromJson(entity, IntegralMailMoreEntity.class);
        // The page info drives paging: totalPage bounds onLoadMore, and the last flag turns
        // load-more off once the final page is in.
        boolean last = mailEntity.getPage().isLast();
        totalPage = mailEntity.getPage().getTotalPageSize();
        // addData appends to the grid, which is why a refresh or a tab change empties the list
        // first.
        recommendNearbyAdapter.addData(mailEntity.getCommodityDtoList());

        // The click listener is set again on every response; a Constants.ID of 0 sends the user to
        // login first, otherwise the tapped item's course id opens the detail screen as shopId.
        recommendNearbyAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Constants.ID == 0) {
                startActivity(new Intent(IntegralMallListActivity.this, LoginPageActivity.class));
            } else {
                List<IntegralMailEntity.CommodityDtoListOneBean> integralMailMoreEntity = adapter.getData();
                getContext().startActivity(new Intent(getContext(), ShopDetialActivity.class)
                        .putExtra("shopId", String.valueOf(integralMailMoreEntity.get(position).getCourseId())));
            }
        });

        recommendNearbyAdapter.notifyDataSetChanged();

        if (last) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IntegralMailEntity.WebsiteCommodityListBean integralMailEntity = titleAdapter.getItem(position);
        // Tapping the tab already marked "1" does nothing, so no duplicate request is sent.
        if (integralMailEntity.getShowType().equals("1")) {
            return;
        }

        // After this loop and the line below, exactly one tab is marked "1", and the adapter
        // redraw shows the new selection.
        for (IntegralMailEntity.WebsiteCommodityListBean bean : titleAdapter.getData()) {
            bean.setShowType("0");
        }
        titleAdapter.getItem(position).setShowType("1");
        id = "" + integralMailEntity.getId();
        titleAdapter.notifyDataSetChanged();

        // Switching categories restarts paging: the grid is emptied, page 1 is requested, and the
        // refresh type makes hideLoading finish the refresh indicator.
        commodityDtoList.clear();
        refreshType = TYPE_REFRESH;
        currentPage = 1;
        onNetData(id);
    }
}
