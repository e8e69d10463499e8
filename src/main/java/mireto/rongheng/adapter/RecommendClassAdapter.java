/*
 * BaseQuickAdapter that binds each MyRecommendEntity.RecommendClassBean to a row: a rounded,
 * 300×300 logo loaded with Glide from the site host plus the bean's logo path, a title from the
 * course name, and a detail line from the bean's title.
 */
package mireto.rongheng.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.MyRecommendEntity;

public class RecommendClassAdapter extends BaseQuickAdapter<MyRecommendEntity.RecommendClassBean, BaseViewHolder> {
    /**
     * Package-private, so only classes in this package can build it. The layout must contain
     * iv_recommend_class, tv_title_recommend and tv_detail_recommend.
     */
    RecommendClassAdapter(int layoutResId, List<MyRecommendEntity.RecommendClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRecommendEntity.RecommendClassBean item) {
        ImageView courseImage = helper.getView(R.id.iv_recommend_class);
        //得到一个圆角实例
        RoundedCorners roundedCorners = new RoundedCorners(10);
        //通过RequestOptions扩展功能
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).override(300, 300);
        requestOptions.placeholder(R.drawable.placeholder);
        Glide.with(mContext).load("https://www.eduportal.example" + item.getLogo()).apply(requestOptions).into(courseImage);
        helper.setText(R.id.tv_title_recommend, item.getCourseName())
                .setText(R.id.tv_detail_recommend, item.getTitle());
    }
}
