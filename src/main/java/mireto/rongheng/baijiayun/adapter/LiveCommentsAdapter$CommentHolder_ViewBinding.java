/*
 * Binds the comment row holder's views for ButterKnife. The constructor looks up six views in the
 * row by id and stores each in the matching holder field; unbind sets those fields back to null
 * and drops the target. findRequiredViewAsType fails when a view is missing or of another type,
 * and the quoted field name appears in that failure message.
 */
package mireto.rongheng.baijiayun.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class LiveCommentsAdapter$CommentHolder_ViewBinding<T extends LiveCommentsAdapter.CommentHolder> implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  protected T target;

  public LiveCommentsAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvImageBjyName = Utils.findRequiredViewAsType(source, R.id.tv_image_bjy_name, "field 'tvImageBjyName'", TextView.class);
    target.imageBuy = Utils.findRequiredViewAsType(source, R.id.image_buy, "field 'imageBuy'", ImageView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.tvNameBjyName = Utils.findRequiredViewAsType(source, R.id.tv_name_bjy_name, "field 'tvNameBjyName'", TextView.class);
    target.tvContestBjy = Utils.findRequiredViewAsType(source, R.id.tv_contest_bjy, "field 'tvContestBjy'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvImageBjyName = null;
    target.imageBuy = null;
    target.llImage = null;
    target.tvNameBjyName = null;
    target.tvContestBjy = null;
    target.llText = null;

    this.target = null;
  }
}
