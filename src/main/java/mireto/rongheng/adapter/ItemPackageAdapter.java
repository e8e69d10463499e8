/*
 * Binds the courses inside one package entry to list rows, each row showing a cover, name, price,
 * view count and teacher names, and opening the course details page when tapped. The course list
 * is handed in at construction and read on every call, and getCount treats a null list as empty.
 * getView reuses each row through a ViewHolder kept in the view's tag. The holder hides the
 * package header parts of the shared layout, so each row shows as a single course. MyCourseAdapter
 * creates one of these for each package item it binds.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.entity.MeCourseEntity;
import mireto.rongheng.view.NoScrollListView;

public class ItemPackageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held as the same list object the caller passed in, so changes the caller makes to it show
     * after the next redraw.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> courseList;

    public ItemPackageAdapter(Context mContext, List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> courseList) {
        this.mContext = mContext;
        this.courseList = courseList;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        return  courseList==null ?0: courseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position from 0 to getCount() - 1.
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_me_course, null);

            ViewHolder viewHolder = new ViewHolder(convertView);
            // The holder goes in the tag so later recycles of this view skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);

        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder);
        // The logo is a relative path appended to the site's base address. The image is kept in
        // the disk cache in all forms, and a placeholder shows while it loads.
        Glide.with(mContext).load("https://www.course-site.example"+courseList.get(position).getLogo()).apply(options).into(viewHolder.courseImage);
        viewHolder.titleText.setText(courseList.get(position).getCourseName());
        viewHolder.playNum.setText(String.valueOf(courseList.get(position).getCurrentPrice()));
        // The view count is followed by a fixed suffix, so 120 becomes "120人浏览 ".
        viewHolder.tv_browse.setText(String.valueOf(courseList.get(position).getPageViewcount() + "人浏览 "));
        List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean.TeacherListBean> teacherList =
                courseList.get(position).getTeacherList();
        StringBuilder teacher = new StringBuilder();
        if (teacherList!=null&&teacherList.size()>0){
            // A HashSet drops repeated teacher names, so [Li, Li, Wang] yields two names. Output
            // order follows the set's iteration order, not the list order.
            Set<String> strings = new HashSet<>();
            for (int i = 0; i < teacherList.size(); i++) {
                strings.add(teacherList.get(i).getName());
            }
            Iterator<String> iterator = strings.iterator();
            while(iterator.hasNext()){
                // The first name goes in bare and each later one with a leading comma, so the
                // result reads "A,B" with no trailing comma.
                if (TextUtils.isEmpty(teacher)){
                    teacher.append(iterator.next());
                }else {
                    teacher.append("," + iterator.next());
                }
            }
        }
        // This is an empty string when there are no teachers, which clears any names left on a
        // recycled row.
        viewHolder.tv_lecturer.setText(teacher.toString());
        /**
         * 点击item条目跳转到课程详情
         */
        viewHolder.ll_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured by the listener, and the listener is replaced on every
                // bind, so a recycled row opens the course it currently shows.
                CourseDetailsActivity.startCourseDetailsActivity(mContext,
                        String.valueOf(courseList.get(position).getCourseId()),courseList.get(position).getSellType()
                        );
            }
        });
        return convertView;
    }
    /**
     * Caches the row's child views. Only the course part of the layout is filled in; the package
     * parts are hidden.
     */
    class ViewHolder {
        TextView titleText,playNum,tv_lecturer,tv_browse,tv_package;
        NoScrollListView lv_MY_Kpoint;
        ImageView courseImage;
        LinearLayout ll_course,ll_package;
        View view_package;
        public ViewHolder(View view) {
            tv_lecturer = (TextView) view.findViewById(R.id.tv_lecturer);
            playNum = (TextView) view.findViewById(R.id.playNum);
            tv_browse = (TextView) view.findViewById(R.id.tv_browse);
            courseImage = (ImageView) view.findViewById(R.id.courseImage);
            titleText = (TextView) view.findViewById(R.id.titleText);
            ll_course = (LinearLayout) view.findViewById(R.id.ll_course);


            lv_MY_Kpoint=(NoScrollListView)view.findViewById(R.id.lv_MY_Kpoint);
            ll_package= (LinearLayout) view.findViewById(R.id.ll_package);
            tv_package= (TextView) view.findViewById(R.id.tv_package);
            view_package=   view.findViewById(R.id.view_package);
            // These visibilities are set once, when the holder is created, and getView never
            // changes them.
            ll_course.setVisibility(View.VISIBLE);
            view_package.setVisibility(View.GONE);
            ll_package.setVisibility(View.GONE);
        }

    }
}
