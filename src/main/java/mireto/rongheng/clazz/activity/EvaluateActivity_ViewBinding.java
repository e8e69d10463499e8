/*
 * Wires the evaluation screen's views into the activity's fields and relays each text change of
 * the evaluation box to editTextDetailChange. The constructor looks up every required view and
 * throws if one is missing or has the wrong type. unbind clears the fields, removes the text
 * watcher and throws if it is called a second time. The box and its watcher are kept in fields so
 * that this exact watcher can be removed later.
 */
package mireto.rongheng.clazz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View viewEtEvaluate;

  private TextWatcher viewEtEvaluateTextWatcher;

  @UiThread
  public EvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // class, so a layout change shows up at bind time.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_evaluate, "field 'etEvaluate' and method 'editTextDetailChange'");
    target.etEvaluate = Utils.castView(view, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    viewEtEvaluate = view;
    // Only afterTextChanged forwards anything, so the activity sees the box's finished content
    // once per edit.
    viewEtEvaluateTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextDetailChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtEvaluateTextWatcher);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
    target.rbEvalute = Utils.findRequiredViewAsType(source, R.id.rb_evalute, "field 'rbEvalute'", RatingBar.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit_evaluate, "field 'btSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the rest of the method can
    // still reach the activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title = null;
    target.tvClassName = null;
    target.etEvaluate = null;
    target.tvEvaluateNum = null;
    target.rbEvalute = null;
    target.btSubmit = null;

    ((TextView) viewEtEvaluate).removeTextChangedListener(viewEtEvaluateTextWatcher);
    // Dropping these references lets the view and its watcher be released along with the layout.
    viewEtEvaluateTextWatcher = null;
    viewEtEvaluate = null;
  }
}
