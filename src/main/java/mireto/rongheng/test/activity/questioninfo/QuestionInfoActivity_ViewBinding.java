/*
 * Binds QuestionInfoActivity's five views (title bar, back and favourite icons, centre text and
 * question pager) from a root view. It adds no click listeners, and unbind clears them once.
 */
package mireto.rongheng.test.activity.questioninfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.TitleBar;

public class QuestionInfoActivity_ViewBinding<T extends QuestionInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // title must be the app's TitleBar. ivBack and tvCenter are looked up by id from the same
    // root, so they are found wherever they sit beneath it.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.vpQuestion = Utils.findRequiredViewAsType(source, R.id.vp_question, "field 'vpQuestion'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, a second unbind throws at the check above.
    this.target = null;

    target.title = null;
    target.ivBack = null;
    target.tvCenter = null;
    target.ivCollection = null;
    target.vpQuestion = null;
  }
}
