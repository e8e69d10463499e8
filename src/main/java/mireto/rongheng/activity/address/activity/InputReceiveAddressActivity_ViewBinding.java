/*
 * Connects InputReceiveAddressActivity's annotated fields to views found by id in the given source
 * view. Clicks on the area field and on the submit view go to onAddress through debouncing
 * listeners. The two clickable views are kept so unbind can remove their listeners. Unbind then
 * clears every field and the target, so the binding can be released only once.
 */
package mireto.rongheng.activity.address.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class InputReceiveAddressActivity_ViewBinding<T extends InputReceiveAddressActivity> implements Unbinder {
  protected T target;

  private View view2131298335;

  private View view2131298532;

  public InputReceiveAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from source, naming the field or method in
    // the message.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", EditText.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'mAreaView' and method 'onAddress'");
    target.mAreaView = Utils.castView(view, R.id.tv_area, "field 'mAreaView'", TextView.class);
    view2131298335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddress(p0);
      }
    });
    target.mDetailView = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'mDetailView'", EditText.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.m_iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.m_tv_text, "field 'mTvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_newaddress, "method 'onAddress'");
    view2131298532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddress(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameView = null;
    target.mPhoneView = null;
    target.mAreaView = null;
    target.mDetailView = null;
    target.mIvBack = null;
    target.mTvText = null;

    // Listeners are removed so the views no longer call back into the released activity.
    view2131298335.setOnClickListener(null);
    view2131298335 = null;
    view2131298532.setOnClickListener(null);
    view2131298532 = null;

    this.target = null;
  }
}
