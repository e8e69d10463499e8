/*
 * Shows ShopDialogAdapterEntity options in two row layouts chosen by item type. Type 1 uses the
 * true layout and other types the false layout, and each row shows only the item's name in that
 * layout's checkbox.
 */
package mireto.rongheng.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopDialogAdapterEntity;

public class ChooseGoodAdapter extends BaseMultiItemQuickAdapter<ShopDialogAdapterEntity, BaseViewHolder> {
    public ChooseGoodAdapter(List<ShopDialogAdapterEntity> data) {
        super(data);
        addItemType(0, R.layout.item_choose_good_type_false);
        addItemType(1, R.layout.item_choose_good_type_true);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDialogAdapterEntity item) {
        // Only types 0 and 1 have layouts registered in the constructor, so any other type that
        // reaches this branch has no layout of its own.
        if (item.getItemType() != 1) {
            //虚假的
            helper.setText(R.id.color_checkbox_false,item.name);
        } else {
            //真实的
            helper.setText(R.id.color_checkbox_true,item.name);
        }
    }
}
