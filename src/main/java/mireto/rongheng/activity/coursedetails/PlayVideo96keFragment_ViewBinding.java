/*
 * Binds PlayVideo96keFragment for ButterKnife: the constructor finds R.id.detail_player and stores
 * it in detailPlayer, failing if it is missing or of another type. unbind clears detailPlayer and
 * the target, so a second unbind throws.
 */
package mireto.rongheng.activity.coursedetails;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.course96k.SampleControlVideo;

public class PlayVideo96keFragment_ViewBinding<T extends PlayVideo96keFragment> implements Unbinder {
  protected T target;

  public PlayVideo96keFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", SampleControlVideo.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailPlayer = null;

    this.target = null;
  }
}
