/*
 * Binds each CouponEntity to an item_dialog_coupon row for the coupon dialog, showing the money
 * value, a slash, then the unit and spending threshold.
 */
package mireto.rongheng.activity.coupon.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.R;
import mireto.rongheng.entity.CouponEntity;

public class CouponDialogAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {
    public CouponDialogAdapter() {
        super(R.layout.item_dialog_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity item) {
        Log.e("TAG", "convert: "+item.toString() );
        // The newline after 元 puts the threshold on its own line, e.g. requirement 100 shows
        // "[满100可用]" below.
        helper.setText(R.id.tv_money,item.getMoney()+"/")
                .setText(R.id.tv_desc,"元\n[满"+item.getRequirement()+"可用]");

    }
}
