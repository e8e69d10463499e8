/* Stand-in for the BaijiaYun downloader SDK's VideoNetExceptionBean: why a video's info could not be fetched. */
package com.baijiahulian.downloader.download;

public class VideoNetExceptionBean {
    public final int code;
    public final String msg;

    public VideoNetExceptionBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
