/*
 * Binds course beans into rows for a BaseQuickAdapter list, which supplies the layout id, the
 * holder and the data list. convert fills one row from one bean each time a row is shown.
 */
package mireto.rongheng.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.CourseEntity;

public class CourseListAdapter extends BaseQuickAdapter<CourseEntity.EntityBean.CourseListBean,BaseViewHolder> {
    public CourseListAdapter(int layoutResId, List<CourseEntity.EntityBean.CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity.EntityBean.CourseListBean item) {
        // The chained setters return the holder, so several views are set in one expression; the
        // buy count becomes text by concatenation with an empty string.
        helper.setText(R.id.titleText, item.getCourseName()).setText(R.id.courseNum,""+item.getPageBuycount());
        ImageView courseImage = helper.getView(R.id.courseImage);
        // The logo path is prefixed with a fixed host; unlike CourseBaseAdapter, no disk cache
        // strategy is set here.
        Glide.with(mContext).load("https://www.course-host.example"+item.getLogo()).into(courseImage);
        double currentPrice = item.getCurrentPrice();
        // A price of 9.9 shows the price block with "9.9"; zero or a negative price shows the free
        // block. Both visibilities are set so a reused row cannot keep the other one.
        if(currentPrice != 0 && currentPrice > 0){
            helper.setVisible(R.id.currentPrice,true).setVisible(R.id.freePrice,false).setText(R.id.Money,""+currentPrice);
        } else {
            helper.setVisible(R.id.currentPrice,false).setVisible(R.id.freePrice,true);
        }
        //是否有砍价数值，来确定是否显示砍价
        helper.setVisible(R.id.iv_bargaining_course,item.getBargainCount()>0?true:false);
        String sellType = item.getSellType();
        // The constant comes first, so a null sellType matches nothing and hides the label instead
        // of throwing.
        if ("COURSE".equals(sellType)) {
            helper.setVisible(R.id.tv_type_course,true).setText(R.id.tv_type_course,"录播");
        } else if ("LIVE".equals(sellType)) {
            helper.setVisible(R.id.tv_type_course,true).setText(R.id.tv_type_course,"直播");
        } else if ("PACKAGE".equals(sellType)) {
            helper.setVisible(R.id.tv_type_course,true).setText(R.id.tv_type_course,"套餐");
        } else {
            helper.setVisible(R.id.tv_type_course,false);
        }
    }
}
