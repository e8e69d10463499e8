/*
 * A ListView adapter that lists one course entity's teachers. The count is the teacher list's
 * size, or 0 when the list is null. A row is inflated only when no view is offered for reuse, and
 * its ButterKnife-bound holder is kept in the view's tag. Each row shows an avatar loaded by Glide
 * with a placeholder and center crop, plus the name, education and course count.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mireto.rongheng.R;
import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.view.CircleImageView;

public class GoodTeacher extends BaseAdapter {
    private  Context context;
    private CoursePlayEntity.EntityBean entity;
    public GoodTeacher(Context mContext, CoursePlayEntity.EntityBean entity) {
        this.context=mContext;
        this.entity=entity;
    }
    @Override
    public int getCount() {
        return entity.getTeacherList()==null?0:entity.getTeacherList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long via getItemId, not the teacher object.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodTeacherHolder viewHolder;
        // A fresh row is inflated and bound once. A reused row gets back its holder from the tag,
        // which skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_good_teacher, null);
            viewHolder = new GoodTeacherHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodTeacherHolder) convertView.getTag();
        }


        // A null entry in the teacher list binds nothing for that row.
        if(entity.getTeacherList().get(position)!=null){
            String url = "https://www.course-portal.example" + (entity.getTeacherList().get(position)).getPicPath();
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.head_img);
            Glide.with(context).load(url).apply(options).into(viewHolder.ivHeadTeacher);
            viewHolder.tvTeacherName.setText(entity.getTeacherList().get(position).getName());
            viewHolder.tvIntroduce.setText(entity.getTeacherList().get(position).getEducation());
            // String.valueOf is needed because setText with an int would be read as a string
            // resource id.
            viewHolder.tvTeacherNumber.setText(String.valueOf(entity.getTeacherList().get(position).getTeachCourseSum()));
        }

        return convertView;
    }

    static class GoodTeacherHolder {
        @BindView(R.id.iv_head_teacher)
        CircleImageView ivHeadTeacher;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_teacher_number)
        TextView tvTeacherNumber;

        @BindView(R.id.tv_introduce)
        TextView tvIntroduce;
        /**
         * Fills the annotated fields from view, through the matching generated ViewBinding class.
         */
        GoodTeacherHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
