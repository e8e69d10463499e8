/*
 * Binds free-course cards showing the logo, title, price, buy count, a bargaining badge and a
 * sell-type label. A price of zero swaps the price block for the free block. Every view is set on
 * each bind, so recycled cards don't keep the previous course's state.
 */
package mireto.rongheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.MyFreeEntity;

public class HomeFreeAdapter extends BaseQuickAdapter<MyFreeEntity.EntityBean, BaseViewHolder> {


    public HomeFreeAdapter(int layoutResId, List<MyFreeEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFreeEntity.EntityBean item) {
        ImageView img = helper.getView(R.id.courseImage);
        // Loads only when the logo path is non-empty. Otherwise, clearing the view stops a
        // recycled card from keeping the previous course's image.
        if (!(item.getLogo() == null || item.getLogo().isEmpty())) {
            // The logo path is relative, so the site host is put in front of it.
            Glide.with(mContext).
                    load("https://www.edu-app.example" + item.getLogo())
                    .into(img);
        } else {
            Glide.with(mContext).clear(img);
        }
        helper.setText(R.id.titleText, item.getCourseName())
                .setText(R.id.Money, item.getCurrentPrice() + "")
                .setText(R.id.courseNum, item.getPageBuycount() + "")
                .setVisible(R.id.freePrice, item.getCurrentPrice() == 0)
                .setVisible(R.id.currentPrice, item.getCurrentPrice() != 0)
                .setVisible(R.id.iv_bargaining_course, item.getBargainCount() != 0);
        String sellType = item.getSellType();
        TextView tvType = helper.getView(R.id.tv_type_course);
        // Only the three known sell types show the type label. Other values hide tvType.
        if ("COURSE".equals(sellType)) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText("录播");
        } else if ("LIVE".equals(sellType)) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText("直播");
        } else if ("PACKAGE".equals(sellType)) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText("套餐");
        } else {
            tvType.setVisibility(View.GONE);
        }
    }
}
