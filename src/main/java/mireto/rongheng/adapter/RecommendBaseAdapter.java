/*
 * ListView adapter that turns the course-relevant list of one CoursePlayEntity.EntityBean into
 * rows of R.layout.item_live. getView inflates a row only when none is recycled and caches a
 * ButterKnife-bound ViewCourse in the row's tag. It fills the row from the entity only when
 * CourseType is "RECOMMEND". Every row gets a click listener that opens CourseDetailsActivity with
 * the row's course id and the same CourseType.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.entity.CoursePlayEntity;

public class RecommendBaseAdapter extends BaseAdapter {


    /**
     * Decides whether getView fills row content, and is passed unchanged to CourseDetailsActivity
     * on click.
     */
    private String CourseType;
    /**
     * When null the list shows zero rows; otherwise the row count is the size of
     * getCourseRelevant().
     */
    private CoursePlayEntity.EntityBean entityBean;
    private Context context;
    private Intent intent = new Intent();

    public RecommendBaseAdapter(Context context, CoursePlayEntity.EntityBean courseList, String CourseType) {
        this.context = context;
        this.CourseType = CourseType;
        this.entityBean = courseList;

    }

    @Override
    public int getCount() {
        if (entityBean == null) {
            return 0;
        }
        return entityBean.getCourseRelevant().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as a Long, not the course entry.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewCourse view;
        // Stays 0 unless the RECOMMEND branch runs, so with any other CourseType a click opens
        // details with id "0".
        int key_free = 0;
        // Inflation and binding happen only for a fresh row; recycled rows already carry their
        // holder in the tag, which is read back just below for both paths.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live, null);
            view = new ViewCourse(convertView);
            convertView.setTag(view);

        }
        view = (ViewCourse) convertView.getTag();
        //判断是不是推荐课程
        if (TextUtils.equals(CourseType, "RECOMMEND")) {
      
            key_free = entityBean.getCourseRelevant().get(position).getCourseId();

            String url = entityBean.getCourseRelevant().get(position).getLogo();
            //设置缓存的类型
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder);
            // The logo is a path appended to the site host. The placeholder shows until the image
            // loads, and DiskCacheStrategy.ALL caches both the source and the resized result on
            // disk.
            Glide.with(context).load("https://www.eduportal.example" + url).apply(options).into(view.courseImage1);

            view.titleText.setText(entityBean.getCourseRelevant().get(position).getCourseName());

            view.tvCourseNum.setVisibility(View.GONE);//有几个课程
            view.playNum.setText("人浏览");// 观看人数
            view.courseNum.setText(String.valueOf(entityBean.getCourseRelevant().get(position).getPageViewcount()));
            view.Money.setText(String.valueOf(entityBean.getCourseRelevant().get(position).getCurrentPrice()));//金额
            view.tvType.setText("讲师：");
            view.tv_view.setVisibility(View.GONE);
            // The teacher list comes from the entity bean, not from the course at this position,
            // so every row shows the same teacher names.
            List<CoursePlayEntity.EntityBean.TeacherListBeanX> teacherList = entityBean.getTeacherList();
            String names = "";
            String name2 = "";
            // Joins non-null teacher names with commas and trims the trailing comma, e.g.
            // ["A","B"] gives names "A,B," and then name2 "A,B". name2 is only assigned when the
            // last entry is non-null, so an empty list or a null last entry leaves it "".
            for (int i = 0; i < teacherList.size(); i++) {
                if (teacherList.get(i) != null) {
                    String name = teacherList.get(i).getName();
                    names += name + ",";
                    if (i == teacherList.size() - 1) {
                        name2 = names.substring(0, names.length() - 1);
                    }
                }
            }
            view.tvBegin.setText(name2);
            view.tvEnd.setVisibility(View.GONE);

        }
        // Copied into an effectively final local so the anonymous listener can capture it.
        int finalKey_free = key_free;
        // The listener is replaced on every bind, so a recycled row always opens the course it
        // currently shows.
        view.LlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("TAG","跳转到直播页面="+ finalKey_free);
                CourseDetailsActivity.startCourseDetailsActivity(context, String.valueOf(finalKey_free), CourseType);
            }
        });
        return convertView;
    }

    /**
     * Plain holder whose fields are filled by the generated ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewCourse {


        ImageView courseImage1;
        TextView titleText;
        TextView Money;
        LinearLayout currentPrice1;
        LinearLayout freePrice;
        TextView playNum;//观看人数
        TextView courseNum;
        LinearLayout LlCourse;
        TextView tvCourseNum;
        TextView tvType;
        TextView tvBegin;
        TextView tv_view;
        TextView tvEnd;

        ViewCourse(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
