/*
 * Binds the question fragment's four view fields from an inflated layout and clears them again on
 * unbind.
 */
package mireto.rongheng.test.fragment.questioninfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.SplitLayout;

public class QuestionInfoFragment_ViewBinding<T extends QuestionInfoFragment> implements Unbinder {
  protected T target;

  public QuestionInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type,
    // naming the field in the message.
    target.wvQstContent = Utils.findRequiredViewAsType(source, R.id.wv_qst_content, "field 'wvQstContent'", WebView.class);
    target.llQstContainer = Utils.findRequiredViewAsType(source, R.id.ll_qst_container, "field 'llQstContainer'", LinearLayout.class);
    target.slQuestion = Utils.findRequiredViewAsType(source, R.id.sl_question, "field 'slQuestion'", SplitLayout.class);
    target.flQuestion = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'flQuestion'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvQstContent = null;
    target.llQstContainer = null;
    target.slQuestion = null;
    target.flQuestion = null;

    // Dropping the target marks these bindings as cleared and releases the fragment reference.
    this.target = null;
  }
}
