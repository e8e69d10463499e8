/*
 * Fills one product cell of the home screen's first grid from a CommodityDtoListOneBean;
 * BaseQuickAdapter inflates the given layout and calls convert once per item in the list it was
 * given. The logo is loaded with center crop through GlidManageUtils, and the name, points price,
 * remaining count and current price are set as text.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.intergral_mail.entity.IntegralMailEntity;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;

public class IntegralMailItemAdapter  extends BaseQuickAdapter<IntegralMailEntity.CommodityDtoListOneBean, BaseViewHolder> {

    public IntegralMailItemAdapter(int layoutResId, List<IntegralMailEntity.CommodityDtoListOneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralMailEntity.CommodityDtoListOneBean item) {
        ImageView imageView = helper.getView(R.id.recommendImage);

        GlidManageUtils.GlideCnterCrop(mContext,item.getLogo(),imageView);
        helper.setText(R.id.recommendTitle,item.getCourseName());
        // The getter values go to setText unchanged, while IntegralMailRecomendAdapter wraps the
        // same fields in String.valueOf before setting them.
        helper.setText(R.id.jifen_number,item.getIntegralPrice());//兑换
        helper.setText(R.id.remain_number,item.getPageBuycount());//剩余
        helper.setText(R.id.money_number,item.getCurrentPrice());//价格
    }
}
