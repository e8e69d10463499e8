/*
 * Looks up PublishGoodCommentActivity's views in the given source view and stores them in its
 * fields. Taps on the back icon and on the publish button both go to the activity's
 * onViewClicked(View), which must tell them apart by the view passed in. The constructor does all
 * binding at once; unbind() clears the fields and listeners and may be called once only.
 */
package mireto.rongheng.activity.yingxiao.publish_comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundTextView;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.AnFQNumEditText;

public class PublishGoodCommentActivity_ViewBinding<T extends PublishGoodCommentActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads null here as a second call and
   * throws.
   */
  protected T target;

  /**
   * Kept so unbind() can still reach the view to detach its listener after target.ivBack has been
   * nulled.
   */
  private View viewIvBack;

  private View viewPublishBtn;

  @UiThread
  public PublishGoodCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.publishEditext = Utils.findRequiredViewAsType(source, R.id.publish_editext, "field 'publishEditext'", AnFQNumEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onViewClicked'");
    target.publishBtn = Utils.castView(view, R.id.publish_btn, "field 'publishBtn'", RoundTextView.class);
    viewPublishBtn = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.publishEditext = null;
    target.recyclerView = null;
    target.publishBtn = null;
    // Each anonymous listener captures target, so detaching it stops the view from holding the
    // activity after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewPublishBtn.setOnClickListener(null);
    viewPublishBtn = null;
  }
}
