/*
 * Caches the three child views of one options-proportion row into a ViewHolderOptions's fields
 * when constructed, and clears them again on unbind. The constructor must run before unbind, and
 * unbind may be called only once per instance, since a second call finds the target already null
 * and throws.
 */
package mireto.rongheng.test.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.test.view.OptionsProPortionProgressView;

public class OptionsProportionAdapter$ViewHolderOptions_ViewBinding<T extends OptionsProportionAdapter.ViewHolderOptions> implements Unbinder {
  protected T target;

  public OptionsProportionAdapter$ViewHolderOptions_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and puts
    // the quoted field name in the message.
    target.ivOptionProportion = Utils.findRequiredViewAsType(source, R.id.iv_option_proportion, "field 'ivOptionProportion'", ImageView.class);
    target.progressProportion = Utils.findRequiredViewAsType(source, R.id.progress_proportion, "field 'progressProportion'", OptionsProPortionProgressView.class);
    target.tvOptionProportion = Utils.findRequiredViewAsType(source, R.id.tv_option_proportion, "field 'tvOptionProportion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOptionProportion = null;
    target.progressProportion = null;
    target.tvOptionProportion = null;

    this.target = null;
  }
}
