/* Stand-in for the BaijiaYun player SDK's default top bar presenter: drives the first ImageView (back) and first TextView (title) of the given view, adding them when it has none. */
package com.baijiahulian.player.playerview;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BJTopViewPresenter implements IPlayerTopContact.TopView {

    protected final View view;
    private final ImageView backView;
    private final TextView titleView;
    private IPlayerTopContact.IPlayer player;

    public BJTopViewPresenter(View v) {
        view = v;
        ImageView back = Views.find(v, ImageView.class, 0);
        TextView title = Views.find(v, TextView.class, 0);
        if (back == null || title == null) {
            LinearLayout row = Views.add(v, new LinearLayout(v.getContext()));
            if (back == null) {
                back = new ImageView(v.getContext());
                back.setImageResource(android.R.drawable.ic_menu_revert);
                row.addView(back);
            }
            if (title == null) {
                title = new TextView(v.getContext());
                title.setTextColor(Color.WHITE);
                row.addView(title);
            }
        }
        backView = back;
        titleView = title;
    }

    @Override
    public void onBind(IPlayerTopContact.IPlayer player) {
        this.player = player;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public void setOnBackClickListener(final View.OnClickListener listener) {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) player.onBackPressed();
                if (listener != null) listener.onClick(v);
            }
        });
    }
}
