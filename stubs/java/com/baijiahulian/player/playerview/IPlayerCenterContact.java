/* Stand-in for the BaijiaYun player SDK's playerview.IPlayerCenterContact: the middle area (loading and error messages). */
package com.baijiahulian.player.playerview;

public interface IPlayerCenterContact {

    interface CenterView {
        void onBind(IPlayer player);

        void showLoading(String message);

        void dismissLoading();

        void showError(String message);
    }

    interface IPlayer {
        void playVideo();

        void pauseVideo();

        boolean isPlaying();
    }
}
