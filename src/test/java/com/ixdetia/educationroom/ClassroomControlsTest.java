package com.ixdetia.educationroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribetix.jni.RoomJni;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdetia.educationroom.room.global.RemoteDragVideoViewLayout;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.room.live.LargeClassStateActivity;
import com.ixdetia.educationroom.room.live.StandardActivityTTT;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.zegoLive.ZegoStandardActivity;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import mireto.rongheng.AppDriver;
import mireto.rongheng.StandIns;
import mireto.rongheng.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static com.ixdetia.educationroom.ClassroomTest.Device;
import static com.ixdetia.educationroom.ClassroomTest.api;
import static com.ixdetia.educationroom.ClassroomTest.await;
import static com.ixdetia.educationroom.ClassroomTest.enterAsStudent;
import static com.ixdetia.educationroom.ClassroomTest.object;
import static com.ixdetia.educationroom.ClassroomTest.tap;
import static com.ixdetia.educationroom.ClassroomTest.teacher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F6 quiz, sign-in and awards, F7 courseware and whiteboard, F8 the people list, the teacher's controls, class end and
 * leaving, F9 the ZEGO rooms, on the classroom's stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomControlsTest {

    /** The user leaves the room and the other devices go, as after each of ClassroomTest's tests. */
    @After
    public void leaveTheRoom() throws InterruptedException {
        new ClassroomTest().leaveTheRoom();
    }

    /**
     * F6: the teacher's question opens the answer card, the chosen letters go to the teacher, the result card
     * compares them with the correct answer and closes when the question is withdrawn; the sign-in window signs the
     * user in at the classroom's API and closes when the teacher ends the sign-in; trophies and flowers show on the
     * screen and in the people list.
     */
    @Test
    public void quizSignInAndAwardsReachTheStudentAndTheAnswerTheTeacher() throws Exception {
        Device teacher = teacher("31001", true);
        StandardActivityTTT room = enterAsStudent("31001");

        JsonObject question = object("selectorState", "published");
        question.addProperty("selectorOptions", "ABCD");
        question.addProperty("selectorCorrect", "BC");
        teacher.send("update_selector_req", question, "");
        await(() -> popup() != null && popup().getContentView().findViewById(R.id.ll_answer_options) != null, 10);
        ViewGroup options = popup().getContentView().findViewById(R.id.ll_answer_options);
        assertEquals(4, options.getChildCount());
        assertEquals("D", ((TextView) options.getChildAt(3)).getText().toString());
        tap(options.getChildAt(1));
        tap(options.getChildAt(2));
        tap(popup().getContentView().findViewById(R.id.tv_answer_submit));
        JsonObject reply = teacher.await("reply_selector_req");
        assertEquals("BC", reply.getAsJsonObject("data").get("reply").getAsString());
        assertEquals("9001", reply.getAsJsonObject("envelope").get("nDstUserID").getAsString());

        question.addProperty("selectorState", "ended");
        teacher.send("update_selector_req", question, "");
        await(() -> popup().getContentView().findViewById(R.id.tv_answer_result) != null, 10);
        PopupWindow result = popup();
        assertEquals("回答正确", text(result.getContentView(), R.id.tv_answer_result));
        assertEquals("我的答案：BC", text(result.getContentView(), R.id.tv_answer_mine));
        question.addProperty("selectorState", "inactivated");
        teacher.send("update_selector_req", question, "");
        await(() -> !result.isShowing(), 10);

        teacher.send("signIn_start_req", object("id", "77"), "");
        await(() -> popup().getContentView().findViewById(R.id.tv_one_pop_bottom_view) != null, 10);
        PopupWindow signIn = popup();
        tap(signIn.getContentView().findViewById(R.id.tv_one_pop_bottom_view));
        assertFalse(signIn.isShowing());
        await(() -> api.table("liveClassSignIns").size() == 1, 10);
        JsonObject signed = api.table("liveClassSignIns").get(0).getAsJsonObject();
        assertEquals("77", signed.get("signInId").getAsString());
        assertEquals("1", signed.get("UID").getAsString());
        assertEquals("签到成功", text(ShadowToast.getLatestToast().getView(), R.id.tv_classroom_toast_text));
        teacher.send("signIn_start_req", object("id", "78"), "");
        await(signIn::isShowing, 10);
        assertTrue(signIn.isShowing());
        teacher.send("signIn_end_req", object("id", "78"), "");
        await(() -> !signIn.isShowing(), 10);
        assertEquals(1, api.table("liveClassSignIns").size());

        JsonObject trophy = object("userId", "1");
        trophy.addProperty("trophyCount", 2);
        teacher.send("award_trophy_req", trophy, "");
        await(() -> room.findViewById(R.id.id_animation_cup).getVisibility() == View.VISIBLE, 10);
        assertEquals("Student One", text(room.getWindow().getDecorView(), R.id.tv_trophy_num));
        JsonObject flowers = object("userId", "1");
        flowers.addProperty("safflowerCount", 3);
        teacher.send("safflower_req", flowers, "");
        ClassroomTest.tool(room, "personnel");
        View row = room.findViewById(R.id.rv_personnel_item_student_view);
        await(() -> ClassroomTest.shown(room, "Student One") && "3".equals(text(row, R.id.tv_right_safflower_num)), 10);
        assertEquals("2", text(row, R.id.tv_right_cup_num));
    }

    /**
     * F7: with class on the whiteboard page is loaded from the module's asset with the room's query; the page's
     * page changes show in the counter; the teacher's grant shows the drawing tools, whose choice reaches the page,
     * and taking it back resets the page's tool; a snapshot of the board is saved to the camera folder and previewed.
     */
    @Test
    public void whiteboardCountsPagesDrawsWithGrantedToolsAndSavesTheBoardForPreview() throws Exception {
        Device teacher = teacher("31001", true);
        StandardActivityTTT room = enterAsStudent("31001");
        WebView page = (WebView) ((X5WebView) room.findViewById(R.id.ten_land_student_view_web)).getView();
        await(() -> shadowOf(page).getLastLoadedUrl() != null, 10);
        assertEquals("file:///android_asset/webDoc/docs-wb.html?classId=31001&role=3&userId=1&appId=rongheng-live"
                + "&username=Student%20One&ipLocation=" + api.url() + "/edu/server-configure&referer=android",
                shadowOf(page).getLastLoadedUrl());

        // No page script runs here: the test calls the page's "android" bridge as the page does.
        JsWebChangeAndroid bridge = (JsWebChangeAndroid) shadowOf(page).getJavascriptInterface("android");
        bridge.parameterStrChange("{\"currentPage\":2,\"totalPage\":5,\"slideId\":3}");
        TextView counter = room.findViewById(R.id.tv_web_total_page);
        await(() -> "2/5".equals(counter.getText().toString()), 10);
        assertEquals(View.VISIBLE, counter.getVisibility());

        assertFalse(ClassroomTest.hasTool(room, "whiteboard"));
        JsonObject access = object("userId", "1");
        access.addProperty("whiteBoardAccess", true);
        teacher.send("control_whiteboard_req", access, "");
        await(() -> ClassroomTest.hasTool(room, "whiteboard"), 10);
        ClassroomTest.tool(room, "whiteboard");
        RecyclerView tools = room.findViewById(R.id.rc_right_white_view);
        ClassroomTest.shown(room, "");
        assertEquals("荧光笔", text(tools.findViewHolderForAdapterPosition(1).itemView, R.id.tv_white_tool));
        tap(tools.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("javascript:boardSetTool('Marker')", shadowOf(page).getLastEvaluatedJavascript());
        access.addProperty("whiteBoardAccess", false);
        teacher.send("control_whiteboard_req", access, "");
        await(() -> !ClassroomTest.hasTool(room, "whiteboard"), 10);
        assertEquals("javascript:boardSetTool('Default')", shadowOf(page).getLastEvaluatedJavascript());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 92, jpeg);
        String snapshot = "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        // No storage mounted: the snapshot has nowhere to go, so nothing is saved, no preview opens, the room stays.
        tap(room.findViewById(R.id.iv_download_web_view));
        bridge.webViewTakeSnapshot(snapshot);
        ShadowLooper.idleMainLooper();
        assertTrue(popup() == null || popup().getContentView().findViewById(R.id.tv_save_preview_image) == null);
        assertFalse(room.isFinishing());

        // The phone's storage and its camera folder, where the board is saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        tap(room.findViewById(R.id.iv_download_web_view));
        assertEquals("javascript:takeSnapshot('0.92')", shadowOf(page).getLastEvaluatedJavascript());
        bridge.webViewTakeSnapshot(snapshot);
        await(() -> popup() != null && popup().getContentView().findViewById(R.id.tv_save_preview_image) != null, 10);
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("Image-") && saved[0].length() > 0);
        assertTrue(popup().isShowing());
        assertEquals(Arrays.asList("删除", "保存到相册"), AppDriver.visibleTexts(popup().getContentView()));
    }

    /**
     * F8: the people list shows the teacher and the students from join_res, adds a classmate who joins and drops
     * them when they leave (leave_req), and drops the teacher when the engine reports them gone from the channel.
     */
    @Test
    public void peopleListFollowsJoinsLeavesAndTheEnginesMemberEvents() throws Exception {
        teacher("31001", true);
        StandardActivityTTT room = enterAsStudent("31001");
        RoomJni teachersCamera = ClassroomTest.mediaDevice(9001, 31001, 1);
        ClassroomTest.tool(room, "personnel");
        TextView count = room.findViewById(R.id.tv_personnel_num);
        await(() -> ClassroomTest.shown(room, "Ms. Lin") && ClassroomTest.shown(room, "Student One"), 10);
        assertEquals("学生(1)", count.getText().toString());

        Device classmate = Device.join("31001", "5", "Mia Chen", "3");
        await(() -> ClassroomTest.shown(room, "Mia Chen"), 10);
        assertEquals("学生(2)", count.getText().toString());
        classmate.send("leave_req", object("userId", "5"), "");
        await(() -> !ClassroomTest.shown(room, "Mia Chen"), 10);
        assertEquals("学生(1)", count.getText().toString());

        teachersCamera.RoomExit(31001);
        await(() -> !ClassroomTest.shown(room, "Ms. Lin"), 10);
        assertTrue(ClassroomTest.shown(room, "Student One"));
    }

    /**
     * F8: the large class does not list its audience, so its people tab counts the room's heartbeat answer: a
     * classmate who joins raises the count the tab shows.
     */
    @Test
    public void largeClassCountsItsAudienceFromTheRoomsHeartbeat() throws Exception {
        teacher("31002", false);
        LargeClassActivity room = enterAsStudent("31002");
        await(() -> ClassroomTest.shown(room, "人员(2)"), 10);
        Device.join("31002", "5", "Mia Chen", "3");
        await(() -> ClassroomTest.shown(room, "人员(3)"), 15);
        assertFalse(ClassroomTest.shown(room, "Mia Chen"));
    }

    /**
     * F8: on stage, the teacher's control_mic_req mutes and unmutes this user's microphone in the channel and on
     * their tile, control_cam_req marks the camera off on the tile, and leave_req for this user closes the room and
     * leaves the channel.
     */
    @Test
    public void teacherControlsTheMicrophoneTheCameraAndSendsTheStudentOut() throws Exception {
        Device teacher = teacher("31001", true);
        StandardActivityTTT room = enterAsStudent("31001");
        teacher.send("connect_req", object("userId", "1"), "");
        teacher.await("stream_open_req");
        await(() -> ClassroomTest.tiles(room, "1").size() == 1 && !StandIns.media().muted(31001, 1), 10);
        RemoteVideoViewLayout tile = ClassroomTest.tiles(room, "1").get(0);

        JsonObject mic = object("userId", "1");
        mic.addProperty("micClosed", true);
        teacher.send("control_mic_req", mic, "");
        await(() -> StandIns.media().muted(31001, 1), 10);
        assertEquals(View.VISIBLE, tile.getIvMuteAudio().getVisibility());
        mic.addProperty("micClosed", false);
        teacher.send("control_mic_req", mic, "");
        await(() -> !StandIns.media().muted(31001, 1), 10);
        assertEquals(View.GONE, tile.getIvMuteAudio().getVisibility());

        JsonObject cam = object("userId", "1");
        cam.addProperty("camClosed", true);
        teacher.send("control_cam_req", cam, "");
        await(() -> tile.getFlBgMuteVideo().getVisibility() == View.VISIBLE, 10);

        teacher.send("leave_req", object("userId", "1"), "");
        await(room::isFinishing, 10);
        ClassroomTest.close();
        await(() -> !StandIns.media().members(31001).containsKey(1L), 10);
    }

    /**
     * F8: the teacher's media video plays in the draggable player once the room server and the channel both report
     * it, and closes with its stream; the teacher's media audio opens the audio player over the courseware.
     */
    @Test
    public void teachersMediaVideoAndAudioOpenTheirPlayers() throws Exception {
        Device teacher = teacher("31001", true);
        StandardActivityTTT room = enterAsStudent("31001");
        ClassroomTest.mediaDevice(9001, 31001, 1);
        ViewGroup dragged = room.findViewById(R.id.rl_drag_video_view);

        teacher.send("stream_open_req", ClassroomTest.stream("9001", "mediaVideo"), "");
        await(() -> dragged.getChildCount() == 1, 10);
        assertEquals("9001", ((RemoteDragVideoViewLayout) dragged.getChildAt(0)).getUserId());
        teacher.send("stream_close_req", ClassroomTest.stream("9001", "mediaVideo"), "");
        await(() -> dragged.getChildCount() == 0, 10);

        View audio = room.findViewById(R.id.iv_audio_bg);
        teacher.send("stream_open_req", ClassroomTest.stream("9001", "mediaAudio"), "");
        await(() -> audio.isShown(), 10);
        teacher.send("stream_close_req", ClassroomTest.stream("9001", "mediaAudio"), "");
        await(() -> !audio.isShown(), 10);
        assertEquals(View.GONE, room.findViewById(R.id.fl_media_player).getVisibility());
    }

    /**
     * F8: in the standard room the teacher's control_class_req{classOn:false} puts the room back to its waiting
     * screen, and the class's end (twenty minutes after its time) closes the room with the code's toast.
     */
    @Test
    public void standardRoomEndsClassForTheTeacherAndClosesAtTheEndOfItsTime() throws Exception {
        Device teacher = teacher("31001", true);
        endsIn("31001", 20);
        StandardActivityTTT room = enterAsStudent("31001");
        View waiting = room.findViewById(R.id.ll_no_class_background);
        await(() -> !waiting.isShown(), 10);

        teacher.send("control_class_req", object("classOn", false), "");
        await(waiting::isShown, 10);
        assertFalse(room.findViewById(R.id.ten_land_student_view_web).isShown());
        assertFalse(room.isFinishing());
        await(room::isFinishing, 25);
        assertEquals("课程时间已到，教室即将关闭", ShadowToast.getTextOfLatestToast());
    }

    /** F8: the large class's end (twenty minutes after its time) turns the room into the class-ended screen. */
    @Test
    public void largeClassShowsTheEndedScreenAtTheEndOfItsTime() throws Exception {
        teacher("31002", false);
        endsIn("31002", 15);
        LargeClassActivity room = enterAsStudent("31002");
        await(room::isFinishing, 25);
        Intent next = started(room, LargeClassStateActivity.class);
        LargeClassStateActivity ended = Robolectric.buildActivity(LargeClassStateActivity.class, next).setup().get();
        assertEquals("已结束", text(ended.getWindow().getDecorView(), R.id.large_class_state_tv));
    }

    /** Sets a class's end in the store so that its twenty minutes of grace run out in some seconds. */
    static void endsIn(String classId, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L - 1200_000L;
        api.find("liveClasses", "class_id", classId).addProperty("class_etime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end)));
    }

    /** The last screen of a class that a screen started. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent found = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * F8: in the room the online time and the device configuration reach the classroom's API; leaving through the
     * close button asks first, and once confirmed the room reports the time with its remark, tells the room
     * server it leaves (the teacher hears leave_req) and leaves the channel.
     */
    @Test
    public void leavingAsksReportsTheOnlineTimeAndLeavesRoomAndChannel() throws Exception {
        Device teacher = teacher("31001", true);
        StandardActivityTTT room = enterAsStudent("31001");
        await(() -> api.table("liveClassOnlineTimes").size() > 0 && api.table("liveClassDevices").size() > 0, 10);
        JsonObject online = api.table("liveClassOnlineTimes").get(0).getAsJsonObject();
        assertEquals("31001", online.get("classId").getAsString());
        assertEquals("", online.get("remark").getAsString());
        JsonObject devices = api.table("liveClassDevices").get(0).getAsJsonObject();
        assertEquals(1, new JsonParser().parse(devices.get("camera").getAsString()).getAsJsonObject().get("checkResult").getAsInt());
        await(() -> StandIns.media().members(31001).containsKey(1L), 10);

        tap(room.findViewById(R.id.iv_icon_close));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出教室吗？", text(ask.getWindow().getDecorView(), R.id.tv_message_dialog_content));
        tap(ask.findViewById(R.id.tv_message_dialog_right));
        assertFalse(ask.isShowing() || room.isFinishing());
        tap(room.findViewById(R.id.iv_icon_close));
        ask = ShadowDialog.getLatestDialog();
        assertEquals("确定", text(ask.getWindow().getDecorView(), R.id.tv_message_dialog_left));
        tap(ask.findViewById(R.id.tv_message_dialog_left));
        assertTrue(room.isFinishing());
        ClassroomTest.close();
        assertEquals("1", teacher.await("leave_req").getAsJsonObject("data").get("userId").getAsString());
        await(() -> !StandIns.media().members(31001).containsKey(1L), 10);
        await(() -> api.find("liveClassOnlineTimes", "remark", "提前退出教室") != null, 10);
    }

    /**
     * F8: when the connection to the media room is lost the room offers to restart; restarting closes the room and
     * goes through the join screen again, back into the room and its channel.
     */
    @Test
    public void lostConnectionReconnectsThroughTheRestartPopup() throws Exception {
        teacher("31001", true);
        StandardActivityTTT room = enterAsStudent("31001");
        await(() -> StandIns.media().members(31001).containsKey(1L), 10);

        StandIns.media().reset();
        await(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.ll_reboot_view) != null, 10);
        assertTrue(AppDriver.visibleTexts(popup().getContentView()).contains("重新进入"));
        tap(popup().getContentView().findViewById(R.id.ll_reboot_view));
        assertTrue(room.isFinishing());
        Intent again = started(room, JoinEducationActivity.class);
        ClassroomTest.close();
        StandardActivityTTT back = ClassroomTest.enter(Robolectric.buildActivity(JoinEducationActivity.class, again).setup().get());
        await(() -> StandIns.media().members(31001).containsKey(1L), 10);
        assertFalse(back.isFinishing());
        assertEquals(Arrays.asList("9001", "1"), StandIns.room().online("31001"));
    }

    /**
     * F8: the room server's refusals close the room with the code's toast: a second device of a user already in the
     * room (105), and a room whose places are taken (104).
     */
    @Test
    public void secondDeviceAndFullRoomAreRefused() throws Exception {
        teacher("31001", true);
        Device otherPhone = Device.join("31001", "1", "Student One", "3");
        MainActivity main = AppDriver.startLoggedIn("student", "secret1");
        StandardActivityTTT second = ClassroomTest.enter(ClassroomTest.openJoin(main, "31001", null));
        await(second::isFinishing, 10);
        assertEquals("您已在教室中", ShadowToast.getTextOfLatestToast());
        ClassroomTest.close();
        otherPhone.closeBlocking();

        api.find("liveClasses", "class_id", "31001").addProperty("capacity", "1");
        Device.join("31001", "5", "Mia Chen", "3");
        StandardActivityTTT full = ClassroomTest.enter(ClassroomTest.openJoin(main, "31001", null));
        await(full::isFinishing, 10);
        assertEquals("教室人数已满", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("9001", "5"), StandIns.room().online("31001"));
    }

    /**
     * F9: where the class's engine is ZEGO the standard room logs into the same media room, shows the teacher's
     * camera once the room server and the media room both report it, publishes this user's camera on stage (the
     * stream announced to the teacher by its ZEGO stream id) and stops on disconnect_req.
     */
    @Test
    public void zegoStandardRoomShowsTheTeacherAndPublishesOnStage() throws Exception {
        Device teacher = teacher("31004", true);
        ZegoStandardActivity room = enterAsStudent("31004");
        await(() -> StandIns.media().members(31004).containsKey(1L), 10);
        assertEquals(Integer.valueOf(3), StandIns.media().members(31004).get(1L));

        ClassroomTest.mediaDevice(9001, 31004, 1);
        teacher.send("stream_open_req", ClassroomTest.stream("9001", "camera"), "");
        await(() -> ClassroomTest.tiles(room, "9001").size() == 1, 10);
        assertEquals("9001", ClassroomTest.tiles(room, "9001").get(0).getDeviceId());

        teacher.send("connect_req", object("userId", "1"), "");
        JsonObject opened = teacher.await("stream_open_req").getAsJsonObject("data");
        assertTrue(opened.get("mediaId").getAsString().startsWith("1_Android_Camera_"));
        await(() -> Integer.valueOf(2).equals(StandIns.media().members(31004).get(1L)), 10);
        await(() -> ClassroomTest.tiles(room, "1").size() == 1, 10);

        teacher.send("disconnect_req", object("userId", "1"), "");
        await(() -> ClassroomTest.tiles(room, "1").isEmpty(), 10);
        await(() -> Integer.valueOf(3).equals(StandIns.media().members(31004).get(1L)), 10);
    }

    /**
     * F9: the ZEGO large class plays the teacher's stream through the pull player; the teacher's connect_req logs
     * this user into the ZEGO room (the same media room) and publishes the camera, announced to the teacher.
     */
    @Test
    public void zegoLargeClassPlaysTheTeacherAndPublishesARaisedHand() throws Exception {
        Device teacher = teacher("31005", true);
        teacher.send("stream_open_req", ClassroomTest.stream("9003", "camera"), "");
        ClassroomTest.mediaDevice(9003, 31005, 1);
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3_600_000, 0);
        stream.scheduleInfoAtOffset(0, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://" + api.mediaRoom() + "/live/31005"), stream);
        ZegoLargeActivity room = enterAsStudent("31005");
        FrameLayout cdn = room.findViewById(R.id.max_video_root_cdn);
        await(() -> ClassroomTest.player(cdn) != null && ClassroomTest.player(cdn).isPlaying(), 10);
        assertFalse(StandIns.media().members(31005).containsKey(1L));

        teacher.send("connect_req", object("userId", "1"), "");
        JsonObject opened = teacher.await("stream_open_req").getAsJsonObject("data");
        assertTrue(opened.get("mediaId").getAsString().startsWith("1_Android_Camera_"));
        await(() -> Integer.valueOf(2).equals(StandIns.media().members(31005).get(1L)), 10);
        await(() -> ClassroomTest.tiles(room, "1").size() == 1, 10);
    }

    /** The popup window shown last. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
