/*
 * BaseQuickAdapter that shows each RecomendLogoEntity as a local image resource with a title
 * beneath it.
 */
package mireto.rongheng.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.RecomendLogoEntity;

public class RecommendLogoAdapter extends BaseQuickAdapter<RecomendLogoEntity, BaseViewHolder> {
    RecommendLogoAdapter(int layoutResId, List<RecomendLogoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecomendLogoEntity item) {
        ImageView logoImage = helper.getView(R.id.iv_recommend_logo);
        // getLogos() is used as a drawable resource id and set directly, so no network load is
        // involved.
        logoImage.setImageResource(item.getLogos());
        helper.setText(R.id.tv_title_recommend_logo, item.getTitle());
    }
}
