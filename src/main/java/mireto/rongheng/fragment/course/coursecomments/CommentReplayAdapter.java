/*
 * Binds one reply row. The replier's name and the reply text share one line, with the name tinted
 * blue. The row also shows the reply time and an avatar that Glide loads from a fixed image host
 * plus the item's picture path.
 */
package mireto.rongheng.fragment.course.coursecomments;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.R;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.utils.ColorUtils;

public class CommentReplayAdapter extends BaseQuickAdapter<CourseCommentsEntity.EntityBean.CommentListBean, BaseViewHolder> {
    public CommentReplayAdapter(int item_course_reply) {
        super(item_course_reply);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCommentsEntity.EntityBean.CommentListBean item) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtils.getColor(R.color.blue_3478f4));
        SpannableStringBuilder sb = new SpannableStringBuilder(item.getUserName() + " 回复：" + item.getContent());
        // The span covers only the name: for a three-character name it colors indices 0 to 3,
        // leaving the reply label and content in the default color.
        sb.setSpan(colorSpan, 0, item.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.reply_contend, sb);
        helper.setText(R.id.reply_time,item.getAddTime());
        // The same default avatar shows while the image loads and if loading fails.
        RequestOptions options = new RequestOptions()
                //centerCrop 会充满ImageView ，fitCenter 则不会

                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存源资源和转换后的资源

                .error(R.drawable.head_commets)
                .placeholder(R.drawable.head_commets);
        ImageView iv_head_comment = helper.getView(R.id.reply_icon);
        Glide.with(mContext).load("https://images.example" + item.getPicImg()).apply(options).into(iv_head_comment);
    }
}
