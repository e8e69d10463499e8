/*
 * Holds one row of a shop dialog list and derives the row's adapter view type from the select
 * field.
 */
package mireto.rongheng.activity.yingxiao.shop_detail.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShopDialogAdapterEntity implements MultiItemEntity {
    public String amount;
    public String id;
    public String name;
    public String orderId;
    public String select;// 是否选中
    public String sellAmount;
    public String statue;

    @Override
    public int getItemType() {
        // A null select gives view type 0; any other value must parse as an int, or parseInt
        // throws NumberFormatException.
        if (select == null){
            return 0;
        }else {
            return Integer.parseInt(select);
        }
    }
}
