/*
 * Robolectric tests that create the RTC engine with a handler that records every callback into a
 * shared list and counts down a latch. Each test sizes the latch to the events it expects, waits
 * up to ten seconds, then sleeps 200 ms so that extra events would land before the exact list is
 * compared. Each recorded entry includes the name of the thread that delivered it. One test
 * configures a live session and joins a numeric channel. The other expects a channel with letters
 * to be refused.
 */
package com.bribetix.wstechapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixdetia.educationroom.room.global.GlobalParams;

import java.util.List;

import mireto.rongheng.StandIns;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G2: the RTC engine joins a channel and delivers the joined and user events to its event handler. */
@RunWith(RobolectricTestRunner.class)
public class FensaNexEngineTest {

    /** Records each event as "name(args)@thread" and counts down once per event. */
    private static FensaNexEngineEventHandler recorder(final List<String> events, final CountDownLatch latch) {
        // All five callbacks go through add, so any event counts the latch down once, whichever
        // callback delivered it.
        return new FensaNexEngineEventHandler() {
            private void add(String event) {
                events.add(event + "@" + Thread.currentThread().getName());
                latch.countDown();
            }
            @Override public void onError(int errorType) { add("error(" + errorType + ")"); }
            @Override public void onJoinChannelSuccess(String channel, long uid) { add("joined(" + channel + "," + uid + ")"); }
            @Override public void onUserEnableVideo(long uid, String devId, int videoType, boolean enabled) {
                add("video(" + uid + "," + devId + "," + videoType + "," + enabled + ")");
            }
            @Override public void onUserMuteAudio(long uid, boolean muted) { add("audio(" + uid + "," + muted + ")"); }
            @Override public void onVideoMixerCreated() { add("mixer()"); }
        };
    }

    /**
     * The app id is written to the GlobalParams singleton and read back before the engine is
     * created, so the engine gets the value that JoinEducationActivity would have stored.
     */
    private static FensaNexEngine create(List<String> events, CountDownLatch latch) {
        Context app = RuntimeEnvironment.getApplication();
        // As JoinEducationActivity stores the course's app id and TTTSDK.init's callers read it.
        GlobalParams.getInstance().setAppId("test-app-id");
        return FensaNexEngine.create(app, GlobalParams.getInstance().getAppId(), recorder(events, latch));
    }

    @Test
    public void joinsChannelAndDeliversJoinedAndUserEvents() throws Exception {
        // Callbacks add from the engine's worker thread while the test thread reads, so a
        // copy-on-write list is used to avoid concurrent modification.
        List<String> events = new CopyOnWriteArrayList<>();
        // Three counts: the joined event, the video event and the audio event.
        CountDownLatch latch = new CountDownLatch(3);
        FensaNexEngine engine = create(events, latch);
        // As RoomLiveHelp.enterRoom does for a student in a standard class: the media room the class names, live
        // mode 1, role 2, no mixer.
        StandIns.api();
        engine.setServerIp(StandIns.media().host(), StandIns.media().port());
        // Each setup call returns 0 on success; profile, video, role and mixer are all set before
        // the join.
        assertEquals(0, engine.setChannelProfile(1));
        assertEquals(0, engine.enableVideo());
        assertEquals(0, engine.setClientRole(2));
        assertEquals(0, engine.enableVideoMixer(false));
        // Joins with an empty first argument, a digits-only channel and uid 73105; the expected
        // events echo both values, and the video event repeats the uid as the device id.
        assertEquals(0, engine.joinChannel("", "20240601", 73105L));

        // The latch reaching zero proves only that three events came; the message prints the list
        // if it times out.
        assertTrue("events so far: " + events, latch.await(10, TimeUnit.SECONDS));
        Thread.sleep(200); // nothing further (an error, a mixer for a non-anchor) should follow
        assertEquals(java.util.Arrays.asList(
                "joined(20240601,73105)@JniWorkerThread",
                "video(73105,73105,0,true)@JniWorkerThread",
                "audio(73105,false)@JniWorkerThread"), events);
        // Leaving the channel after a successful join also returns 0.
        assertEquals(0, engine.leaveChannel());
    }

    @Test
    public void nonDigitChannelIsRefusedWithErrorAndNoJoin() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);
        FensaNexEngine engine = create(events, latch);
        assertEquals(0, engine.setChannelProfile(1));
        // The letters in the channel make joinChannel return -5 at once; the error(1) callback
        // still arrives later on the worker thread.
        assertEquals(-5, engine.joinChannel("", "room-7", 73105L));

        assertTrue("events so far: " + events, latch.await(10, TimeUnit.SECONDS));
        Thread.sleep(200);
        // Exactly one entry: after the refusal, no joined event follows the error.
        assertEquals(java.util.Collections.singletonList("error(1)@JniWorkerThread"), events);
    }
}
