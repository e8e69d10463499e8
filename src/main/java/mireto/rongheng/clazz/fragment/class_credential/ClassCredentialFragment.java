/*
 * Shows a class's certificate: its template image, the conditions to earn it and the apply time,
 * all taken from fragment arguments. lazyLoad reads the CertificateBean under "class_credential"
 * plus two strings, and returns before touching any view when the bean is missing.
 */
package mireto.rongheng.clazz.fragment.class_credential;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.ClassDetailEntity;
import mireto.rongheng.test.base.BaseLazyFragment;

public class ClassCredentialFragment extends BaseLazyFragment {

    @BindView(R.id.iv_credential)
    ImageView ivCredential;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_credential;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {
        Bundle arguments = getArguments();
        ClassDetailEntity.EntityBean.CertificateBean class_credential = (ClassDetailEntity.EntityBean.CertificateBean) arguments.getSerializable("class_credential");
        String credential_condition = arguments.getString("credential_condition");
        String credential_apply_time = arguments.getString("credential_apply_time");
        // Without a certificate bean the views keep their layout defaults, and the condition and
        // apply-time texts are not set even when those arguments were given.
        if (class_credential == null) return;
        // A null or empty image path hides the image view; otherwise the relative path is appended
        // to the fixed site base and loaded with Glide.
        if (class_credential.getTemplateImg() == null || class_credential.getTemplateImg().isEmpty()) {
            ivCredential.setVisibility(View.GONE);
        } else {
            ivCredential.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("https://www.edu-portal.example" + class_credential.getTemplateImg()).into(ivCredential);
        }

        tvCondition.setText(credential_condition);
        tvApplyTime.setText(credential_apply_time);
    }
}
