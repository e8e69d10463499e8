/*
 * Binds course comment rows: author name, text, time, a star rating and an avatar loaded with
 * Glide from the server base address plus the comment's picture path.
 */
package mireto.rongheng.clazz.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.CourseCommentsEntity;

public class ClassEvaluateAdapter extends BaseQuickAdapter<CourseCommentsEntity.EntityBean.CommentListBean,BaseViewHolder> {

    public ClassEvaluateAdapter(int layoutResId, List<CourseCommentsEntity.EntityBean.CommentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCommentsEntity.EntityBean.CommentListBean item) {
        helper.setText(R.id.tv_name,item.getDisplayName())
                .setText(R.id.tv_content,item.getContent())
                .setText(R.id.tv_time,item.getAddTime());
        RatingBar ratingbar=helper.getView(R.id.ratingbar);
        // The score is halved for the rating bar, so a score of 8 shows as 4 stars.
        ratingbar.setRating(item.getCommentScore()/2);
        ImageView iv_icon=helper.getView(R.id.iv_icon);
        RequestOptions options=new RequestOptions();
        // The placeholder shows while the avatar loads; mContext is the adapter's context field,
        // set by BaseQuickAdapter.
        options.placeholder(mContext.getResources().getDrawable(R.drawable.head_commets));
        Glide.with(mContext).load("https://www.edu-server.example"+item.getPicImg())
                .apply(options).into(iv_icon);
    }
}
