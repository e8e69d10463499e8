/*
 * ListView adapter for a subject filter list that can hold one of three subject bean types. The
 * constructor stores the same list under three typed fields. The type string then decides which
 * field getCount and getView read: "Course" uses mobileSubjecs, "Test" uses examSubjectList, and
 * "Infomatiton" uses sonSubjectList. Each row shows the subject name, and its background, plus
 * text colour for Test and Infomatiton, reflects the bean's getSelect() flag.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.CourseEntity;
import mireto.rongheng.entity.TestInformationEntity;
import mireto.rongheng.test.entity.TestListEntity;

/**
 * @Package mireto.rongheng.adapter
 */

public class ScreenCourseListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> mobileSubjecs;
    private List<TestListEntity.EntityBean.SonSubjectListBean> examSubjectList;
    private List<TestInformationEntity.EntityBean.SonSubjectListBean> sonSubjectList;
    /**
     * Only the exact strings "Course", "Test" and "Infomatiton" (spelled as here) select a list;
     * any other value gives zero rows.
     */
    private String type;

    public ScreenCourseListViewAdapter(Context mContext, List<?> mobileSubjecs, String type) {
        this.mContext = mContext;
        // Generic casts are unchecked and erased, so all three assignments succeed whatever the
        // list holds. A mismatch with type only shows up as a ClassCastException when getView
        // reads an element as the branch's bean class.
        this.mobileSubjecs = (List<CourseEntity.EntityBean.ParentSubjectListBean>) mobileSubjecs;
        this.examSubjectList = (List<TestListEntity.EntityBean.SonSubjectListBean>) mobileSubjecs;
        this.sonSubjectList = (List<TestInformationEntity.EntityBean.SonSubjectListBean>) mobileSubjecs;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (TextUtils.equals(type, "Course")) {
            return mobileSubjecs != null ? mobileSubjecs.size() : 0;
        } else if (TextUtils.equals(type, "Test")) {
            return examSubjectList != null ? examSubjectList.size() : 0;
        } else if (TextUtils.equals(type, "Infomatiton")) {
            return sonSubjectList != null ? sonSubjectList.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCourseHolder viewCourse;
        // The row is inflated and its two views looked up only once; later calls reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewCourse = new ViewCourseHolder();
            convertView = View.inflate(mContext, R.layout.item_text_professional, null);
            viewCourse.tv_course_professional = (TextView) convertView.findViewById(R.id.tv_course_professional);
            viewCourse.rl_screen_item = (RelativeLayout) convertView.findViewById(R.id.rl_screen_item);

            convertView.setTag(viewCourse);
        }
        viewCourse = (ViewCourseHolder) convertView.getTag();
        // Course rows change only the background, White when selected and color_ff otherwise; the
        // text colour comes from the layout.
        if (TextUtils.equals(type, "Course")) {
            if (mobileSubjecs.size() > 0) {
                viewCourse.tv_course_professional.setText(mobileSubjecs.get(position).getSubjectName());
                if (mobileSubjecs.get(position).getSelect()) {
                    viewCourse.rl_screen_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.White));
                } else {
                    viewCourse.rl_screen_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_ff));
                }
            }
        } else if (TextUtils.equals(type, "Test")) {
            // Selected Test rows get a White background with color_53 text, others color_f6 with
            // color_33. Both colours are set in each branch so a recycled row does not keep the
            // previous selection state.
            if (examSubjectList.size() > 0) {
                viewCourse.tv_course_professional.setText(examSubjectList.get(position).getSubjectName());
                if (examSubjectList.get(position).getSelect()) {
                    viewCourse.rl_screen_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.White));
                    viewCourse.tv_course_professional.setTextColor(ContextCompat.getColor(mContext,R.color.color_53));
                } else {
                    viewCourse.rl_screen_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_f6));
                    viewCourse.tv_course_professional.setTextColor(ContextCompat.getColor(mContext,R.color.color_33));
                }
            }
        } else if (TextUtils.equals(type, "Infomatiton")) {
            // Same selected and unselected colours as the Test branch, applied to the information
            // subject list.
            if (sonSubjectList.size() > 0) {
                viewCourse.tv_course_professional.setText(sonSubjectList.get(position).getSubjectName());
                if (sonSubjectList.get(position).getSelect()) {
                    viewCourse.rl_screen_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.White));
                    viewCourse.tv_course_professional.setTextColor(ContextCompat.getColor(mContext,R.color.color_53));
                } else {
                    viewCourse.rl_screen_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_f6));
                    viewCourse.tv_course_professional.setTextColor(ContextCompat.getColor(mContext,R.color.color_33));
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the name text and the row container that getView recolours.
     */
    class ViewCourseHolder {
        TextView tv_course_professional;
        RelativeLayout rl_screen_item;
    }
}
