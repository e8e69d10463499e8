package com.bribetix.audiocore;

/**
 * Progress of the audio file being mixed into the call (startAudioFileMixing). Times are in
 * seconds.
 */
public interface AudioFileMixCallback {

    enum AudioFileMixStatus {
        DECODE_START, DECODE_END, DECODE_ERROR
    }

    void OnAudioDecoderStatus(AudioFileMixStatus status);

    void OnReportFileDuration(int seconds);

    void OnReportPlayoutSeconds(int seconds);

    void OnReportPlayoutError();

    void OnBufferingBegin();

    void OnBufferingEnd();
}
