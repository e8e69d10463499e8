/*
 * Fills one product cell of the home screen's second grid from a CommodityDtoListTwoBean;
 * BaseQuickAdapter inflates the given layout and calls convert once per item. The logo is loaded
 * with center crop through GlidManageUtils, and the title, remaining count, points price and
 * current price are shown as text.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.intergral_mail.entity.IntegralMailEntity;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;

/**
 * Function:积分商城首页中更多推荐的适配器
 */
public class IntegralMailRecomendAdapter extends BaseQuickAdapter<IntegralMailEntity.CommodityDtoListTwoBean, BaseViewHolder> {

    public IntegralMailRecomendAdapter(int layoutResId, List<IntegralMailEntity.CommodityDtoListTwoBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralMailEntity.CommodityDtoListTwoBean item) {
        ImageView imageView = helper.getView(R.id.recommendImage);
        GlidManageUtils.GlideCnterCrop(mContext,item.getLogo(),imageView);

        helper.setText(R.id.recommendTitle,item.getCourseName());
        // The numeric fields are turned into strings with String.valueOf or by joining with "", so
        // a remaining count of 20 is set as the text "20".
        helper.setText(R.id.remain_number,String.valueOf(item.getPageBuycount()));//剩余
        helper.setText(R.id.jifen_number,String.valueOf(item.getIntegralPrice()));//兑换
        helper.setText(R.id.money_number,""+item.getCurrentPrice());//价格
    }
}
