package com.bribetix.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the SDK's report: the media servers in use and the reconnections made to each, and
 * the warning raised when audio or video stopped going out.
 */
public class ReportLogger {

    public String audio_ip = "";
    public int audio_port;
    public String audio_server_id = "";
    public String video_ip = "";
    public int video_port;
    public String video_server_id = "";

    /** Reconnections per server ("ip:port"). */
    public Map<String, Integer> audioReconnect = new HashMap<>();
    public Map<String, Integer> videoReconnect = new HashMap<>();

    private int mNoAudioSendTimes;
    private int mNoVideoSendTimes;

    public synchronized void ReportNoAVDataSend(boolean audioNotSent, boolean videoNotSent) {
        if (audioNotSent) {
            mNoAudioSendTimes++;
        }
        if (videoNotSent) {
            mNoVideoSendTimes++;
        }
        PviewLog.w("ReportLogger", "no data sent -> audio : " + audioNotSent + " (" + mNoAudioSendTimes + ") | video : " + videoNotSent
                + " (" + mNoVideoSendTimes + ")");
    }
}
