/*
 * Looks up the activity's three views by id in the given root and assigns them to its fields. The
 * lookup fails with an exception naming the field if a view is missing or of the wrong type.
 * unbind nulls those fields and the stored target, so the activity no longer holds the views.
 */
package mireto.rongheng.baijiayun;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;

import mireto.rongheng.R;

public class BaiJiaYunLocalPlayActivity_ViewBinding<T extends BaiJiaYunLocalPlayActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaiJiaYunLocalPlayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.localBjVideo = Utils.findRequiredViewAsType(source, R.id.local_bj_video, "field 'localBjVideo'", BJPlayerView.class);
        target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
        target.topProgressbar = Utils.findRequiredViewAsType(source, R.id.top_progressbar, "field 'topProgressbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.localBjVideo = null;
        target.playAllLayout = null;
        target.topProgressbar = null;

        this.target = null;
    }
}
