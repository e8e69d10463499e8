package mireto.rongheng.activity.mepage.personalsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    target.rlHideImage = Utils.findRequiredViewAsType(source, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.rlHideUsre = Utils.findRequiredViewAsType(source, R.id.rl_hide_usre, "field 'rlHideUsre'", RelativeLayout.class);
    target.tvUserNaem = Utils.findRequiredViewAsType(source, R.id.tv_user_naem, "field 'tvUserNaem'", TextView.class);
    target.rlHideName = Utils.findRequiredViewAsType(source, R.id.rl_hide_name, "field 'rlHideName'", RelativeLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.rlHideEmail = Utils.findRequiredViewAsType(source, R.id.rl_hide_email, "field 'rlHideEmail'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlHidePhone = Utils.findRequiredViewAsType(source, R.id.rl_hide_phone, "field 'rlHidePhone'", RelativeLayout.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.rlHidePwd = Utils.findRequiredViewAsType(source, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ic_card_left = Utils.findRequiredViewAsType(source, R.id.ic_card_left, "field 'ic_card_left'", ImageView.class);
    target.ic_card_right = Utils.findRequiredViewAsType(source, R.id.ic_card_right, "field 'ic_card_right'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.tv_person_id = Utils.findRequiredViewAsType(source, R.id.tv_person_id, "field 'tv_person_id'", TextView.class);
    target.rl_person_id = Utils.findRequiredViewAsType(source, R.id.rl_person_id, "field 'rl_person_id'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.ivHideImage = null;
    target.rlHideImage = null;
    target.tvUser = null;
    target.rlHideUsre = null;
    target.tvUserNaem = null;
    target.rlHideName = null;
    target.tvEmail = null;
    target.rlHideEmail = null;
    target.tvPhone = null;
    target.rlHidePhone = null;
    target.tvWork = null;
    target.rlHidePwd = null;
    target.ivBack = null;
    target.ic_card_left = null;
    target.ic_card_right = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.tv_person_id = null;
    target.rl_person_id = null;
  }
}
