/*
 * Looks up rv_qst_number and tv_qst_name in the fragment's layout, assigns them to its fields, and
 * nulls them on unbind.
 */
package mireto.rongheng.test.fragment.answercard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class AnswerCardFragment_ViewBinding<T extends AnswerCardFragment> implements Unbinder {
  protected T target;

  public AnswerCardFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_qst_number = Utils.findRequiredViewAsType(source, R.id.rv_qst_number, "field 'rv_qst_number'", RecyclerView.class);
    target.tv_qst_name = Utils.findRequiredViewAsType(source, R.id.tv_qst_name, "field 'tv_qst_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.rv_qst_number = null;
    target.tv_qst_name = null;

    this.target = null;
  }
}
