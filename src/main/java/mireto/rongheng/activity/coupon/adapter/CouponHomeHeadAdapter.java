/*
 * Binds each CouponEntity to an item_coupon_head row for the header strip, showing the amount and
 * the minimum-spend text.
 */
package mireto.rongheng.activity.coupon.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.R;
import mireto.rongheng.entity.CouponEntity;

public class CouponHomeHeadAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {
    public CouponHomeHeadAdapter() {
        super(R.layout.item_coupon_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity item) {
        Log.e("TAG", "convert: "+item.getMoney() );
        // iv_receive is registered as a child click target so the host's child-click listener can
        // act on that coupon.
        helper.setText(R.id.tv_money,  String.valueOf(item.getAmount()))
                .setText(R.id.tv_requirement, String.format("满%1$s元可用", item.getLimitAmount()))
                .addOnClickListener(R.id.iv_receive);

    }
}
