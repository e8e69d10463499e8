/*
 * Wires a SearchActivity's views into its fields and sends clicks on iv_all_delet to
 * onViewClicked(View). That view is the only one given a listener; every other lookup just fills a
 * field of the activity. unbind reverses all of this once, first detaching the listener and then
 * nulling thirteen fields.
 */
package mireto.rongheng.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import mireto.rongheng.view.FlowLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Nulled by unbind, which uses the null to reject a second call.
   */
  protected T target;

  /**
   * Holds the clickable view so unbind can detach its listener without going through the target's
   * fields.
   */
  private View viewIvAllDelet;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The listener is attached before the typed lookup of the same id further down. This lookup
    // fills no field, so its description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_all_delet, "method 'onViewClicked'");
    viewIvAllDelet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_text_search, "field 'tvTextSearch'", TextView.class);
    target.tvNoTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_text_search, "field 'tvNoTextSearch'", TextView.class);
    // This is the same id as the click view above, looked up again and cast to ImageButton. Both
    // references point to one view, and the lookup throws unless that layout element is an
    // ImageButton.
    target.ivAllDelet = Utils.findRequiredViewAsType(source, R.id.iv_all_delet, "field 'ivAllDelet'", ImageButton.class);
    target.rlSearchClick = Utils.findRequiredViewAsType(source, R.id.rl_search_click, "field 'rlSearchClick'", RelativeLayout.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSrarchEdittext = Utils.findRequiredViewAsType(source, R.id.rl_srarch_edittext, "field 'rlSrarchEdittext'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvSearchClick = Utils.findRequiredViewAsType(source, R.id.tv_search_click, "field 'tvSearchClick'", TextView.class);
    target.llRecommendCourse = Utils.findRequiredViewAsType(source, R.id.ll_recommend_course, "field 'llRecommendCourse'", LinearLayout.class);
    // The element at ll_flowlayout must be a FlowLayout, the app's own view class.
    target.llFlowlayout = Utils.findRequiredViewAsType(source, R.id.ll_flowlayout, "field 'llFlowlayout'", FlowLayout.class);
    // The field keeps its underscore name rv_content; the element must be a RecyclerView.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener goes first here. The order is harmless because viewIvAllDelet is a reference
    // separate from target.ivAllDelet.
    viewIvAllDelet.setOnClickListener(null);
    viewIvAllDelet = null;
    target.tvTextSearch = null;
    target.tvNoTextSearch = null;
    target.ivAllDelet = null;
    target.rlSearchClick = null;
    target.lvSearch = null;
    target.ivBack = null;
    target.etSearch = null;
    target.rlSrarchEdittext = null;
    target.llContent = null;
    target.tvSearchClick = null;
    target.llRecommendCourse = null;
    target.llFlowlayout = null;
    target.rv_content = null;
  }
}
