package mireto.rongheng.test.fragment.infomationlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.DropDownMenu;

public class InfomationListFragment_ViewBinding<T extends InfomationListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InfomationListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.ivMainSrarch = Utils.findRequiredViewAsType(source, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.ivBack = null;
    target.tvCenter = null;
    target.ivMainSrarch = null;
    target.ivNews = null;
    target.tvPrompt = null;
  }
}
