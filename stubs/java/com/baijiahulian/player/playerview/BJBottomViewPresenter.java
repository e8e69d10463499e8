/* Stand-in for the BaijiaYun player SDK's default bottom bar presenter: drives the first SeekBar, the first ImageView (play/pause), the second ImageView if any (orientation) and the first two TextViews (position, duration) of the given view, adding the missing ones. */
package com.baijiahulian.player.playerview;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiahulian.player.utils.Utils;

public class BJBottomViewPresenter implements IPlayerBottomContact.BottomView {

    protected final View view;
    private final SeekBar seekBar;
    private final ImageView playView;
    private final ImageView orientationView;
    private final TextView positionView;
    private final TextView durationView;
    private IPlayerBottomContact.IPlayer player;
    private int duration;

    public BJBottomViewPresenter(View v) {
        view = v;
        LinearLayout row = null;
        ImageView play = Views.find(v, ImageView.class, 0);
        SeekBar seek = Views.find(v, SeekBar.class, 0);
        TextView position = Views.find(v, TextView.class, 0);
        TextView total = Views.find(v, TextView.class, 1);
        if (play == null || seek == null || position == null || total == null) {
            row = Views.add(v, new LinearLayout(v.getContext()));
        }
        if (play == null) play = add(row, new ImageView(v.getContext()), 0);
        if (position == null) position = add(row, text(v), 0);
        if (seek == null) seek = add(row, new SeekBar(v.getContext()), 1);
        if (total == null) total = add(row, text(v), 0);
        playView = play;
        seekBar = seek;
        positionView = position;
        durationView = total;
        orientationView = Views.find(v, ImageView.class, 1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) player.seekVideo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (player == null) return;
                if (player.isPlaying()) player.pauseVideo();
                else player.playVideo();
            }
        });
        if (orientationView != null) {
            orientationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (player != null) player.switchOrientation();
                }
            });
        }
        setDuration(0);
        setIsPlaying(false);
    }

    private static TextView text(View v) {
        TextView t = new TextView(v.getContext());
        t.setTextColor(Color.WHITE);
        return t;
    }

    private static <T extends View> T add(LinearLayout row, T child, float weight) {
        row.addView(child, new LinearLayout.LayoutParams(weight > 0 ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return child;
    }

    @Override
    public void onBind(IPlayerBottomContact.IPlayer player) {
        this.player = player;
        setIsPlaying(player.isPlaying());
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
        seekBar.setMax(duration);
        durationView.setText(Utils.formatDuration(duration));
        setCurrentPosition(seekBar.getProgress());
    }

    @Override
    public void setCurrentPosition(int position) {
        seekBar.setProgress(position);
        positionView.setText(Utils.formatDuration(position, duration >= 3600));
    }

    @Override
    public void onBufferingUpdate(int percent) {
        seekBar.setSecondaryProgress(duration * percent / 100);
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {
        playView.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public void setSeekBarDraggable(boolean draggable) {
        seekBar.setEnabled(draggable);
    }
}
