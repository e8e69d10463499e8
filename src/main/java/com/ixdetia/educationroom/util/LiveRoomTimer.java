/*
 * Schedules the end-of-class notice for a live room, using the course end time plus a 1200-second
 * grace period. If server time is already past that point, it tells the UI at once with "0" and
 * sets error 2201. Otherwise, unless the course type is "3", it starts a one-shot RxJava timer
 * that sends "0" when the remaining seconds run out. One shared instance holds the pending timer,
 * and each new schedule cancels the previous one first.
 */
package com.ixdetia.educationroom.util;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.RoomManager;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.global.GlobalParams;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 房间时间单例
 */
public class LiveRoomTimer {

    /**
     * Pending end-of-class timer, replaced on each scheduling call and disposed through
     * unsubscribeClassEndDelay.
     */
    private Disposable sendClassEndDelay;

    private static volatile LiveRoomTimer singleton = null;

    private LiveRoomTimer() {

    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static LiveRoomTimer getInstance() {
        if (singleton == null) {
            synchronized (LiveRoomTimer.class) {
                if (singleton == null) {
                    singleton = new LiveRoomTimer();
                }
            }
        }
        return singleton;
    }

    /**
     * 处理延长上课时间事件
     * @param courseInfo
     */
    public void extendClassTime(final CourseInfo courseInfo, final UploadFileUIInterface uploadFileUI) {
        if (null == courseInfo) {
            return;
        }
        //每次发送的时间，都是服务器时间，时间同步后，以服务器时间为准
        long currentTime = GlobalParams.getInstance().getDifferenceTime();
        //根据服务器时间与设置的延长时间进行比较
        long endClassTime = Long.parseLong(courseInfo.getClass_etime()) + 1200;
        //如果服务器时间大于延长时间后，告诉教室结课
        if (currentTime > endClassTime) {
            uploadFileUI.sendExtendClassTime("0");
            RoomManager.getInstance().setError(2201);
        } else {
            //类型为 3 时不加入延长上课时间
            if ("3".equals(courseInfo.getType())) {
                // This returns before the cancel below, so any timer started by an earlier call
                // stays pending.
                return;
            }
            // Disposing the old timer first keeps at most one end notice pending.
            unsubscribeClassEndDelay();
            sendClassEndDelay = Flowable.timer(endClassTime - currentTime, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Consumer<Long>() {

                        @Override
                        public void accept(Long aLong) throws Exception {
                            //到时间告诉教室结课
                            uploadFileUI.sendExtendClassTime("0");
                        }
                    });
        }
    }

    public void unsubscribeClassEndDelay() {
        if (null != sendClassEndDelay && !sendClassEndDelay.isDisposed()) {
            sendClassEndDelay.dispose();
        }
    }
}
