/*
 * BaseQuickAdapter for recommended courses. Each CourseBean row shows its logo, name, buyer count
 * and price, and the price's text, colour and size depend on whether it is zero.
 */
package mireto.rongheng.adapter;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.bean.CourseBean;

/**
 * 推荐课程
 */

public class RecommendCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    RecommendCourseAdapter(int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        ImageView courseImage = helper.getView(R.id.recommendImage);
        // A null model is loaded when the logo path is null or empty, so the recycled row's image is cleared.
        if (item.getLogo() != null && !item.getLogo().isEmpty()) {
            // The logo is a relative path appended to the site host.
            Glide.with(mContext).load("https://www.eduportal.example" + item.getLogo()).into(courseImage);
        } else {
            Glide.with(mContext).load((String) null).into(courseImage);
        }
        // Price 0.0 shows "免费" in color_09; any other price shows "¥" plus the double, e.g. 99.0
        // gives "¥99.0", in color_00.
        helper.setText(R.id.recommendTitle, item.getCourseName())
                .setText(R.id.recommend_studyNum, "学习人数：" + item.getPageBuycount())
                .setText(R.id.recommend_money, item.getCurrentPrice() == 0.0 ? "免费" : "¥" + item.getCurrentPrice())
                .setTextColor(R.id.recommend_money, item.getCurrentPrice() == 0.0 ? mContext.getResources().getColor(R.color.color_09) : mContext.getResources().getColor(R.color.color_00));
        // Text size is set in pixels from dimension resources, x11 when free and x12 otherwise. It
        // is set on every bind so a recycled row never keeps the previous item's size.
        TextView tt = helper.getView(R.id.recommend_money);
        if (item.getCurrentPrice() == 0.0) {
            tt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x11));
        } else {
            tt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x12));
        }
    }
}
