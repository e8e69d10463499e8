/*
 * Binds class circle posts: author, shortened time, text, comment and like counts, an optional
 * delete icon, the avatar, and a three-column grid of post images. Delete, like-count and
 * comment-count taps are registered as child clicks, so the screen handles them through the
 * adapter's child click listener.
 */
package mireto.rongheng.clazz.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.MyApplication;
import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.ClassGroupEntity;
import mireto.rongheng.utils.Utils;

public class ClassGroupAdapter extends BaseQuickAdapter<ClassGroupEntity.EntityBean.CircleListBean,BaseViewHolder>{
    private boolean isShowDelete;

    /**
     * Data is not passed here; it must be given to the adapter separately before any rows appear.
     */
    public ClassGroupAdapter(int layoutResId, boolean isShowDelete) {
        super(layoutResId);
        this.isShowDelete=isShowDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassGroupEntity.EntityBean.CircleListBean item) {
        // Counts are wrapped in parentheses, so 3 comments shows as (3). setGone shows the delete
        // icon only when isShowDelete is true.
        helper.setText(R.id.tv_name,item.getDisplayName())
                .setText(R.id.tv_publish_time, Utils.timeToShort(item.getAddTime()))
                .setText(R.id.tv_content,item.getWords())
                .setText(R.id.tv_comment_num,"("+item.getCommentNum()+")")
                .setText(R.id.tv_support_num,"("+item.getLikeNum()+")")
                .setGone(R.id.iv_delete,isShowDelete)
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.tv_support_num)
                .addOnClickListener(R.id.tv_comment_num);
        ImageView iv_icon=helper.getView(R.id.iv_icon);
        RequestOptions options=new RequestOptions();
        options.placeholder(R.drawable.placeholder);
        Glide.with(mContext).load("https://www.edu-server.example"+item.getPicImg())
                .apply(options).into(iv_icon);
        RecyclerView rv_images=helper.getView(R.id.rv_images);
        // The image grid gets a new three-column layout and a new adapter on every bind, so a
        // recycled row shows only this post's images.
        rv_images.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The image adapter is given the application-wide context from MyApplication rather than
        // the adapter's mContext.
        ClassGroupImageAdapter adapter=new ClassGroupImageAdapter(MyApplication.mContext,item.getImageList());
        rv_images.setAdapter(adapter);
        adapter.setOnImageClick(new ClassGroupImageAdapter.onImageClick() {
            @Override
            public void onImageClick(int position, View v) {

            }
        });
    }
}
