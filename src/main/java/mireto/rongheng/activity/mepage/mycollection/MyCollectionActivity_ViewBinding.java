/*
 * Binds the collection list screen and sends clicks from two views, the back image and the
 * right-hand title text, to the activity's onViewClicked(View). The handler can tell which one was
 * clicked by comparing the view's id with iv_back and tv_right. Besides those two, the constructor
 * fills fields for the title, the empty-state layout and text, the RecyclerView inside an
 * EasyRefreshLayout, the tool bar, and an image looked up under the layer_image id. Each lookup is
 * required, so the constructor needs the inflated layout. unbind reverses every assignment and may
 * run only once.
 */
package mireto.rongheng.activity.mepage.mycollection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ajguan.library.EasyRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  /**
   * Kept so unbind can detach the right title's listener after target.tvTitleRight has been
   * nulled.
   */
  private View viewTvRight;

  @UiThread
  public MyCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method with the clicked view. Tapping tv_right passes that
        // TextView, and the handler has to branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string feeds the exception message if the view is missing, so it names both
    // the field and the method that need tv_right.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_right, "field 'tvTitleRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ttCourseNone = Utils.findRequiredViewAsType(source, R.id.tt_course_none, "field 'ttCourseNone'", TextView.class);
    target.llCourseNone = Utils.findRequiredViewAsType(source, R.id.ll_course_none, "field 'llCourseNone'", LinearLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    // The field is layerImageMenu but the layout id is layer_image. Renaming either one means
    // changing this line too.
    target.layerImageMenu = Utils.findRequiredViewAsType(source, R.id.layer_image, "field 'layerImageMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binding holds no activity, and a repeated unbind throws IllegalStateException
    // above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.ttCourseNone = null;
    target.llCourseNone = null;
    target.rv_content = null;
    target.easylayout = null;
    target.toolBar = null;
    target.layerImageMenu = null;

    // The fields are cleared before the listeners are removed. This works because the local target
    // and the private view fields still hold the needed references.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
