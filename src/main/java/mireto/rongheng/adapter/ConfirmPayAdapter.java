/*
 * Lists the goods of an order on the confirm-pay screen, one item_confirm_pay row per
 * CommodityDtoBean. Each row shows the course name, the integral price with the points unit, the
 * amount and the logo loaded with Glide from a fixed site address plus the item's logo path.
 */
package mireto.rongheng.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopOrderInfoEntity;

public class ConfirmPayAdapter extends BaseQuickAdapter<ShopOrderInfoEntity.EntityBean.CommodityDtoBean, BaseViewHolder> {
    public ConfirmPayAdapter(List<ShopOrderInfoEntity.EntityBean.CommodityDtoBean> data) {
        super(R.layout.item_confirm_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderInfoEntity.EntityBean.CommodityDtoBean item) {
        ImageView goods_img = helper.getView(R.id.goods_img);
        helper.setText(R.id.name_tv, item.getCourseName());
        helper.setText(R.id.price_tv, item.getIntegralPrice() + "积分");
        // The amount is prefixed with an x, e.g. amount 3 gives x 3.
        helper.setText(R.id.number_tv, "x " + item.getAmount());
        // The same placeholder shows while loading and when loading fails, so a failed load still
        // leaves an image in the row.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder);
        Glide.with(mContext)
                .load("https://www.learning-portal.example" + item.getLogo())
                .apply(requestOptions)
                .into(goods_img);
    }
}
