/*
 * Binds the change password form: the back image, the title, the old password row, a warning area,
 * and three EditText fields for the old password and the new one entered twice. Both the back
 * image and the modify button send their clicks to the activity's onViewClicked(View). That one
 * method therefore has to tell the two apart by the clicked view's id. unbind clears the eight
 * fields and detaches both listeners, and it fails if it is called a second time.
 */
package mireto.rongheng.activity.mepage.modifypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundLinearLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  /**
   * The modify button has no field in the activity. This private reference is the only handle
   * unbind has to remove its listener.
   */
  private View viewBtModify;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can branch on its id, for example
        // treating iv_back apart from bt_modify.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rl_old_pwd has to be a RoundLinearLayout or one of its subclasses; anything else throws
    // during the cast check.
    target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RoundLinearLayout.class);
    target.tvModifyNull = Utils.findRequiredViewAsType(source, R.id.tv_modify_null, "field 'tvModifyNull'", TextView.class);
    target.rlWarning = Utils.findRequiredViewAsType(source, R.id.rl_warning, "field 'rlWarning'", RelativeLayout.class);
    target.etOldOriginal = Utils.findRequiredViewAsType(source, R.id.et_old_original, "field 'etOldOriginal'", EditText.class);
    target.etOneOriginal = Utils.findRequiredViewAsType(source, R.id.et_one_original, "field 'etOneOriginal'", EditText.class);
    target.etTwoOriginal = Utils.findRequiredViewAsType(source, R.id.et_two_original, "field 'etTwoOriginal'", EditText.class);
    // This view is only looked up and never cast, so the button in the layout can be any View
    // class.
    view = Utils.findRequiredView(source, R.id.bt_modify, "method 'onViewClicked'");
    viewBtModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call on this binding throws before touching the activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlOldPwd = null;
    target.tvModifyNull = null;
    target.rlWarning = null;
    target.etOldOriginal = null;
    target.etOneOriginal = null;
    target.etTwoOriginal = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    // Both listeners are removed one after the other. If either view reference were already null,
    // this would throw a NullPointerException.
    viewBtModify.setOnClickListener(null);
    viewBtModify = null;
  }
}
