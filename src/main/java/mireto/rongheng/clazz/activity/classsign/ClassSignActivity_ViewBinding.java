/*
 * Binds seven views to the activity's fields: two recycler lists, two images and three text
 * labels, one of them a calendar month header. Each lookup checks the id and the type, so a
 * missing or mistyped view fails at bind time rather than later. unbind clears all seven and
 * throws if it is called again.
 */
package mireto.rongheng.clazz.activity.classsign;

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

public class ClassSignActivity_ViewBinding<T extends ClassSignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.singList = Utils.findRequiredViewAsType(source, R.id.sing_list, "field 'singList'", RecyclerView.class);
    target.ivShrink = Utils.findRequiredViewAsType(source, R.id.iv_shrink, "field 'ivShrink'", ImageView.class);
    // Bound as an ImageView despite the tv prefix, so the layout's tv_title must be an image for
    // this check to pass.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvTimeData = Utils.findRequiredViewAsType(source, R.id.tv_time_data, "field 'tvTimeData'", TextView.class);
    target.calendar_month_head = Utils.findRequiredViewAsType(source, R.id.calendar_month_head, "field 'calendar_month_head'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were added in the constructor, so clearing the fields is all the cleanup
    // needed.
    target.recyclerView = null;
    target.singList = null;
    target.ivShrink = null;
    target.tvTitle = null;
    target.tvDay = null;
    target.tvTimeData = null;
    target.calendar_month_head = null;
  }
}
