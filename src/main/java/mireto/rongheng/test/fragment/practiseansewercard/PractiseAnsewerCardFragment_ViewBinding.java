/*
 * Connects the fragment's RecyclerView field to the view with id rv_ansewer_card_number in the
 * given layout and clears it on unbind.
 */
package mireto.rongheng.test.fragment.practiseansewercard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class PractiseAnsewerCardFragment_ViewBinding<T extends PractiseAnsewerCardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PractiseAnsewerCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvAnsewerCardNumber = Utils.findRequiredViewAsType(source, R.id.rv_ansewer_card_number, "field 'rvAnsewerCardNumber'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check and the nulling of target make unbind a one-time call: a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAnsewerCardNumber = null;
  }
}
