/*
 * Shows the category names as titles on the points-mall list screen, using one of two layouts per
 * item. BaseMultiItemQuickAdapter picks the layout from each item's getItemType, and convert
 * writes the name into the text view that layout contains.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.intergral_mail.entity.IntegralMailEntity;

/**
 * Function:积分商城列表中-的标题部分的适配器
 */
public class IntegralMailListTitleAdapter extends BaseMultiItemQuickAdapter<IntegralMailEntity.WebsiteCommodityListBean, BaseViewHolder> {

    public IntegralMailListTitleAdapter(List<IntegralMailEntity.WebsiteCommodityListBean> data) {
        super(data);
        // Item type 0 maps to the "false" layout and 1 to the "true" layout, so the value each
        // bean returns from getItemType decides which layout is used for it.
        addItemType(0, R.layout.item_mail_title_false);
        addItemType(1, R.layout.item_mail_title_true);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralMailEntity.WebsiteCommodityListBean item) {
        // Any type other than 0 takes the else branch and writes into the text view of the type-1
        // layout.
        if (item.getItemType()==0) {
            helper.setText(R.id.mail_title_false_tv,item.getName());
        }else {
            helper.setText(R.id.mail_title_true_tv,item.getName());
        }
    }

}
