/*
 * Shows coupon cards and, when built with a type other than 0, lets the user tick available
 * coupons while it keeps a running count and money total. A SparseBooleanArray keyed by adapter
 * position holds each row's tick, so a recycled view gets its own row's state back instead of the
 * previous row's. Each click updates the count, the total and that cache, then reports the count
 * and total to the listener if one is set.
 */
package mireto.rongheng.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.MeCouPonsEntity;
import mireto.rongheng.utils.SpanUtils;

public class CouponsAdapter extends BaseQuickAdapter<MeCouPonsEntity.EntityBean.CouponListBean, BaseViewHolder> {

    private int type = 0;
    /**
     * Running sum of the amounts of ticked coupons; only checkbox clicks change it.
     */
    private double mTotalMoney;
    private int mSelectedCount;
    private OnCardSelectedChangeListener mChangeListener;
    /**
     * Maps adapter position to ticked state; a position never clicked reads as false.
     */
    private SparseBooleanArray mCacheSelected = new SparseBooleanArray();

    public CouponsAdapter(List<MeCouPonsEntity.EntityBean.CouponListBean> data, int mType) {
        super(R.layout.new_item_record, data);
        this.type = mType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MeCouPonsEntity.EntityBean.CouponListBean item) {
        // The amount is drawn in two sizes, a 15 currency sign and a 38 number, via SpanUtils.
        // Start and end times keep only the text before the first space, so a value of a day
        // followed by a space and a clock time shows just the day.
        helper.setText(R.id.tv_money, new SpanUtils()
                .append("￥")
                .setFontSize(15, true)
                .append(String.valueOf(item.getAmount()))
                .setFontSize(38, true)
                .create())
                .setText(R.id.tv_requirement, String.format("满%1$s可立即使用", item.getLimitAmount()))
                .setText(R.id.tv_number, "编号: " + item.getCouponCode())
                .setText(R.id.tv_desc, item.getTitle())
                .setText(R.id.tv_time, String.format("%1$s - %2$s", item.getStartTime().split(" ")[0], item.getEndTime().split(" ")[0]))
                .setImageResource(R.id.iv_card_bg, item.getStatus() == 1 ? R.drawable.ic_coupon_card_available : R.drawable.ic_coupon_card_used);

        final CheckBox cbCheck = helper.getView(R.id.cb_check);
        if (type == 0) {
            cbCheck.setVisibility(View.GONE);
        }
        // Only status 1 coupons can be ticked; every other status shows a disabled checkbox.
        cbCheck.setEnabled(item.getStatus() == 1);
        cbCheck.setChecked(mCacheSelected.get(helper.getAdapterPosition()));

        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when onClick runs, so isChecked is the
                // new state. Ticking a 20 coupon with nothing selected gives count 1 and total 20;
                // unticking it brings both back to 0.
                boolean isChecked = cbCheck.isChecked();
                mSelectedCount += isChecked ? 1 : -1;
                mTotalMoney += !isChecked ? -item.getAmount() : item.getAmount();
                mCacheSelected.put(helper.getAdapterPosition(), isChecked);

                if (mChangeListener != null) {
                    mChangeListener.onChanged(mSelectedCount, mTotalMoney);
                }
            }
        });
    }

    /**
     * Receives the number of ticked coupons and their summed amount after each click.
     */
    public interface OnCardSelectedChangeListener {
        void onChanged(int selectedCount, double totalMoney);
    }

    public void setCardSelectedChangeListener(OnCardSelectedChangeListener listener) {
        this.mChangeListener = listener;
    }

}
