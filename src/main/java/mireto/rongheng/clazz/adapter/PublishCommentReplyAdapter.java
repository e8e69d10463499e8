/*
 * Binds the replies under one comment, rendering each as the replier's name, the reply marker, the
 * parent author's name with a colon, and the reply text, with both names coloured.
 */
package mireto.rongheng.clazz.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.CourseCommentsEntity;

public class PublishCommentReplyAdapter extends BaseQuickAdapter<CourseCommentsEntity.EntityBean.CommentListBean, BaseViewHolder> {
    /**
     * Name of the parent comment's author, given by PublishCommentAdapter and shared by every row.
     */
    private String superName;
    public PublishCommentReplyAdapter(int layoutResId, List<CourseCommentsEntity.EntityBean.CommentListBean> data,String name) {
        super(layoutResId, data);
        superName = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCommentsEntity.EntityBean.CommentListBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getDisplayName());
        builder.append("回复");
        builder.append(superName+":");
        builder.append(item.getContent());
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_53));
        builder.setSpan(span1, 0, item.getDisplayName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // skip the two-character reply marker to colour the replied-to name
        int start = item.getDisplayName().length() + 2;
        // For a replier named Bo and a parent author Amy, the text is Bo, the two-character
        // marker, then Amy and a colon, so the second span runs from 4 to 7 and covers Amy but not
        // the colon.
        int end = (start+superName.length());
        ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_53));
        builder.setSpan(span2, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_content, builder);
    }
}
