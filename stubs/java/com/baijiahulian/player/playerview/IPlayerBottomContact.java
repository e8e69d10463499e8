/* Stand-in for the BaijiaYun player SDK's playerview.IPlayerBottomContact: the bottom bar (seek bar, play button, times) and the player it drives. Times are seconds. */
package com.baijiahulian.player.playerview;

public interface IPlayerBottomContact {

    interface BottomView {
        void onBind(IPlayer player);

        void setDuration(int duration);

        void setCurrentPosition(int position);

        void onBufferingUpdate(int percent);

        void setIsPlaying(boolean isPlaying);

        void setOrientation(int orientation);

        void setSeekBarDraggable(boolean draggable);
    }

    interface IPlayer {
        void playVideo();

        void pauseVideo();

        void seekVideo(int position);

        boolean isPlaying();

        int getOrientation();

        void switchOrientation();
    }
}
