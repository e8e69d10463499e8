/*
 * Renders points history records, each showing a signed amount, a title and a creation time. A
 * record's type string is matched by name against a type list supplied through setTypeList. Until
 * that list is set, convert returns early and leaves the row's views untouched.
 */
package mireto.rongheng.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.jifen_detail.entity.JiFenEntity;
import mireto.rongheng.utils.ColorUtils;

public class JIFenDetialAdapter extends BaseQuickAdapter<JiFenEntity.EntityBean.AccListBean, BaseViewHolder> {


    private List<JiFenEntity.EntityBean.IntegralTypeListBean> typeList;

    public JIFenDetialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiFenEntity.EntityBean.AccListBean item) {
        if (typeList == null) return;
        String key = null;
        String title = null;
        // Takes the first type whose name equals the record's type. With no match, key and title
        // stay null, so the title shows blank and the amount gets a "+".
        for (JiFenEntity.EntityBean.IntegralTypeListBean bean : typeList) {
            if (TextUtils.equals(bean.getName(), item.getIntegralType())) {
                key = bean.getName();
                title = bean.getDescription();
                break;
            }
        }
        // "COMMODITY" records are shown in red with "- ", so an amount of 50 reads "- 50". Every
        // other type is gray with "+ ", reading "+ 50".
        helper.setTextColor(R.id.item_jifen_score, ColorUtils.getColor(TextUtils.equals(key, "COMMODITY") ? R.color.red : R.color.gray66))
                .setText(R.id.item_jifen_score, (TextUtils.equals(key, "COMMODITY") ? "- " : "+ ") + item.getTrxIntegralAmount());
        helper.setText(R.id.item_jifen_title, title);
        helper.setText(R.id.item_jifen_time, item.getCreateTime());
    }

    /**
     * 设置积分类型列表
     */
    public void setTypeList(List<JiFenEntity.EntityBean.IntegralTypeListBean> typeList) {
        this.typeList = typeList;
    }

    public List<JiFenEntity.EntityBean.IntegralTypeListBean> getTypeList() {
        return this.typeList;
    }
}
