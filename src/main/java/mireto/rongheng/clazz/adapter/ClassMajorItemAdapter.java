/*
 * Supplies the tag views for one row of child subjects, inflating a fresh label per tag and
 * styling it as selected or not from the bean's own flag. The selected and unselected looks are
 * applied through the onSelected and unSelected overrides, which the flow layout also calls itself
 * when the user taps.
 */
package mireto.rongheng.clazz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.ClassListEntity;

public class ClassMajorItemAdapter extends TagAdapter<ClassListEntity.EntityBean.ParentSubjectListBean.SubjectListBean> {
    private Context mContext;

    public ClassMajorItemAdapter(Context mContext, List<ClassListEntity.EntityBean.ParentSubjectListBean.SubjectListBean> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    public View getView(FlowLayout parent, int position, ClassListEntity.EntityBean.ParentSubjectListBean.SubjectListBean subjectListBean) {
        View view = View.inflate(mContext, R.layout.item_major_1, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_string.setText(subjectListBean.getSubjectName());
        // The holder must be stored as the tag before onSelected or unSelected run below, because
        // both read it back from the view.
        view.setTag(viewHolder);
        if (subjectListBean.isSelected()) {

            onSelected(position,view);

        } else {

            unSelected(position,view);

        }
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        // Both styling methods fetch the label through the holder attached in getView, so they
        // only work on views this adapter created.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.tv_string.setBackgroundResource(R.drawable.item_screen_bg_yes);
        viewHolder.tv_string.setTextColor(mContext.getResources().getColor(R.color.color_53));

    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.tv_string.setBackgroundResource(R.drawable.item_screen_select_bg_no);
        viewHolder.tv_string.setTextColor(mContext.getResources().getColor(R.color.color_66));
    }

    class ViewHolder {
        TextView tv_string;

        public ViewHolder(View view) {

            tv_string = view.findViewById(R.id.tv_item_content);
        }
    }

}
