/*
 * Binds the views of a TestErrorTopicActivity layout to that activity's fields, and sends clicks
 * on two images to its onViewClicked(View). The constructor looks up each id under source and
 * keeps the two clickable views in private fields. unbind later nulls every target field and
 * detaches those two listeners, and it may run only once per binding.
 */
package mireto.rongheng.activity.mepage.testerrortopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class TestErrorTopicActivity_ViewBinding<T extends TestErrorTopicActivity> implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind; null means the bindings are already
   * released.
   */
  protected T target;

  /**
   * Kept apart from target.ivBack so unbind can still reach the view to detach its listener after
   * the target fields are cleared.
   */
  private View viewIvBack;

  private View viewIvMeErrorEditor;

  @UiThread
  public TestErrorTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view found is not of the
    // given class, so layout and field types must match.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.lvMeErrorTopic = Utils.findRequiredViewAsType(source, R.id.lv_me_error_topic, "field 'lvMeErrorTopic'", ListView.class);
    // A plain lookup followed by castView is used here because the same view object fills the
    // field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Both images forward to the same
    // handler with the clicked view, so onViewClicked must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_me_error_editor, "field 'ivMeErrorEditor' and method 'onViewClicked'");
    target.ivMeErrorEditor = Utils.castView(view, R.id.iv_me_error_editor, "field 'ivMeErrorEditor'", ImageView.class);
    viewIvMeErrorEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCourseNone = Utils.findRequiredViewAsType(source, R.id.ll_course_none, "field 'llCourseNone'", LinearLayout.class);
    target.ttCourseNone = Utils.findRequiredViewAsType(source, R.id.tt_course_none, "field 'ttCourseNone'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenter = null;
    target.spinner = null;
    target.lvMeErrorTopic = null;
    target.ivBack = null;
    target.ivMeErrorEditor = null;
    target.llCourseNone = null;
    target.ttCourseNone = null;
    target.llContent = null;
    // viewIvBack cannot be null here, because the constructor either set it or threw.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMeErrorEditor.setOnClickListener(null);
    viewIvMeErrorEditor = null;
  }
}
