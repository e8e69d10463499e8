/*
 * Binds each CouponEntity to an item_coupon_all row for the coupon home list, showing the amount
 * in enlarged text, the minimum-spend line, the description and a claim button labelled by status.
 */
package mireto.rongheng.activity.coupon.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.R;
import mireto.rongheng.entity.CouponEntity;
import mireto.rongheng.utils.SpanUtils;

public class CouponHomeAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {
    public CouponHomeAdapter() {
        super(R.layout.item_coupon_all);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity item) {
        // tv_state is registered as a child click target, so the click goes to the host's
        // item-child listener rather than the row's item listener.
        helper.setText(R.id.tv_money, new SpanUtils().append(String.valueOf(item.getAmount())).setFontSize(35, true).create())
                .setText(R.id.tv_requirement, String.format("满%1$s元可用", item.getLimitAmount()))
                .setText(R.id.tv_desc, item.getInfo()).addOnClickListener(R.id.tv_state);
        TextView tv_state = helper.getView(R.id.tv_state);
        // Only status 0 shows "立即领取" (claim now); every other status value shows "已领取" (claimed).
        if (item.getStatus() == 0){
            tv_state.setText("立即领取");
        }else{
            tv_state.setText("已领取");
        }
    }
}
