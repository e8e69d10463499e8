/* Stand-in for the BaijiaYun player SDK's playerview.IPlayerTopContact: the top bar (back, title) and what it may ask of the player. */
package com.baijiahulian.player.playerview;

import android.view.View;

public interface IPlayerTopContact {

    interface TopView {
        void onBind(IPlayer player);

        void setTitle(String title);

        /** A Configuration.ORIENTATION_* value. */
        void setOrientation(int orientation);

        void setOnBackClickListener(View.OnClickListener listener);
    }

    interface IPlayer {
        /** True when the player used the back press itself (left landscape). */
        boolean onBackPressed();
    }
}
