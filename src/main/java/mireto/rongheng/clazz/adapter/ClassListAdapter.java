/*
 * Binds course list rows: title, live time range, current price, like count, struck-through
 * original price and cover image.
 */
package mireto.rongheng.clazz.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.ClassListEntity;

public class ClassListAdapter extends BaseQuickAdapter<ClassListEntity.EntityBean.CourseListBean,BaseViewHolder> {

    public ClassListAdapter(int layoutResId, List<ClassListEntity.EntityBean.CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListEntity.EntityBean.CourseListBean item) {
        // The time range is the begin and end values joined with a tilde.
        helper.setText(R.id.tv_class_list_title,item.getCourseName())
                .setText(R.id.tv_class_list_time,item.getLiveBeginTime()+"~"+item.getLiveEndTime())
                .setText(R.id.tv_class_list_newPrice,item.getCurrentPrice()==0?"免费":"¥"+item.getCurrentPrice())
                .setText(R.id.tv_class_list_like,item.getPageViewcount()+"人喜欢")
                .setTextColor(R.id.tv_class_list_newPrice,item.getCurrentPrice()==0?mContext.getResources().getColor(R.color.color_09):mContext.getResources().getColor(R.color.color_ef343c));
        TextView tv_old=helper.getView(R.id.tv_class_list_oldPrice);
        // The original price always shows with a ¥ sign, even when the current price is 0.
        tv_old.setText("¥"+item.getSourcePrice());
        tv_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间线
        ImageView iv_class=helper.getView(R.id.iv_class_list);
        // The logo path is appended to the server base address with no placeholder, so the cover
        // stays blank until it loads.
        Glide.with(mContext).load("https://www.edu-server.example"+item.getLogo()).into(iv_class);
    }
}
