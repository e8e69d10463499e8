package com.bribetix.wstechapi.internal;

import android.view.SurfaceView;

import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.jni.VideoJni;
import com.bribetix.library.GlobalConfig;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.videocore.MyVideoApiImpl;
import com.bribetix.wstechapi.model.TTTLocalModuleConfig;

import java.util.Arrays;

/**
 * The engine's video module: turns the engine's numbered video events into video engine calls.
 * Results are Integer codes (0 success, -5 bad argument, -6 failure) or, for event 12, Boolean.
 */
public class IxdeTiaModule {

    private static final String TAG = "IxdeTiaModule";

    /** Profiles 160220 to 160226: width, height, fps, bitrate in kbps (landscape). */
    private static final int[][] VIDEO_PROFILES = {
            {160, 120, 15, 65},
            {320, 180, 15, 140},
            {320, 240, 15, 200},
            {640, 360, 15, 400},
            {640, 480, 15, 500},
            {1280, 720, 15, 1130},
            {1920, 1080, 15, 2080},
    };
    private static final int FIRST_PROFILE = 160220;

    /** H.264 SEI "user data unregistered" marker of the SDK's layout messages. */
    private static final byte[] SEI_UUID = "FensaNexLayout01".getBytes();

    private static IxdeTiaModule holder;

    private String mSeiContent;

    public static synchronized IxdeTiaModule getInstance() {
        if (holder == null) {
            holder = new IxdeTiaModule();
        }
        return holder;
    }

    Object receiveVideoModuleEvent(int eventType) {
        return receiveVideoModuleEvent(new TTTLocalModuleConfig(eventType, new Object[0]));
    }

    Object receiveVideoModuleEvent(TTTLocalModuleConfig config) {
        if (config == null) {
            return null;
        }
        Object[] o = config.objs;
        MyVideoApiImpl videoApi = (MyVideoApiImpl) MyVideoApi.getInstance();
        switch (config.eventType) {
            case 0: // module init: the video engine exists from here on
                return 0;
            case 3: // preview on / off
                return ((Boolean) o[0] ? videoApi.startPreview() : videoApi.stopPreview()) ? 0 : -6;
            case 5: // video mode changed while in a room
                return 0;
            case 7: { // local view: surface, orientation, watermark, show mode
                if (!(o[0] instanceof SurfaceView)) {
                    return -5;
                }
                videoApi.setupLocalVideo((SurfaceView) o[0], (Integer) o[1], (MyVideoApi.WaterMarkPosition) o[2], (Integer) o[3]);
                return 0;
            }
            case 8: { // remote view: surface, uid, device, show mode
                if (!(o[0] instanceof SurfaceView)) {
                    return -5;
                }
                videoApi.setupRemoteVideo((SurfaceView) o[0], (Long) o[1], (String) o[2], (Integer) o[3]);
                return 0;
            }
            case 9: // switch between front and back camera
                return videoApi.switchCarmera(!GlobalConfig.mIsFrontCamera) ? 0 : -6;
            case 10: { // profile, swap width and height
                int index = (Integer) o[0] - FIRST_PROFILE;
                if (index < 0 || index >= VIDEO_PROFILES.length) {
                    return -5;
                }
                int[] p = VIDEO_PROFILES[index];
                boolean swap = (Boolean) o[1];
                return videoApi.setVideoProfile(swap ? p[1] : p[0], swap ? p[0] : p[1], p[2], p[3]);
            }
            case 11: // width, height, fps, bitrate in kbps
                return videoApi.setVideoProfile((Integer) o[0], (Integer) o[1], (Integer) o[2], (Integer) o[3]);
            case 12: // external frame
                return videoApi.pushExternalVideoFrame((IxdeTiaFrame) o[0]);
            case 15: // SEI content to carry in the stream
                synchronized (this) {
                    mSeiContent = (String) o[0];
                }
                return 0;
            case 20: // RTMP module started
                return 0;
            case 21: // size of the SEI NAL unit for a payload of the given length
                return seiPacketSize((Integer) o[0]);
            case 22: // pack the payload into the SEI NAL unit
                return packSei((byte[]) o[0], (byte[]) o[1]);
            case 24: // watch whether the anchor's video keeps arriving
                videoApi.startDetectAnchorVideo();
                return 0;
            case 25: { // mixer view: surface, show mode, mixer device
                if (!(o[0] instanceof SurfaceView)) {
                    return -5;
                }
                String devId = (String) o[2];
                VideoJni.getInstance().VideoOpenDevice(GlobalConfig.mLocalRoomID, devId);
                videoApi.setupRemoteVideo((SurfaceView) o[0], GlobalConfig.mLocalRoomID, devId, (Integer) o[1]);
                return 0;
            }
            default:
                PviewLog.w(TAG, "unknown video event " + config.eventType + " " + Arrays.toString(o));
                return null;
        }
    }

    synchronized String getSeiContent() {
        return mSeiContent;
    }

    /** Start code, NAL header, payload type, size bytes, UUID, payload, trailing bits. */
    private static int seiPacketSize(int payloadLength) {
        int size = payloadLength + SEI_UUID.length;
        return 4 + 1 + 1 + (size / 255 + 1) + size + 1;
    }

    private static int packSei(byte[] out, byte[] payload) {
        int size = payload.length + SEI_UUID.length;
        if (out.length < seiPacketSize(payload.length)) {
            return -5;
        }
        int i = 0;
        out[i++] = 0;
        out[i++] = 0;
        out[i++] = 0;
        out[i++] = 1;
        out[i++] = 6; // NAL type SEI
        out[i++] = 5; // user data unregistered
        int left = size;
        while (left >= 255) {
            out[i++] = (byte) 255;
            left -= 255;
        }
        out[i++] = (byte) left;
        System.arraycopy(SEI_UUID, 0, out, i, SEI_UUID.length);
        i += SEI_UUID.length;
        System.arraycopy(payload, 0, out, i, payload.length);
        i += payload.length;
        out[i] = (byte) 0x80;
        return 0;
    }
}
