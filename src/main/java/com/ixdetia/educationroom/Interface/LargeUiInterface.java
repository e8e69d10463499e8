package com.ixdetia.educationroom.Interface;

import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;

import ttt.ijk.media.player.IMediaPlayer;

/**
 * Outcome of the teacher's CDN player in the large class.
 */
public interface LargeUiInterface {

    void ijkVideoViewSuccess(RemoteVideoViewLayout viewRoomLayout);

    void ijkVideoViewError(IMediaPlayer iMediaPlayer, int what, int extra);
}
