/*
 * Decides whether the local user has been dropped from a list of connected-mic users and, if so,
 * replaces the stored list and either disconnects the mic or clears the video layout state. It
 * also drives a rotating loading image, hidden 2 seconds after stopLoadingImg or forcibly about 22
 * seconds after it starts. One shared instance keeps three flags between calls: loadingType,
 * checkLoadingType and lodTime. startLoadingImg arms the timers, and disDisposable cancels both
 * and resets the flags.
 */
package com.ixdetia.educationroom.room.global;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 加载的动画效果展示
 */
public class DisConSocketView {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile DisConSocketView singleton;
    /**
     * True while the image is shown, so startLoadingImg will not restart it; only the delayed
     * callback in stopLoadingImg or disDisposable sets it back to false.
     */
    private boolean loadingType = false;
    //20s 不关闭动画强制关闭
    private boolean checkLoadingType = false;
    /**
     * Value of getDifferenceTime at the last accepted start; a new start passes only when that
     * value has grown by more than 10 since then.
     */
    private long lodTime = 0;
    /**
     * Holds only the most recent 2-second hide timer, so disDisposable can cancel just that one.
     */
    private Disposable subscribe;
    private Disposable subscribe1;

    private DisConSocketView() {
    }

    public static DisConSocketView getInstance() {
        if (singleton == null) {
            synchronized (DisConSocketView.class) {
                if (singleton == null) {
                    singleton = new DisConSocketView();
                }
            }
        }
        return singleton;
    }

    /**
     * 判断是否已上麦
     *
     * @param extraObj
     * @param largeActivity
     */
    void largeDisWebConnectList(List<UserInfo> extraObj, LargeClassActivity largeActivity) {
        GlobalParams.getInstance().getTeacherId();
        List<UserInfo> connectedLocalUserList = RoomStore.getInstance().getConnectedUserList();
        // The stored list only gates the check and is never compared; a null input list leaves all
        // state unchanged.
        if (connectedLocalUserList == null || extraObj == null) return;
        String uid = GlobalParams.getInstance().getUID();
        if (TextUtils.isEmpty(uid)) return;
        // Stays -1 unless some non-null entry's id equals uid. For example, with uid "7", the list
        // [id "3", null, id "7"] gives 2 and nothing happens, while [id "3"] gives -1 and triggers
        // the disconnect.
        int localNum = -1;
        for (int i = 0; i < extraObj.size(); i++) {
            UserInfo userInfo = extraObj.get(i);
            if (userInfo == null) {
                continue;
            }

            if (userInfo.getId().equals(uid)) {
                localNum = i;
            }
        }

        //本地用户不在连麦列表中,断开连麦
        if (localNum == -1) {
            // The stored connected list is replaced by the incoming one before the mic is dropped,
            // so later checks see the new list.
            RoomStore.getInstance().removeAllConnectedUsers();
            RoomStore.getInstance().setConnectedUserList(extraObj);

            // The mic is disconnected only once the room has been entered; otherwise only the
            // layout map is cleared.
            if (RoomStore.getInstance().isEnterRoomSuccess()) {
                largeActivity.disConnectMic(uid);
            } else {
                RoomStore.getInstance().clearVideoRoomLayoutMapList();
            }
        }
    }

    /**
     * Same steps as largeDisWebConnectList but disconnects through the other activity type, so a
     * change to one should be made to both.
     */
    public void zegoLargeDisWebConnectList(List<UserInfo> extraObj, ZegoLargeActivity largeActivity) {
        GlobalParams.getInstance().getTeacherId();
        List<UserInfo> connectedLocalUserList = RoomStore.getInstance().getConnectedUserList();
        if (connectedLocalUserList == null || extraObj == null) return;
        String uid = GlobalParams.getInstance().getUID();
        if (TextUtils.isEmpty(uid)) return;
        int localNum = -1;
        for (int i = 0; i < extraObj.size(); i++) {
            UserInfo userInfo = extraObj.get(i);
            if (userInfo == null) {
                continue;
            }

            if (userInfo.getId().equals(uid)) {
                localNum = i;
            }
        }

        //本地用户不在连麦列表中,断开连麦
        if (localNum == -1) {
            RoomStore.getInstance().removeAllConnectedUsers();
            RoomStore.getInstance().setConnectedUserList(extraObj);

            if (RoomStore.getInstance().isEnterRoomSuccess()) {
                largeActivity.disConnectMic(uid);
            } else {
                RoomStore.getInstance().clearVideoRoomLayoutMapList();
            }
        }
    }

    /**
     * Needs a non-null image. For example, with lodTime 0 and getDifferenceTime 500, the call
     * passes and sets lodTime to 500; another call passes only after that value exceeds 510.
     */
    public void startLoadingImg(Context getcContext, ImageView loageImg) {
        long nowTime = GlobalParams.getInstance().getDifferenceTime();
        if (nowTime - lodTime > 10) {
            lodTime = nowTime;
            if (!loadingType) {
                loadingType = true;
                loageImg.setVisibility(View.VISIBLE);
                Animation mLoadingAnimation = AnimationUtils.loadAnimation(getcContext, R.anim.totate_anim);
                mLoadingAnimation.setInterpolator(new LinearInterpolator());
                loageImg.setAnimation(mLoadingAnimation);
                loageImg.startAnimation(mLoadingAnimation);
                // The forced-stop timer is armed only on a real start, after the animation is
                // running.
                checkLoading(loageImg);
            }
        }
    }

    /**
     * checkLoadingType stops a second 20-second timer from being armed while one is still pending.
     */
    private void checkLoading(ImageView loadingImg) {
        if (checkLoadingType) return;
        checkLoadingType = true;
        // The timer waits on the io scheduler and calls back on the main thread, because the
        // callback touches the view; the hide itself then takes another 2 seconds.
        subscribe1 = Flowable.timer(20, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        stopLoadingImg(loadingImg);
                        // Cleared only after the forced stop has been scheduled, so the next start
                        // can arm a new timer.
                        checkLoadingType = false;
                    }
                });
    }

    /**
     * loadingType stays true during the 2-second delay, so a start in that window is ignored. Each
     * call starts a new timer, and earlier ones still fire.
     */
    public void stopLoadingImg(ImageView loadingImg) {
        subscribe = Flowable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        loadingImg.setVisibility(View.GONE);
                        loadingImg.clearAnimation();
                        loadingType = false;
                    }
                });
    }

    /**
     * Accepts a null image. The flags reset at once and the animation is cleared, but the view's
     * visibility is left as it is.
     */
    public void disDisposable(ImageView loageImg) {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        if (subscribe1 != null && !subscribe1.isDisposed()) {
            subscribe1.dispose();
        }
        checkLoadingType = false;
        loadingType = false;
        if (loageImg != null) {
            loageImg.clearAnimation();
        }
    }

}
