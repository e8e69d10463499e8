/*
 * Wires the close icon in a ReportDialog's view to the dialog's onClose method and removes that
 * wiring on unbind, which may run only once.
 */
package mireto.rongheng.activity.coupon.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class ReportDialog_ViewBinding<T extends ReportDialog> implements Unbinder {
  protected T target;

  private View view2131297154;

  public ReportDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the source view has no iv_close child, naming onClose in the error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131297154.setOnClickListener(null);
    view2131297154 = null;

    this.target = null;
  }
}
