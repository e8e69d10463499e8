/*
 * Binds the five views of a TestContentAdapter.ViewHolderContent from an inflated row by resource
 * id: the title, the type label, the allowed tries, the question count and the clickable row
 * layout. Unbind clears them. The description strings passed to findRequiredViewAsType name the
 * matching field, so an error for a missing view points to the field it was meant for.
 */
package mireto.rongheng.test.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class TestContentAdapter$ViewHolderContent_ViewBinding<T extends TestContentAdapter.ViewHolderContent> implements Unbinder {
  protected T target;

  public TestContentAdapter$ViewHolderContent_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitleTestContent = Utils.findRequiredViewAsType(source, R.id.tv_title_test_content, "field 'tvTitleTestContent'", TextView.class);
    target.tvContentTestType = Utils.findRequiredViewAsType(source, R.id.tv_content_test_type, "field 'tvContentTestType'", TextView.class);
    target.tvContentTestNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_test_number, "field 'tvContentTestNumber'", TextView.class);
    target.llTestContentApdater = Utils.findRequiredViewAsType(source, R.id.ll_test_content_apdater, "field 'llTestContentApdater'", LinearLayout.class);
    target.tvContentTestTopic = Utils.findRequiredViewAsType(source, R.id.tv_content_test_topic, "field 'tvContentTestTopic'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleTestContent = null;
    target.tvContentTestType = null;
    target.tvContentTestNumber = null;
    target.llTestContentApdater = null;
    target.tvContentTestTopic = null;

    this.target = null;
  }
}
