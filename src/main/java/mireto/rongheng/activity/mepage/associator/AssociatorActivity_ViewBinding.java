/*
 * Binds the member screen's views onto an AssociatorActivity and sends clicks on both the back
 * image and the right-hand text to the same onViewClicked(View). That method receives the clicked
 * view, so it can tell the two apart. Required lookups throw if an id is missing or has the wrong
 * type. Two private view references hold the clickable views so that unbind can detach their
 * listeners after the target's fields are nulled. The image, list and scroll views are bound as
 * plain fields.
 */
package mireto.rongheng.activity.mepage.associator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.CircleImageView;
import mireto.rongheng.view.MyScrollView;

public class AssociatorActivity_ViewBinding<T extends AssociatorActivity> implements Unbinder {
  protected T target;

  /**
   * Kept beside target.ivBack because unbind nulls that field before it detaches the listener.
   */
  private View viewIvBack;

  private View viewTvRight;

  @UiThread
  public AssociatorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused: each clickable id is fetched untyped, cast for the field, stored for
    // unbind and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a second tap that arrives before clicks are re-enabled on
    // the main thread, so quick repeated taps on back reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAssociator = Utils.findRequiredViewAsType(source, R.id.iv_associator, "field 'ivAssociator'", CircleImageView.class);
    target.tvNameAssociator = Utils.findRequiredViewAsType(source, R.id.tv_name_associator, "field 'tvNameAssociator'", TextView.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    target.tvAsociator = Utils.findRequiredViewAsType(source, R.id.tv_asociator, "field 'tvAsociator'", TextView.class);
    target.lvAsociator = Utils.findRequiredViewAsType(source, R.id.lv_asociator, "field 'lvAsociator'", ListView.class);
    target.tvNoasociator = Utils.findRequiredViewAsType(source, R.id.tv_noasociator, "field 'tvNoasociator'", TextView.class);
    target.lvNoAsociator = Utils.findRequiredViewAsType(source, R.id.lv_noAsociator, "field 'lvNoAsociator'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
  }

  /**
   * The fields are nulled first; then both stored views lose their listeners, which releases the
   * anonymous listener objects that hold target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivAssociator = null;
    target.tvNameAssociator = null;
    target.tvTimeName = null;
    target.tvAsociator = null;
    target.lvAsociator = null;
    target.tvNoasociator = null;
    target.lvNoAsociator = null;
    target.scrollView = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
