/*
 * Attaches five views from a source view to a FeedbackActivity's fields: the back image, the
 * title, a RoundTextView for submitting and two EditText inputs. No listeners are set here, so
 * this binding gives none of them any click behaviour. Every lookup throws if an id is missing or
 * of another class. unbind nulls the five fields and throws on a second call.
 */
package mireto.rongheng.activity.mepage.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundTextView;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bt_comments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'bt_comments'", RoundTextView.class);
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared; otherwise it nulls each of
   * the five fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.bt_comments = null;
    target.et_feedback = null;
    target.et_phone = null;
  }
}
