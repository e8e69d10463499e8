/*
 * Binds ClassDiscussFragment's views by id, wires the send button to onViewClicked, and clears all
 * of it on unbind. The constructor looks up each required view in source and writes it into the
 * fragment's package-visible fields. The send button's view is also kept here so unbind can remove
 * its click listener.
 */
package mireto.rongheng.clazz.fragment.class_discuss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import mireto.rongheng.R;

public class ClassDiscussFragment_ViewBinding<T extends ClassDiscussFragment> implements Unbinder {
  protected T target;

  private View btSendMsgView;

  @UiThread
  public ClassDiscussFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvDiscussList = Utils.findRequiredViewAsType(source, R.id.rv_discuss_list, "field 'rvDiscussList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_send_msg, "field 'btSendMsg' and method 'onViewClicked'");
    target.btSendMsg = Utils.castView(view, R.id.bt_send_msg, "field 'btSendMsg'", Button.class);
    btSendMsgView = view;
    // ButterKnife's DebouncingOnClickListener passes clicks to doClick, which forwards them to the
    // fragment's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etSendMsg = Utils.findRequiredViewAsType(source, R.id.et_send_msg, "field 'etSendMsg'", EditText.class);
    target.erlDiscussList = Utils.findRequiredViewAsType(source, R.id.erl_discuss_list, "field 'erlDiscussList'", EasyRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDiscussList = null;
    target.btSendMsg = null;
    target.etSendMsg = null;
    target.erlDiscussList = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    btSendMsgView.setOnClickListener(null);
    btSendMsgView = null;

    this.target = null;
  }
}
