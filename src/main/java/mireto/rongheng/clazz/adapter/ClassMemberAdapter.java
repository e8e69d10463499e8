/*
 * Supplies tag labels for member types, showing each type's title and switching between the
 * highlighted and plain label styles when the flow layout reports selection changes. Unlike the
 * subject tag adapter, getView applies no style from the data, so a new label keeps the layout's
 * default look until onSelected or unSelected is called for it.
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

public class ClassMemberAdapter extends TagAdapter<ClassListEntity.EntityBean.MemberTypeListBean> {
    private Context mContext;

    public ClassMemberAdapter(Context mContext, List<ClassListEntity.EntityBean.MemberTypeListBean> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    public View getView(FlowLayout parent, int position, ClassListEntity.EntityBean.MemberTypeListBean memberTypeListBean) {
        View view = View.inflate(mContext, R.layout.item_major_1, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_string.setText(memberTypeListBean.getTitle());
        // onSelected and unSelected read this holder back from the view tag, so it has to be set
        // before the view is handed to the flow layout.
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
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
