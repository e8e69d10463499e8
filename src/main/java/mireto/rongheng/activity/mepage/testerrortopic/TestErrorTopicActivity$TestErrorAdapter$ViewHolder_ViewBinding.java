/*
 * Binds the six row views of a TestErrorAdapter.ViewHolder to the inflated row layout and clears
 * them again. The constructor looks each view up by id and stores it straight into the holder's
 * package-visible fields; unbind nulls them and drops the target, so the binding is used once.
 */
package mireto.rongheng.activity.mepage.testerrortopic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class TestErrorTopicActivity$TestErrorAdapter$ViewHolder_ViewBinding<T extends TestErrorTopicActivity.TestErrorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TestErrorTopicActivity$TestErrorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so ButterKnife throws if the row layout lacks the id or the view
    // has another type; the quoted field name goes into that error message.
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.testNumber = Utils.findRequiredViewAsType(source, R.id.test_number, "field 'testNumber'", TextView.class);
    target.testAllErrorTopic = Utils.findRequiredViewAsType(source, R.id.test_all_error_topic, "field 'testAllErrorTopic'", TextView.class);
    target.testRandomErrorTopic = Utils.findRequiredViewAsType(source, R.id.test_random_error_topic, "field 'testRandomErrorTopic'", TextView.class);
    target.testAllErrorOrder = Utils.findRequiredViewAsType(source, R.id.test_all_error_order, "field 'testAllErrorOrder'", TextView.class);
    target.ivGuanbi = Utils.findRequiredViewAsType(source, R.id.iv_guanbi, "field 'ivGuanbi'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.testName = null;
    target.testNumber = null;
    target.testAllErrorTopic = null;
    target.testRandomErrorTopic = null;
    target.testAllErrorOrder = null;
    target.ivGuanbi = null;

    this.target = null;
  }
}
