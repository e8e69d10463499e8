/*
 * Binds one user row of the latest participants list: the display name, plus an avatar loaded with
 * Glide.
 */
package mireto.rongheng.test.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.view.GlideCircleTransform;

public class NewTestRecyclerViewLatestAdapter extends BaseQuickAdapter<TestDetailsEntity.EntityBean.UserListBean,BaseViewHolder> {
    public NewTestRecyclerViewLatestAdapter(){
        super(R.layout.item_latest_adapter,null);
    }
    @Override
    protected void convert(BaseViewHolder helper, TestDetailsEntity.EntityBean.UserListBean item) {
        helper.setText(R.id.tv_latest_user,item.getDisplayName());
        ImageView ivHeadImage = helper.getView(R.id.iv_latest_user);
        // The placeholder shows until the image arrives, and GlideCircleTransform is applied to
        // the loaded image.
        RequestOptions options = new RequestOptions()
                .transform(new GlideCircleTransform())
                .placeholder(R.drawable.head_commets);
        // getPicImg is appended straight onto a fixed host, so it must be a path that begins with
        // a slash; Glide is bound to mContext, so the load follows that context's lifecycle.
        Glide.with(mContext).load("https://www.edu-host.example"+item.getPicImg()).apply(options).into(ivHeadImage);
    }

}
