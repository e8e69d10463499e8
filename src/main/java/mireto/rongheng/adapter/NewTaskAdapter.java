/*
 * Lists novice point tasks, each with a name, points, today's progress and an icon. The finish
 * button is registered as a child click, so the host's item-child-click listener receives taps.
 * The button's text and state are left as the layout defines them.
 */
package mireto.rongheng.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.sign_center.entity.SignCenterListEntity;

public class NewTaskAdapter extends BaseQuickAdapter<SignCenterListEntity.EntityBean.IntrgralInfoBean.NoviceJobBean, BaseViewHolder> {


    public NewTaskAdapter(int layoutResId, List<SignCenterListEntity.EntityBean.IntrgralInfoBean.NoviceJobBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignCenterListEntity.EntityBean.IntrgralInfoBean.NoviceJobBean item) {
        helper.setText(R.id.jifen_tv, item.getName())
                .addOnClickListener(R.id.finish_btn);

        // Points carry a unit suffix, so 20 shows as "20分".
        helper.setText(R.id.jifen_number, item.getIntegral() + "分");
        // Shows progress against the target; a progress of 0 with a target of 1 reads "今日获得0/1".
        helper.setText(R.id.tv_today_get, "今日获得" + item.getProgressNum() + "/" + item.getJobNum());
        ImageView iv_img = helper.getView(R.id.jifen_img);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        // The icon is a relative path appended to the site's base address, and the placeholder
        // shows while loading and on error.
        Glide.with(mContext).load("https://www.course-site.example" + item.getIcon()).apply(requestOptions).into(iv_img);

    }


}
