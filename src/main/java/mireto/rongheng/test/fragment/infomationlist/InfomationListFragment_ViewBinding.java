/*
 * Links the fragment's views to its fields and sends clicks on four of them to its onViewClicked.
 * The constructor looks up each required view in source, stores it in the target's field and, for
 * clickable ones, keeps it in a private field and attaches a debouncing listener. Each listener
 * captures target, so unbind must run to null the target's fields and detach every listener, and
 * it refuses a second call.
 */
package mireto.rongheng.test.fragment.infomationlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.DropDownMenu;

public class InfomationListFragment_ViewBinding<T extends InfomationListFragment> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view2131230001;

  private View view2131230002;

  private View view2131230003;

  private View view2131230004;

  @UiThread
  public InfomationListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view: looked up, cast into the field, kept, then
    // given a listener.
    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
    // Looking the view up first and casting it afterwards lets the same object be both stored in
    // ivBack and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230001 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked with the clicked view, so the fragment
        // must tell them apart by the view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // tvCenter is bound as a field only and gets no listener.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    view2131230002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    view2131230003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt' and method 'onViewClicked'");
    target.tvPrompt = Utils.castView(view, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    view2131230004 = view;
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
    // target is read before it is set to null, so the fields below can still be cleared; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.ivBack = null;
    target.tvCenter = null;
    target.ivMainSrarch = null;
    target.ivNews = null;
    target.tvPrompt = null;

    // Each listener holds target, so removing them keeps the views from holding the fragment after
    // unbind.
    view2131230001.setOnClickListener(null);
    view2131230001 = null;
    view2131230002.setOnClickListener(null);
    view2131230002 = null;
    view2131230003.setOnClickListener(null);
    view2131230003 = null;
    view2131230004.setOnClickListener(null);
    view2131230004 = null;
  }
}
