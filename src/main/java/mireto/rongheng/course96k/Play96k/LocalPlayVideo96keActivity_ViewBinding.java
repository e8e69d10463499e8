/*
 * Binds the layout's detail_player view to LocalPlayVideo96keActivity.detailPlayer as a
 * SampleControlVideo, and clears it in unbind; binding fails if the view is absent or of another
 * type.
 */
package mireto.rongheng.course96k.Play96k;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.course96k.SampleControlVideo;

public class LocalPlayVideo96keActivity_ViewBinding<T extends LocalPlayVideo96keActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocalPlayVideo96keActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", SampleControlVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled only at the end, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailPlayer = null;

    this.target = null;
  }
}
