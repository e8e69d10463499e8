/*
 * Binds one comment to a row: the author's avatar, name, text and time, and a three-column grid of
 * the comment's images shown through a nested ItemOrderListAdapter. The constructor passes no
 * data, so rows arrive later through the base adapter's data methods.
 */
package mireto.rongheng.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.comment_list.entity.ShopCommentEntity;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;

public class OrderListAdapter extends BaseQuickAdapter<ShopCommentEntity.EntityBean.CommentListBean, BaseViewHolder> {


    public OrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCommentEntity.EntityBean.CommentListBean item) {
        ImageView imageView = helper.getView(R.id.user_head_img);
        GlidManageUtils.GlideCnterCrop(mContext, item.getPicImg(), imageView);
        helper.setText(R.id.user_name_tv, item.getUserName())
                .setText(R.id.user_comment_tv, item.getContent())
                .setText(R.id.user_time_tv, item.getAddTime());
        RecyclerView item_recycler_view = helper.getView(R.id.item_recycler_view);
        List<String> list = item.getImageList();
        // A new grid manager and image adapter are made on every bind, so a recycled row never
        // keeps the previous comment's images.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        item_recycler_view.setLayoutManager(layoutManager);
        ItemOrderListAdapter adapter = new ItemOrderListAdapter(R.layout.item_order_list_img);
        item_recycler_view.setAdapter(adapter);
        adapter.setNewData(list);


    }
}
