/*
 * Shows a list of image paths, one image per row, and passes no initial data to the base adapter.
 */
package mireto.rongheng.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.R;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;

public class ItemOrderListAdapter  extends BaseQuickAdapter<String,BaseViewHolder> {
    private static final String TAG = "ItemOrderListAdapter";
    public ItemOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView comment_img = helper.getView(R.id.comment_img);
        // Logs each bound path at error level before the image is loaded.
        Log.e(TAG, "convert: 加载路径 "+item );
        // Hands the path, the context and the target view to GlidManageUtils.GlideCnterCrop.
        GlidManageUtils.GlideCnterCrop(mContext,item,comment_img);
    }
}
