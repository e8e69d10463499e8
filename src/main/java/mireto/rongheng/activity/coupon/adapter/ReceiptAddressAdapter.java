/*
 * Binds each ReceiveAddreEntity to a draggable item_receipt_address row, showing name, address and
 * phone, a checked icon for the default address, and edit and set-default click targets.
 */
package mireto.rongheng.activity.coupon.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.address.entity.ReceiveAddreEntity;
import mireto.rongheng.utils.Utils;

public class ReceiptAddressAdapter extends BaseItemDraggableAdapter<ReceiveAddreEntity, BaseViewHolder> {
    public ReceiptAddressAdapter(List<ReceiveAddreEntity> data) {
        super(R.layout.item_receipt_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveAddreEntity item) {
        int icon;
        // status must be non-null, since equals is called on it; only the exact string "default"
        // selects the checked icon, and any other value shows the unchecked one.
        if (item.status.equals("default")) {
            icon = R.drawable.select_true;
        } else {
            icon = R.drawable.select_false;
        }

        // Both edit_address_ll and default_address_ll report through the host's item-child click
        // listener, so the host tells them apart by view id.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_phone, Utils.getPhone(item.phone))

                .setImageResource(R.id.default_address_iv, icon)
                .addOnClickListener(R.id.edit_address_ll)
                .addOnClickListener(R.id.default_address_ll);
    }
}
