/* Stand-in for the BaijiaYun live-core SDK's IMediaModel: a user's audio/video stream in a live room. */
package com.baijiahulian.livecore.models.imodels;

public interface IMediaModel {
    IUserModel getUser();

    boolean isVideoOn();

    boolean isAudioOn();
}
