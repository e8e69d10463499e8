/*
 * Wires PublishDetailActivity to its layout: the constructor finds four views under source, stores
 * them in the activity's fields and hooks two of them to the activity's onViewClicked. unbind
 * reverses each step and may run only once per binding. The clickable views are also kept in this
 * binding's own fields, so unbind can still detach their listeners after it has nulled the
 * activity's fields.
 */
package mireto.rongheng.clazz.activity.publishdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ajguan.library.EasyRefreshLayout;
import com.flyco.roundview.RoundTextView;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class PublishDetailActivity_ViewBinding<T extends PublishDetailActivity> implements Unbinder {
  protected T target;

  private View viewTvSend;

  private View viewRlTitle;

  @UiThread
  public PublishDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field in the message, if the id is
    // absent under source or the view has another type, so a layout change fails here rather than
    // later as a null.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", RoundTextView.class);
    viewTvSend = view;
    // The debouncing listener ignores clicks on every debounced view until a frame posted after
    // the click has run, so a fast double tap on send calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    // tvSend and rlTitle both call the same onViewClicked(View), so the activity must tell them
    // apart by the passed view, for example by its id.
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'onViewClicked'");
    viewRlTitle = view;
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
    // A second unbind throws here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.tvSend = null;
    target.etComment = null;
    target.easylayout = null;
    // Removing the listener drops the anonymous class that captured the activity, so the view no
    // longer holds a reference to it.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewRlTitle.setOnClickListener(null);
    viewRlTitle = null;
  }
}
