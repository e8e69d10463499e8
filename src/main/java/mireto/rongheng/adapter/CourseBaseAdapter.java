/*
 * Fills a list widget with course rows built from a mutable list of course beans, reusing each
 * inflated row through a holder stored in its tag. addData appends a non-empty batch and remove
 * empties the list; each is followed by notifyDataSetChanged so the widget rebinds. getView reads
 * the bean at the given position on every call. Tapping a row opens one of two detail screens,
 * depending on the course's sell type.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.kpointdetails.KpointDetailsActivity;
import mireto.rongheng.entity.CourseEntity;

public class CourseBaseAdapter extends BaseAdapter  {

    private Context context;
    /**
     * The list is held by reference, so addData and remove change the caller's list too; getCount
     * treats null as empty.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    /**
     * One Intent is shared by every row's click handler, which sets its target class and extras
     * before each start.
     */
    private Intent intent = new Intent();
    public CourseBaseAdapter(Context context, List<CourseEntity.EntityBean.CourseListBean> courseList){
        this.context = context;
        this.courseList = courseList;
    }

    public void addData(List<CourseEntity.EntityBean.CourseListBean> courseList){
        if(courseList!=null&&courseList.size()>0){
            this.courseList.addAll(courseList);
            this.notifyDataSetChanged();
        }

    }

    public void remove(){
        this.courseList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courseList==null?0:courseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long, not a bean.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewCourse viewCourse;
        // A recycled convertView already carries its holder in the tag, so view lookups happen
        // only when a row is first inflated.
        if (convertView==null){
            convertView = View.inflate(context, R.layout.item_course,null);
            viewCourse = new ViewCourse(convertView);
            convertView.setTag(viewCourse);
        }else {
            viewCourse = (ViewCourse) convertView.getTag();
        }
        String logoUrl =  courseList.get(position).getLogo();   //课程头像的url地址
        // Caching all versions on disk lets a row that is shown again load its logo from disk.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);   //磁盘缓存全部版本
        Glide.with(context).load("https://www.course-host.example"+logoUrl).apply(requestOptions).into(viewCourse.courseImage1);
        viewCourse.titleText.setText(courseList.get(position).getCourseName());
        viewCourse.courseNum.setText(String.valueOf(courseList.get(position).getPageBuycount()));
        final double currentPrice = courseList.get(position).getCurrentPrice();
        // Only a strictly positive price shows the price block; for example, 9.9 displays "9.9",
        // while 0 or a negative value shows the free block. Both visibilities are set because a
        // recycled row may carry the other state.
        if(currentPrice != 0 && currentPrice > 0){
            viewCourse.freePrice.setVisibility(View.GONE);
            viewCourse.currentPrice1.setVisibility(View.VISIBLE);
            viewCourse.Money.setText(String.valueOf(currentPrice));
        } else {
            viewCourse.currentPrice1.setVisibility(View.GONE);
            viewCourse.freePrice.setVisibility(View.VISIBLE);
        }
        viewCourse.ivBargainingCourse.setVisibility(courseList.get(position).getBargainCount()>0?View.VISIBLE:View.GONE);
        final String sellType = courseList.get(position).getSellType();
        // The three known sell types get a visible label; any other value hides it, which also
        // clears a label left on a recycled row.
        switch (sellType){
            case "COURSE":
                viewCourse.tvTypeCourse.setVisibility(View.VISIBLE);
                viewCourse.tvTypeCourse.setText("录播");
                break;
            case "LIVE":
                viewCourse.tvTypeCourse.setVisibility(View.VISIBLE);
                viewCourse.tvTypeCourse.setText("直播");
                break;
            case "PACKAGE":
                viewCourse.tvTypeCourse.setVisibility(View.VISIBLE);
                viewCourse.tvTypeCourse.setText("套餐");
                break;
            default:
                viewCourse.tvTypeCourse.setVisibility(View.GONE);
                break;
        }
        // A fresh listener is attached on each bind and captures this call's position and
        // sellType, so a recycled row opens the course it now shows.
        viewCourse.LlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Package courses open KpointDetailsActivity with the course id as a string under
                // key_free; every other type opens the course details screen with the id and the
                // sell type.
                if (TextUtils.equals(sellType,"PACKAGE")){
                    intent.setClass(context, KpointDetailsActivity.class);
                    Bundle bunle = new Bundle();
                    bunle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                    intent.putExtras(bunle);
                    context.startActivity(intent);
                }else {
                    CourseDetailsActivity.startCourseDetailsActivity(context,String.valueOf(courseList.get(position).getCourseId()), sellType);
                }
            }
        });
        return convertView;
    }
    static class ViewCourse {
        @BindView(R.id.iv_bargaining_course)
        ImageView ivBargainingCourse;
        @BindView(R.id.courseImage)
        ImageView courseImage1;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.Money)
        TextView Money;
        @BindView(R.id.currentPrice)
        LinearLayout currentPrice1;
        @BindView(R.id.freePrice)
        LinearLayout freePrice;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.courseNum)
        TextView courseNum;
        @BindView(R.id.ll_course)
        LinearLayout LlCourse;
        @BindView(R.id.tv_type_course)
        TextView tvTypeCourse;
        ViewCourse(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
