/*
 * Shows the user's courses in two layouts, chosen by item type: type 0 is a course or package row
 * and type 1 is a live row. A package shows its name and an inner list driven by a new
 * ItemPackageAdapter over the package's courses. A single course shows its cover, price, views and
 * teacher names, with repeats removed. Only types 0 and 1 have a layout registered here.
 */
package mireto.rongheng.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mireto.rongheng.R;
import mireto.rongheng.entity.MeCourseEntity;

public class MyCourseAdapter extends BaseMultiItemQuickAdapter<MeCourseEntity.EntityBean.CourseListBeanX, BaseViewHolder> {


    public MyCourseAdapter(List<MeCourseEntity.EntityBean.CourseListBeanX> data) {
        super(data);
        // Type 0 uses the same row layout as ItemPackageAdapter rows.
        addItemType(0, R.layout.item_me_course);
        addItemType(1, R.layout.item_me_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeCourseEntity.EntityBean.CourseListBeanX item) {
        switch (helper.getItemViewType()) {
            case 0:
                String sellType = item.getSellType();
                // Only the exact value "PACKAGE" counts as a package; null or any other value
                // takes the single-course branch.
                boolean isPackage = TextUtils.equals(sellType, "PACKAGE");
                // A package shows view_package and ll_package and hides ll_course; a single course
                // does the reverse. All three are set on every bind, so a recycled row switches
                // cleanly between the two kinds.
                helper.setGone(R.id.view_package, isPackage)
                        .setGone(R.id.ll_package, isPackage)
                        .setGone(R.id.ll_course, !isPackage);
                if (isPackage) {
                    //组合包  显示组合包孙子项
                    ItemPackageAdapter adapter = new ItemPackageAdapter(mContext, item.getCourseList());
                    helper.setText(R.id.tv_package, item.getCourseName())
                            .setAdapter(R.id.lv_MY_Kpoint, adapter);

                } else {
                    ImageView courseImage = helper.getView(R.id.courseImage);
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.placeholder);
                    Glide.with(mContext).load("https://www.course-site.example" + item.getLogo()).apply(options).into(courseImage);
                    List<MeCourseEntity.EntityBean.CourseListBeanX.TeacherListBeanX> teacherList = item.getTeacherList();
                    StringBuilder teacher = new StringBuilder();
                    if (teacherList != null && teacherList.size() > 0) {
                        // Logged at error level; the teacher string is still empty at this point.
                        Log.e("TAG", "convert: teacherList.size=" + teacherList.size() + " teacherList=" + teacher.toString());
                        // Removes repeated names the same way ItemPackageAdapter does, with output
                        // order following the HashSet.
                        Set<String> strings = new HashSet<>();
                        for (int i = 0; i < teacherList.size(); i++) {
                            strings.add(teacherList.get(i).getName());
                        }
                        Log.e("TAG", "convert: strings.size=" + strings.size() + "  strings=" + strings.toString());
                        Iterator<String> iterator = strings.iterator();
                        while (iterator.hasNext()) {
                            if (TextUtils.isEmpty(teacher)) {
                                teacher.append(iterator.next());
                            } else {
                                teacher.append("," + iterator.next());
                            }
                        }
                    }
                    helper.setText(R.id.titleText, item.getCourseName())
                            .setText(R.id.playNum, item.getCurrentPrice() + "")
                            .setText(R.id.tv_browse, item.getPageViewcount() + "人浏览 ")
                            .setText(R.id.tv_lecturer, teacher);
                }

                break;
            case 1:
                helper.setText(R.id.titleText, item.getCourseName())
                        .setText(R.id.tv_course_time, item.getLessionNum() + "");
                ImageView courseImage = helper.getView(R.id.courseImage);

                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(mContext).load("https://www.course-site.example" + item.getLogo()).apply(options).into(courseImage);

                break;
        }
    }
}
