/*
 * Binds top-level comments, each shown as the author's name in a highlight colour followed by a
 * reply marker and the comment text. Its replies are listed in a nested RecyclerView driven by
 * PublishCommentReplyAdapter.
 */
package mireto.rongheng.clazz.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.CourseCommentsEntity;

public class PublishCommentAdapter extends BaseQuickAdapter<CourseCommentsEntity.EntityBean.CommentListBean, BaseViewHolder> {
    public PublishCommentAdapter(int layoutResId, List<CourseCommentsEntity.EntityBean.CommentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CourseCommentsEntity.EntityBean.CommentListBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getDisplayName());
        builder.append("回复:");
        builder.append(item.getContent());
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_53));
        // The span covers only the name: for a name of length 3 it spans characters 0 to 3,
        // leaving the marker and content in the default colour.
        builder.setSpan(span, 0, item.getDisplayName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Log.e("TAG", "convert: "+ builder.toString());
        // Registering tv_content as a child click lets the owner's item child click listener react
        // to taps on the comment text.
        helper.setText(R.id.tv_content, builder)
                .addOnClickListener(R.id.tv_content);
        RecyclerView rv_replies = helper.getView(R.id.rv_replies);
        // A new layout manager and reply adapter are made on each bind, passing this comment's
        // name so replies can show whom they answer.
        rv_replies.setLayoutManager(new LinearLayoutManager(mContext));
        PublishCommentReplyAdapter adapter = new PublishCommentReplyAdapter(R.layout.item_publish_comment_reply, item.getCommentList(),item.getDisplayName());
        rv_replies.setAdapter(adapter);
    }
}
