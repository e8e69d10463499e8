/*
 * Binds ShopDetialActivity's header, good details, web view and comment list from the source view.
 * Taps on the back icon, the watch-all text and the change button all go to one
 * onViewClicked(View). Three view references are kept apart from the activity's fields so unbind()
 * can remove those listeners after nulling the fields. The constructor needs every listed id in
 * the source; unbind() undoes the binding and fails on a second call.
 */
package mireto.rongheng.activity.yingxiao.shop_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.MyRecyclerView;

public class ShopDetialActivity_ViewBinding<T extends ShopDetialActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewWatchAll;

  private View viewChangeButton;

  @UiThread
  public ShopDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when iv_back is absent, using the quoted text to name the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All three listeners call the same onViewClicked with the tapped view, so the activity must
    // branch on its id to know which of the three was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // banner is bound as a plain ImageView; findRequiredViewAsType fails if the view found under
    // this id is of another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.watch_all, "field 'watchAll' and method 'onViewClicked'");
    target.watchAll = Utils.castView(view, R.id.watch_all, "field 'watchAll'", TextView.class);
    viewWatchAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jifenNumber = Utils.findRequiredViewAsType(source, R.id.jifen_number, "field 'jifenNumber'", TextView.class);
    target.moneyNumber = Utils.findRequiredViewAsType(source, R.id.money_number, "field 'moneyNumber'", TextView.class);
    target.remainNumber = Utils.findRequiredViewAsType(source, R.id.remain_number, "field 'remainNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_button, "field 'changeButton' and method 'onViewClicked'");
    target.changeButton = Utils.castView(view, R.id.change_button, "field 'changeButton'", Button.class);
    viewChangeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // commentRecycler must be a MyRecyclerView in the layout, not a plain RecyclerView, or the
    // cast fails.
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentRecycler'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call stops at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.banner = null;
    target.shopName = null;
    target.watchAll = null;
    target.jifenNumber = null;
    target.moneyNumber = null;
    target.remainNumber = null;
    target.changeButton = null;
    target.webview = null;
    target.commentRecycler = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewWatchAll.setOnClickListener(null);
    viewWatchAll = null;
    viewChangeButton.setOnClickListener(null);
    viewChangeButton = null;
  }
}
