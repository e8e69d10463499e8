/*
 * Shows picked media items as images loaded with Glide from each item's path. When the path is
 * null or empty, it falls back to an add icon. It registers the image for child clicks so the code
 * that owns the adapter can react.
 */
package mireto.rongheng.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import mireto.rongheng.R;

public class ZhaoPianAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public ZhaoPianAdapter(List<LocalMedia> data) {
        super(R.layout.item_order_list_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView comment_img = (ImageView) helper.getView(R.id.comment_img);
        String path1 = item.getPath();
        // A null or empty path marks a slot with no photo, which is drawn as the add drawable.
        if (path1 != null && !path1.isEmpty()) {
            Glide.with(mContext)
                    .load(path1)
                    .into(comment_img);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.blue_add)
                    .into(comment_img);
        }
        helper.addOnClickListener(R.id.comment_img);
    }
}
