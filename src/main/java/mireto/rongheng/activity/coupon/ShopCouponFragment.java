/*
 * Lists shop coupons in a CouponsAdapter. When created as available, it also shows a line giving
 * how many coupons are selected and their total deduction. The availability flag travels through
 * the fragment arguments from newInstance to initData. The adapter reports selection changes
 * through onChanged, which rewrites the summary and shows the confirm button only while at least
 * one coupon is selected. Coupons arrive from outside through fillDatas.
 */
package mireto.rongheng.activity.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.adapter.CouponsAdapter;
import mireto.rongheng.base.PagerFragment;
import mireto.rongheng.entity.MeCouPonsEntity;
import mireto.rongheng.utils.SpanUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.DividerListItemDecoration;

public class ShopCouponFragment extends PagerFragment implements CouponsAdapter.OnCardSelectedChangeListener {
    RecyclerView mRecyclerView;
    TextView mTotalMoneyView;
    Button mConfirmView;
    private CouponsAdapter mAdapter;
    /**
     * Read from the arguments in initData; it controls only whether the summary line is visible.
     */
    private boolean mIsAvailable;

    private static final String EXTRA_ISAVAILABLE = "isAvailable";
   
    public static ShopCouponFragment newInstance(boolean isAvailable) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_ISAVAILABLE, isAvailable);
        ShopCouponFragment fragment = new ShopCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_shop_coupon;
    }

    @Override
    public String getTitle() {
        return "优惠券";
    }

    @Override
    public void initData() {
        super.initData();
        // Needs the arguments set by newInstance; a fragment built any other way has none to read.
        mIsAvailable = getArguments().getBoolean(EXTRA_ISAVAILABLE);
        mTotalMoneyView.setVisibility(mIsAvailable ? View.VISIBLE : View.GONE);
        mAdapter = new CouponsAdapter(new ArrayList<>(), 1);
        mAdapter.setCardSelectedChangeListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerListItemDecoration(1,
                Utils.dp2px(14), false));
    }

    /**
     * Data passed before initData has created the adapter is dropped, not queued.
     */
    public void fillDatas(List<MeCouPonsEntity.EntityBean.CouponListBean> coupons) {
        if(mAdapter!=null) {
            mAdapter.setNewData(coupons);
        }
    }

    /**
     * Builds a two-colour line. For example, count 2 and money 15.5 give black
     * "已选中推荐优惠，使用优惠券2张，共抵扣" followed by "￥15.5" in color_fe. The confirm button is hidden when the
     * count is zero or less.
     */
    private void setSelectedTotalMoney(int count, double money) {
        mTotalMoneyView.setText(new SpanUtils()
                .append(String.format("已选中推荐优惠，使用优惠券%1$s张，共抵扣", count))
                .setForegroundColor(Color.BLACK)
                .append(String.format("￥%1$s", money))
                .setForegroundColor(getResources().getColor(R.color.color_fe))
                .create());
        mConfirmView.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onChanged(int selectedCount, double totalMoney) {
        setSelectedTotalMoney(selectedCount, totalMoney);
    }
    
    public void onConfirm(View v) {

    }
}
