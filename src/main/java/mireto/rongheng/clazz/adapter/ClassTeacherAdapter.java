/*
 * Binds teacher cards, showing each teacher's name, a career text rendered from HTML markup, and a
 * portrait loaded with Glide from a path appended to a fixed site prefix.
 */
package mireto.rongheng.clazz.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.ClassDetailEntity;

public class ClassTeacherAdapter extends BaseQuickAdapter<ClassDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

    public ClassTeacherAdapter(int layoutResId, List<ClassDetailEntity.EntityBean.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailEntity.EntityBean.TeacherListBean item) {
        // Html.fromHtml turns the career markup into styled text, so tags in it are rendered
        // rather than shown literally.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, Html.fromHtml(item.getCareer()));
        ImageView icon = helper.getView(R.id.iv_icon);
        Glide.with(mContext).load("https://www.learning-site.example" + item.getPicPath()).into(icon);
    }
}
