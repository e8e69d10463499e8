/*
 * Turns a list of ShopDialogAdapterEntity items into tags in a flow layout, each showing the
 * item's name. A tag's background and text color switch as the layout marks it selected or
 * unselected.
 */
package mireto.rongheng.activity.address;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopDialogAdapterEntity;
import mireto.rongheng.utils.ColorUtils;

public class MyShopXingAdaper extends TagAdapter<ShopDialogAdapterEntity> {
    public MyShopXingAdaper(List<ShopDialogAdapterEntity> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, ShopDialogAdapterEntity o) {

        // Inflates with a null parent, so the item root's layout parameters are not resolved
        // against the flow layout; the color_checkbox_false TextView carries the name.
        View view_checkbox = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_good_type_false, null);
        TextView color_checkbox = view_checkbox.findViewById(R.id.color_checkbox_false);
        color_checkbox.setText(o.name);
        return view_checkbox;
    }

    @Override
    public void unSelected(int position, View view) {
        // Lets the library handle the change first, then restores the unchecked look: the normal
        // background and black text.
        super.unSelected(position, view);
        TextView view_checkbox = (TextView) view.findViewById(R.id.color_checkbox_false);
        view_checkbox.setBackgroundResource(R.drawable.normal_choose_good_type);
        view_checkbox.setTextColor(ColorUtils.getColor(R.color.black));
    }

    @Override
    public void onSelected(int position, View view) {
        // The checked look uses the checked background and the yellow_FF771F color resource, both
        // looked up from the same TextView id as in getView.
        super.onSelected(position, view);
        TextView view_checkbox = (TextView) view.findViewById(R.id.color_checkbox_false);
        view_checkbox.setBackgroundResource(R.drawable.checked_choose_good_type);
        view_checkbox.setTextColor(ColorUtils.getColor(R.color.yellow_FF771F));
    }

}
