/*
 * Holds a lazily created singleton that creates the Zego Express engine once with the app id and
 * sign constants, plus an event handler that wraps the caller's callback. It enables hardware
 * decoding and encoding and verbose debug output. destroySDK tears the engine down, after which
 * getEngine calls in other classes see no engine until initZegoSDK runs again.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import android.app.Application;

import com.ixdetia.educationroom.constant.Constant;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoLanguage;
import im.zego.zegoexpress.constants.ZegoScenario;

public class ZegoSDK {
    private ZegoSDK() {

    }

    /**
     * volatile makes the instance built inside the lock visible to threads reading it outside the
     * lock.
     */
    private static volatile ZegoSDK singleton;

    public static ZegoSDK getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating one.
        if (singleton == null) {
            synchronized (ZegoSDK.class) {
                if (singleton == null) {
                    singleton = new ZegoSDK();
                }
            }
        }
        return singleton;
    }

    public void initZegoSDK(Application application, ZegoSDKEventInterface event) {
        String appSign = Constant.ZEGO_APPSIGN;

        // 创建 SDK 实例
        ZegoEngineEventHandler zegoEngineEventHandler = new ZegoEngineEventHandler(event);
        // isTestEnvironment设置为false即可连接即构线上环境
        ZegoExpressEngine engine = ZegoExpressEngine.createEngine(Constant.ZEGO_APPID, appSign, false, ZegoScenario.GENERAL, application, zegoEngineEventHandler);
        //开启硬件增强
        engine.enableHardwareDecoder(true);
        engine.enableHardwareEncoder(true);
        //输出debug信息
        engine.setDebugVerbose(true, ZegoLanguage.CHINESE);
    }

    /**
     * 销毁SDK引擎
     */
    public void destroySDK() {
        // Passes null as the callback, so the caller is not told when destruction finishes.
        ZegoExpressEngine.destroyEngine(null);
    }
}
