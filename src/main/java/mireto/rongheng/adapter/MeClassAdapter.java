/*
 * Binds class entries, each with a name, opening date, certificate application date and a
 * certificate button. The button's text and background follow the certificate apply status. The
 * button is registered as a child click, so the host's item-child-click listener handles taps. The
 * cover is loaded from a relative logo path.
 */
package mireto.rongheng.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.MeClassEntity;

public class MeClassAdapter extends BaseQuickAdapter<MeClassEntity.EntityBean.CourseDtoListBean, BaseViewHolder> {


    public MeClassAdapter(int layoutResId, List<MeClassEntity.EntityBean.CourseDtoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeClassEntity.EntityBean.CourseDtoListBean item) {
        String certificateApplyStatus = item.getCertificateApplyStatus();
        // True for any status other than "wait" or "pass", including null. In that case the text
        // stays "申请证书".
        boolean isUnknow = false; //是否是   未知类型
        String text = "申请证书";

        if (TextUtils.equals(certificateApplyStatus, "wait")) {
            //已申请   待审核中
            text = "证书审核中";

        } else if (TextUtils.equals(certificateApplyStatus, "pass")) {
            //已通过   查看证书
            text = "查看证书";
        } else {
            //未申请   申请证书
            isUnknow = true;
        }


        // setGone shows a view when the flag is true. The button appears only when isCertificate
        // is "yes", and the apply date only when the status is also "wait" or "pass". For example,
        // "yes" with "pass" shows "查看证书" and the date, while "yes" with null shows "申请证书" without
        // the date. Only "wait" gets the white background.
        helper.setText(R.id.tv_name, item.getCourseName())
                .setText(R.id.tv_open_time, "开班日期：" + item.getLiveBeginTime())
                .setText(R.id.tv_apply_time, "申请证书日期：" + item.getAddTime())
                .setText(R.id.tv_apply, text)
                .setBackgroundRes(R.id.tv_apply, TextUtils.equals(certificateApplyStatus, "wait") ? R.drawable.bg_white : R.drawable.bg_color_ff9aff)
                .setGone(R.id.tv_apply_time, TextUtils.equals(item.getIsCertificate(), "yes") && !isUnknow)
                .setGone(R.id.tv_apply, TextUtils.equals(item.getIsCertificate(), "yes"))
                .addOnClickListener(R.id.tv_apply);

        ImageView iv_image = helper.getView(R.id.iv_image);

        Glide.with(mContext).load("https://www.course-site.example" + item.getLogo()).into(iv_image);

    }


}
