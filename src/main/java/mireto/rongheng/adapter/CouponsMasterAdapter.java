/*
 * Binds a coupon list using a layout id chosen by the caller. Each row gets the amount, minimum
 * spend, code and end time, and the ll area is registered for child clicks. The card is then
 * styled by status.
 */
package mireto.rongheng.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.MeCouPonsEntity;

public class CouponsMasterAdapter extends BaseQuickAdapter<MeCouPonsEntity.EntityBean.CouponListBean, BaseViewHolder> {

    public CouponsMasterAdapter(int layoutResId, List<MeCouPonsEntity.EntityBean.CouponListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeCouPonsEntity.EntityBean.CouponListBean item) {
        helper.setText(R.id.tv_record_money, item.getAmount() + "").setText(R.id.tv_money, item.getLimitAmount() + "").setText(R.id.tv_number, item.getCouponCode()).setText(R.id.tv_data, item.getEndTime());
        helper.addOnClickListener(R.id.ll);
        // Statuses 1 and 5 show the ll_coupons block on the normal background. Statuses 2, 3, 4
        // and 6 hide it and show a state label on a used or expired background. Values outside 1
        // to 6 change none of these views.
        switch (item.getStatus()) {
            case 1:
                //未使用
                helper.setVisible(R.id.ll_coupons, true).setVisible(R.id.tv_states, false).setBackgroundRes(R.id.rl_coupons, R.drawable.coupons);
                break;
            case 2:
                //已使用
                helper.setVisible(R.id.ll_coupons, false).setVisible(R.id.tv_states, true).setText(R.id.tv_states, "已使用").setBackgroundRes(R.id.rl_coupons, R.drawable.coupons_used);
                break;
            case 3:
                //已过期
                helper.setVisible(R.id.ll_coupons, false).setVisible(R.id.tv_states, true).setText(R.id.tv_states, "已过期").setBackgroundRes(R.id.rl_coupons, R.drawable.coupons_expired);
                break;
            case 4:
                //已作废
                helper.setVisible(R.id.ll_coupons, false).setVisible(R.id.tv_states, true).setText(R.id.tv_states, "已作废").setBackgroundRes(R.id.rl_coupons, R.drawable.coupons_expired);
                break;
            // Status 5 renders exactly like status 1.
            case 5:
                helper.setVisible(R.id.ll_coupons, true).setVisible(R.id.tv_states, false).setBackgroundRes(R.id.rl_coupons, R.drawable.coupons);
                break;
            case 6:
                //冻结
                helper.setVisible(R.id.ll_coupons, false).setVisible(R.id.tv_states, true).setText(R.id.tv_states, "已冻结").setBackgroundRes(R.id.rl_coupons, R.drawable.coupons_expired);
                break;
        }
    }
}
