/*
 * Butter Knife binding for ReceiptAddressActivity. The constructor copies three views from the
 * source view into the activity's fields, checking each type: the recycleView list, the iv_back
 * image and the m_tv_title text. unbind sets those fields back to null. No click listener is
 * attached, including on iv_back.
 */
package mireto.rongheng.activity.address.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ReceiptAddressActivity_ViewBinding<T extends ReceiptAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiptAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a wrong widget type makes this throw at bind time, not later on first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.m_tv_title, "field 'm_tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.iv_back = null;
    target.m_tv_title = null;
  }
}
