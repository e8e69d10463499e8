/*
 * onCreate carries the whole flow. After super.onCreate it sets the title and reads the
 * CouponsBuyEntity extra. It gives that entity's canUseList to UseCouponAdapter in a vertical
 * RecyclerView and registers the row-tap handler that builds the result intent. The ways out
 * differ only in whether setResult runs: without it, as on back or on tv_no_use, the caller gets
 * Android's default RESULT_CANCELED and no extras. The views come from
 * UseCouponActivity_ViewBinding.
 */
package mireto.rongheng.activity.coursedetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.base.BackActivity;
import mireto.rongheng.entity.CouponsBuyEntity;

/**
 * 选择优惠券
 * Lists the coupons usable for the order (extra "couponEntity", the coupon query's answer). A
 * tapped coupon is returned with result code 11 and the String extras "couponCode" and
 * "amount"; "不使用优惠券" and back return without a coupon.
 */
public class UseCouponActivity extends BackActivity {

    /**
     * Request and result code shared with CourseBuyActivity and ExaminationBuyActivity.
     */
    public static final int COUPONINT = 11;

    /**
     * Filled by the generated binder from iv_back, which also sends its clicks to onViewClicked.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * The layout must contain iv_back, tv_title, rv_content and tv_no_use, because the binder
     * requires all four.
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_use_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views below are used right after this call, so they must be bound by the time it
        // returns.
        super.onCreate(savedInstanceState);
        tvTitle.setText("选择优惠券");
        // The extra and its entity are dereferenced directly. Every caller must therefore send a
        // coupon reply that contains an entity.
        CouponsBuyEntity couponEntity = (CouponsBuyEntity) getIntent().getSerializableExtra("couponEntity");
        List<CouponsBuyEntity.EntityBean.CanUseListBean> canUseList = couponEntity.getEntity().getCanUseList();
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the canUseList itself. An empty list just shows no rows.
        UseCouponAdapter adapter = new UseCouponAdapter(canUseList);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter in the callback is the UseCouponAdapter set above, so every item is
                // a CanUseListBean and the cast holds.
                CouponsBuyEntity.EntityBean.CanUseListBean coupon = (CouponsBuyEntity.EntityBean.CanUseListBean) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("couponCode", coupon.getCouponCode());
                // The amount travels as text made by String.valueOf, so the caller has to parse it
                // back into a number.
                intent.putExtra("amount", String.valueOf(coupon.getAmount()));
                // The result code is COUPONINT (11) rather than RESULT_OK. Callers must compare
                // the result code against COUPONINT to detect that a coupon was picked.
                setResult(COUPONINT, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_no_use})
    public void onViewClicked(View view) {
        // Both ids fall through to the same finish. No result is set, so the caller sees
        // RESULT_CANCELED.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_no_use:
                finish();
                break;
        }
    }

    /**
     * One coupon: amount, the order sum it needs, its code and its last day.
     */
    private static class UseCouponAdapter extends BaseQuickAdapter<CouponsBuyEntity.EntityBean.CanUseListBean, BaseViewHolder> {

        /**
         * Each row uses item_use_coupon. The list is the one taken from the intent.
         */
        UseCouponAdapter(List<CouponsBuyEntity.EntityBean.CanUseListBean> data) {
            super(R.layout.item_use_coupon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponsBuyEntity.EntityBean.CanUseListBean item) {
            // Each text is built by string concatenation, so numbers appear in Java's default text
            // form for their type. For example, an int amount of 20 gives ¥20, and an int limit of
            // 100 gives 满100元可用.
            helper.setText(R.id.tv_coupon_amount, "¥" + item.getAmount())
                    .setText(R.id.tv_coupon_limit, "满" + item.getLimitAmount() + "元可用")
                    .setText(R.id.tv_coupon_code, item.getCouponCode())
                    .setText(R.id.tv_coupon_time, "有效期至 " + item.getEndTime());
        }
    }
}
