/*
 * BaseQuickAdapter that renders each recommended exam as a row of text. It shows the name, allowed
 * attempts, question count, learner count and a price whose text, colour and pixel size switch on
 * whether the selling price is zero.
 */
package mireto.rongheng.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.MyRecommendEntity;

/**
 * @Package mireto.rongheng.adapter
 * @Description: 推荐试卷的recyclerview的adapter
 */

public class RecommendExamAdapter extends BaseQuickAdapter<MyRecommendEntity.RecommendExamBean, BaseViewHolder> {

    public RecommendExamAdapter(int layoutResId, List<MyRecommendEntity.RecommendExamBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRecommendEntity.RecommendExamBean item) {
        // A join frequency of 0 means unlimited attempts ("可做次数：无限次"); otherwise the number is
        // shown, e.g. 3 gives "可做次数：3". A selling price of 0.0 shows "免费" in color_09, and any
        // other price shows "¥" plus the value in color_00.
        helper.setText(R.id.tv_exam_name, item.getName())
                .setText(R.id.tv_doNum, item.getJoinFrequency() == 0 ? "可做次数：无限次" : "可做次数：" + item.getJoinFrequency())
                .setText(R.id.tv_totalNum, "总题数：" + item.getQstCount())
                .setText(R.id.tv_studyNum, item.getActualJoinNum() + "人已学习")
                .setText(R.id.tv_money, item.getSellingPrice() == 0.0 ? "免费" : "¥" + item.getSellingPrice())
                .setTextColor(R.id.tv_money, item.getSellingPrice() == 0.0 ? mContext.getResources().getColor(R.color.color_09) : mContext.getResources().getColor(R.color.color_00));
        // Size is reset on each bind from x12 (free) or x14 (priced), in pixels, so recycled rows
        // match their current item.
        TextView tt = helper.getView(R.id.tv_money);
        if (item.getSellingPrice() == 0.0) {
            tt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x12));
        } else {
            tt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x14));
        }


    }
}
