/*
 * Connects MeClassActivity's views and clicks: the constructor finds rv_content, tv_nothing and
 * easylayout in the given root, stores them in the activity's fields, and routes clicks on
 * tv_title and tv_exist_credential to onViewClicked. unbind reverses this by nulling the fields,
 * detaching both listeners and dropping the target. A second unbind throws IllegalStateException
 * because target is already null.
 */
package mireto.rongheng.activity.mepage.meclazz;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import mireto.rongheng.R;

public class MeClassActivity_ViewBinding<T extends MeClassActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131298684;

  private View view2131298450;

  public MeClassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the view is absent or of
    // another type.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_nothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    view2131298684 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exist_credential, "method 'onViewClicked'");
    view2131298450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_content = null;
    target.tv_nothing = null;
    target.easylayout = null;

    view2131298684.setOnClickListener(null);
    view2131298684 = null;
    view2131298450.setOnClickListener(null);
    view2131298450 = null;

    this.target = null;
  }
}
