/* Stand-in for the BaijiaYun player SDK's default center presenter: a ProgressBar while loading and a TextView for errors (tap it to retry), found in the given view or added to it. */
package com.baijiahulian.player.playerview;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BJCenterViewPresenter implements IPlayerCenterContact.CenterView {

    protected final View view;
    private final ProgressBar loadingView;
    private final TextView messageView;
    private IPlayerCenterContact.IPlayer player;

    public BJCenterViewPresenter(View v) {
        view = v;
        ProgressBar loading = Views.find(v, ProgressBar.class, 0);
        if (loading == null) loading = Views.add(v, new ProgressBar(v.getContext()));
        TextView message = Views.find(v, TextView.class, 0);
        if (message == null) {
            message = Views.add(v, new TextView(v.getContext()));
            message.setTextColor(Color.WHITE);
        }
        loadingView = loading;
        messageView = message;
        dismissLoading();
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (player != null && !player.isPlaying()) player.playVideo();
            }
        });
    }

    @Override
    public void onBind(IPlayerCenterContact.IPlayer player) {
        this.player = player;
    }

    @Override
    public void showLoading(String message) {
        loadingView.setVisibility(View.VISIBLE);
        messageView.setText(message);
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
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }
}
