/*
 * Shows one status of coupon records, taken from the "status" argument, as a divided, paged list
 * with pull-to-refresh and load-more. initData sets up a CouponsMasterAdapter over
 * item_record_master rows and requests page 1 through CouponsPresenter. The presenter replies via
 * onResponse or onError. The type field tells the callback which indicator to close and whether a
 * failed page must be rolled back. Successful pages are appended to couponList, which a refresh
 * clears first. Item child clicks open MainActivity only for statuses 1 and 5.
 */
package mireto.rongheng.fragment.coupons;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.adapter.CouponsMasterAdapter;
import mireto.rongheng.entity.MeCouPonsEntity;
import mireto.rongheng.mvp.MVPBaseFragment;

public class CouponsMasterFragment extends MVPBaseFragment<CouponsContract.View, CouponsPresenter> implements CouponsContract.View {
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_noCoupons)
    ImageView ivNoCoupons;
    /**
     * Sent with each request; values 1 and 5 also enable the item click handler.
     */
    private int status;
    /**
     * Overwritten by every successful response and compared with currentPage before any further
     * page is fetched.
     */
    private int totalPager;
    /**
     * Same list instance the adapter displays, so clear() plus notifyDataSetChanged() empties the
     * screen.
     */
    private List<MeCouPonsEntity.EntityBean.CouponListBean> couponList;
    private int currentPage = 1;

    private final int TYPE_NORMAL = 0x01;
    private final int TYPE_REFRESH = 0x02;
    private final int TYPE_LOADMORE = 0x03;
    /**
     * Stays TYPE_NORMAL for the initial load, so that callback closes neither indicator; the event
     * handlers set it before their own requests.
     */
    private int type = TYPE_NORMAL;
    private CouponsMasterAdapter couponsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupons;
    }

    @Override
    public void initData() {
        // Creates the presenter's Retrofit service and has to come before the first getNetData
        // call.
        mPresenter.Frist();
        // Fails if the fragment was created without arguments; a missing "status" key falls back
        // to 0.
        status = getArguments().getInt("status", 0);
        couponList = new ArrayList<>();
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a vertical divider between rows, which the plain coupon list does not do.
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        couponsAdapter = new CouponsMasterAdapter(R.layout.item_record_master, couponList);
        rvContent.setAdapter(couponsAdapter);
        getNetData();

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Pages start at 1. totalPager is 0 until the first successful response, so
                // load-more requests nothing before then or after the last page.
                if (currentPage < totalPager) {
                    type = TYPE_LOADMORE;
                    // E.g. currentPage 1 and totalPager 2: page 2 is requested, and on failure
                    // currentPage returns to 1 so the next load-more asks for page 2 again.
                    currentPage++;
                    getNetData();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                type = TYPE_REFRESH;
                currentPage = 1;
                // The list is emptied before the request, so page 1 from the refresh replaces old
                // rows instead of being appended after them.
                couponList.clear();
                couponsAdapter.notifyDataSetChanged();
                getNetData();
            }
        });

        if (status == 1 || status == 5) { //当status==1时为可使用
            couponsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("useRecord", true);
                    // Each click sends the same "useRecord" extra; position and the clicked view
                    // are not used.
                    startActivity(intent);
                }
            });
        }
    }

    private void getNetData() {
        // Both numbers are sent as strings, e.g. status 5 becomes "5".
        mPresenter.getNetData(getActivity(), currentPage + "", status + "");
    }

    @Override
    public void onError(String msg) {
        if (type == TYPE_REFRESH) {
            easylayout.refreshComplete();
        } else if (type == TYPE_LOADMORE) {
            // Rolls back the page that failed so that a later load-more repeats it.
            currentPage--;
            easylayout.loadMoreComplete();
        }
    }

    @Override
    public void onResponse(MeCouPonsEntity meCouPonsEntity) {
        // Closes the active indicator whether or not the server reports success.
        if (type == TYPE_REFRESH) {
            easylayout.refreshComplete();
        } else if (type == TYPE_LOADMORE) {
            easylayout.loadMoreComplete();
        }
        if (meCouPonsEntity.isSuccess()) {
            MeCouPonsEntity.EntityBean.PageBean pageBean = meCouPonsEntity.getEntity().getPage();
            totalPager = pageBean.getTotalPageSize();
            // A last page turns load-more off in the layout; otherwise the common load-more footer
            // is restored.
            boolean last = pageBean.isLast();
            if (last) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {

                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            // Appends non-empty pages after what is already shown; an empty page only makes the
            // placeholder visible.
            if (meCouPonsEntity.getEntity().getCouponList().size() > 0) {
                ivNoCoupons.setVisibility(View.GONE);
                couponsAdapter.addData(meCouPonsEntity.getEntity().getCouponList());
            } else {
                ivNoCoupons.setVisibility(View.VISIBLE);
            }

        } else {
            // Server-side failure on a load-more page rolls currentPage back, as onError does,
            // before the message is toasted.
            if (type == TYPE_LOADMORE) {
                currentPage--;
            }
            Toast.makeText(getContext(), meCouPonsEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }
}
