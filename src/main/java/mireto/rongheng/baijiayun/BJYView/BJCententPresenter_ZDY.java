package mireto.rongheng.baijiayun.BJYView;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baijiahulian.player.playerview.IPlayerCenterContact;

/**
 * Drives the player's middle area: a spinner with a message while the video loads, and the
 * error message, which retries playback when tapped. The views are added to the center view the
 * player hands over.
 */
public class BJCententPresenter_ZDY implements IPlayerCenterContact.CenterView {

    private ProgressBar loadingView;
    private TextView messageView;
    private IPlayerCenterContact.IPlayer mPlayer;

    public BJCententPresenter_ZDY(View v) {
        LinearLayout box = new LinearLayout(v.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(v.getContext());
        messageView = new TextView(v.getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        box.addView(loadingView);
        box.addView(messageView);
        if (v instanceof ViewGroup) {
            ((ViewGroup) v).addView(box);
        }
        dismissLoading();
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a stopped player is restarted; a tap while playing does nothing.
                if (mPlayer != null && !mPlayer.isPlaying()) {
                    dismissLoading();
                    mPlayer.playVideo();
                }
            }
        });
    }

    @Override
    public void onBind(IPlayerCenterContact.IPlayer player) {
        mPlayer = player;
    }

    @Override
    public void showLoading(String message) {
        loadingView.setVisibility(View.VISIBLE);
        messageView.setText(message == null ? "" : message);
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        loadingView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        loadingView.setVisibility(View.GONE);
        messageView.setText(message + "\n点击重试");
        messageView.setVisibility(View.VISIBLE);
    }
}
