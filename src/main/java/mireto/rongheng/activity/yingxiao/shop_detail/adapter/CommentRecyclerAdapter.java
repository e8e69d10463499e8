/*
 * Binds each comment entry to a row: the avatar is loaded with a circular crop through
 * GlidManageUtils, and the user name, content and the part of the add time before the first space
 * are set as text.
 */
package mireto.rongheng.activity.yingxiao.shop_detail.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.R;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;

public class CommentRecyclerAdapter extends BaseQuickAdapter<CourseCommentsEntity.EntityBean.CommentListBean, BaseViewHolder> {
    public CommentRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCommentsEntity.EntityBean.CommentListBean item) {
        ImageView imageView = helper.getView(R.id.item_user_icon);
        GlidManageUtils.GlideCircleCrop(mContext, item.getPicImg(), imageView);
        // split(" ")[0] keeps only the text before the first space, and a value without a space is
        // shown whole.
        helper.setText(R.id.item_user_name, item.getUserName())
                .setText(R.id.item_user_comment, item.getContent())
                .setText(R.id.item_user_time, item.getAddTime().split(" ")[0]);
    }
}
