/* Stand-in for the BaijiaYun player SDK's bean.VideoItem: the video a BJPlayerView played. */
package com.baijiahulian.player.bean;

public class VideoItem {
    public long videoId;
    public String url;
    /** Seconds. */
    public int duration;
}
