package com.ixdetia.educationroom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribetix.jni.RoomJni;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.room.live.StandardActivityTTT;
import com.ixdetia.educationroom.room.socket.WebSocketService;
import com.ixdetia.educationroom.room.viewtool.LiveToolAdapter;
import com.ixdetia.educationroom.room.viewtool.LiveToolBean;
import com.ixdetia.educationroom.zegoLive.ZegoStandardActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import mireto.rongheng.AppDriver;
import ttt.ijk.media.exo.widget.media.IjkVideoView;
import mireto.rongheng.StandIns;
import mireto.rongheng.activity.MainActivity;
import standin.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1 join, F2 the standard room, F3 the large class, F4 chat, F5 raising a hand, on the classroom's stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest {

    /** The stand-in API server of the running test, started (and the classroom's servers reset) by StandIns.api(). */
    static ApiServer api;
    /** The room screen the last join opened. */
    private static ActivityController<? extends Activity> roomScreen;
    /** The other devices of the running test, on the room server and in the media room. */
    private static final List<Device> devices = new ArrayList<>();
    private static final List<RoomJni> cameras = new ArrayList<>();

    /** The user leaves the room and the other devices go, so the next test starts with an empty classroom. */
    @After
    public void leaveTheRoom() throws InterruptedException {
        close();
        for (Device device : devices) {
            device.close();
        }
        devices.clear();
        for (RoomJni camera : cameras) {
            camera.RoomExit(0);
        }
        cameras.clear();
        AppDriver.quit();
    }

    /** F1: from a live lesson, the join screen gathers the user, the class and its servers and opens the standard room. */
    @Test
    public void joinGathersUserClassAndServersThenOpensTheStandardRoom() throws Exception {
        api = StandIns.api();
        JoinEducationActivity join = openJoin(AppDriver.startLoggedIn("student", "secret1"), "31001", null);
        await(join::isFinishing, 20);

        assertEquals("教室服务器连接成功", ((TextView) join.findViewById(R.id.tv_status_tip)).getText().toString());
        assertEquals("100%", ((TextView) join.findViewById(R.id.tv_progress_num)).getText().toString());
        Intent room = shadowOf(join).getNextStartedActivity();
        assertEquals(StandardActivityTTT.class.getName(), room.getComponent().getClassName());
        CourseInfo course = room.getParcelableExtra("key_course_info");
        assertEquals("Lesson 1: Greetings", course.getClass_name());
        assertEquals(api.mediaRoom(), course.getConfig().getSdk().getHost() + ":" + course.getConfig().getSdk().getPort());
    }

    /**
     * F1: a class past its end (and its twenty minutes of grace) is refused with the code's toast and no room opens;
     * a pass the server does not accept ends the join at the user-info step with the server's message; a class whose
     * configuration names the ZEGO engine (sdkType 2) opens the ZEGO room.
     */
    @Test
    public void joinRefusesAnEndedClassAndAnInvalidPassAndChoosesTheZegoRoomForItsEngine() throws Exception {
        api = StandIns.api();
        MainActivity main = AppDriver.startLoggedIn("student", "secret1");
        JoinEducationActivity ended = openJoin(main, "31003", null);
        await(ended::isFinishing, 20);
        assertEquals("课程已结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ended).getNextStartedActivity());

        JoinEducationActivity refused = openJoin(main, "31001", "k-expired");
        await(refused::isFinishing, 10);
        assertEquals("Your classroom pass is not valid, please enter the class again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());

        JoinEducationActivity zego = openJoin(main, "31004", null);
        await(zego::isFinishing, 20);
        assertEquals(ZegoStandardActivity.class.getName(), shadowOf(zego).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * F2: in the standard room the student registers on the room socket and joins the RTC channel; the teacher's camera
     * tile opens once both the room server (stream_open_req) and the media room (the engine's video event) report it,
     * follows the layout mode, and after stream_close_req stays shut when class goes off and on again.
     */
    @Test
    public void standardRoomShowsTheTeachersCameraWhenSocketAndMediaRoomAgree() throws Exception {
        Device teacher = teacher("31001", true);
        StandardActivityTTT room = enterAsStudent("31001");
        await(() -> StandIns.media().members(31001).containsKey(1L), 10);
        assertTrue(StandIns.room().online("31001").contains("1"));
        assertEquals("Student One", teacher.await("join_req").getAsJsonObject("data").get("nickName").getAsString());

        mediaDevice(9001, 31001, 1);
        await(() -> RoomStore.getInstance().getVideoVerifyMapView("9001") != null
                && RoomStore.getInstance().getVideoVerifyMapView("9001").get(0).isSDKVideoEnable(), 10);
        assertEquals(0, tiles(room, "9001").size());

        teacher.send("stream_open_req", stream("9001", "camera"), "");
        await(() -> tiles(room, "9001").size() == 1, 10);
        RemoteVideoViewLayout tile = tiles(room, "9001").get(0);
        assertTrue(isInside(tile, room.findViewById(R.id.normal_mode_root_view)));
        assertEquals("Ms. Lin", ((TextView) tile.findViewById(R.id.tv_nickName)).getText().toString());

        teacher.send("switch_mode_req", object("mode", "video"), "");
        await(() -> isInside(tile, room.findViewById(R.id.video_mode_root_view)), 10);
        assertEquals(View.VISIBLE, room.findViewById(R.id.video_mode_root_view).getVisibility());
        teacher.send("switch_mode_req", object("mode", "normal"), "");
        await(() -> isInside(tile, room.findViewById(R.id.normal_mode_root_view)), 10);

        teacher.send("stream_close_req", stream("9001", "camera"), "");
        teacher.send("control_class_req", object("classOn", false), "");
        await(() -> tiles(room, "9001").isEmpty(), 10);
        teacher.send("control_class_req", object("classOn", true), "");
        await(() -> room.isClassOn(), 10);
        assertTrue(tiles(room, "9001").isEmpty());
    }

    /**
     * F5: the raise tool asks the teacher and assistant to go on stage and then cools down for ten seconds; the
     * teacher's connect_req puts this user on stage (publishing role, own camera tile, stream_open_req when the first
     * local frame is captured), and disconnect_req takes them off again.
     */
    @Test
    public void raisingAHandPutsTheStudentOnStageWhenTheTeacherConnects() throws Exception {
        Device teacher = teacher("31001", true);
        StandardActivityTTT room = enterAsStudent("31001");
        await(() -> StandIns.media().members(31001).containsKey(1L), 10);

        tool(room, "raise");
        JsonObject apply = teacher.await("apply_connect_req");
        assertEquals("1", apply.get("data").getAsString());
        assertEquals("9001,9002", apply.getAsJsonObject("envelope").get("nDstUserID").getAsString());
        tool(room, "unRaise");
        assertEquals("正在举手...", ShadowToast.getTextOfLatestToast());
        await(() -> hasTool(room, "raise"), 12);
        tool(room, "raise");
        teacher.await("apply_connect_req");

        teacher.send("connect_req", object("userId", "1"), "");
        JsonObject opened = teacher.await("stream_open_req");
        assertEquals("1", opened.getAsJsonObject("data").get("mediaId").getAsString());
        assertEquals("camera", opened.getAsJsonObject("data").get("type").getAsString());
        assertEquals("connect_req", teacher.await("app_2_server_ack").get("type").getAsString());
        await(() -> tiles(room, "1").size() == 1, 10);
        assertEquals(Integer.valueOf(2), StandIns.media().members(31001).get(1L));
        assertTrue(isInside(tiles(room, "1").get(0), room.findViewById(R.id.normal_mode_root_view)));

        teacher.send("disconnect_req", object("userId", "1"), "");
        await(() -> tiles(room, "1").isEmpty(), 10);
        await(() -> StandIns.media().members(31001).get(1L) == 3, 10);
        assertEquals(Integer.valueOf(3), StandIns.media().members(31001).get(1L));
    }

    /**
     * F4 in the standard room: a message typed in the chat panel reaches the teacher and shows in the list, the
     * teacher's answer shows too, a picture from the gallery goes up as base64 and is sent as an image message, and the
     * teacher's ban for this user and for all keeps the input shut until it is lifted.
     */
    @Test
    public void standardRoomChatsSendsAPictureAndHonoursBans() throws Exception {
        Device teacher = teacher("31001", false);
        StandardActivityTTT room = enterAsStudent("31001");

        tool(room, "chat");
        View panel = room.findViewById(R.id.rl_chat_right_view);
        sendChat(panel, "Good morning");
        JsonObject sent = teacher.await("chat_req").getAsJsonObject("data");
        assertEquals("Good morning", sent.get("content").getAsString());
        assertEquals("1", sent.get("userId").getAsString());
        JsonObject answer = object("content", "Welcome, Student One");
        answer.addProperty("type", "1");
        answer.addProperty("userId", "9001");
        answer.addProperty("time", System.currentTimeMillis() / 1000L);
        teacher.send("chat_req", answer, "");
        await(() -> shown(room, "Welcome, Student One"), 10);
        assertTrue(shown(room, "Good morning"));

        tap(panel);
        ((PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getContentView()
                .findViewById(R.id.iv_chat_picture).performClick();
        pickPicture(room);
        JsonObject picture = teacher.await("chat_req").getAsJsonObject("data");
        assertEquals("2", picture.get("type").getAsString());
        JsonObject upload = api.find("liveClassUploads", "url", picture.get("content").getAsString());
        assertEquals("chat", upload.get("type").getAsString());
        assertTrue(api.files.get(picture.get("content").getAsString().substring(api.url().length())).length > 0);

        JsonObject ban = object("userId", "1");
        ban.addProperty("chatBanned", true);
        teacher.send("control_chat_req", ban, "");
        await(() -> room.getString(R.string.live_banned).equals(ShadowToast.getTextOfLatestToast()), 10);
        tap(panel);
        assertEquals(room.getString(R.string.live_banned), ShadowToast.getTextOfLatestToast());
        ban.addProperty("chatBanned", false);
        teacher.send("control_chat_req", ban, "");
        await(() -> room.getString(R.string.live_banned_false).equals(ShadowToast.getTextOfLatestToast()), 10);
        teacher.send("control_chat_all_req", object("chatAllBanned", true), "");
        await(() -> room.getString(R.string.live_banned).equals(ShadowToast.getTextOfLatestToast()), 10);
        ShadowToast.reset();
        tap(panel);
        assertEquals(room.getString(R.string.live_banned), ShadowToast.getTextOfLatestToast());
    }

    /**
     * F3 and F5 in the large class: the teacher's stream plays through the pull player; a raised hand reaches the
     * teacher (with the cool-down's refusal), connect_req brings this user into the RTC channel as a speaker with the
     * camera announced, and a second connect_req after disconnect_req leaves the channel and enters it again.
     */
    @Test
    public void largeClassPlaysTheTeachersStreamAndPutsARaisedHandOnStage() throws Exception {
        Device teacher = teacher("31002", true);
        teacher.send("stream_open_req", stream("9003", "camera"), "");
        mediaDevice(9003, 31002, 1);
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3_600_000, 0);
        stream.scheduleInfoAtOffset(0, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://" + api.mediaRoom() + "/live/31002"), stream);
        LargeClassActivity room = enterAsStudent("31002");

        FrameLayout cdn = room.findViewById(R.id.max_video_root_cdn);
        await(() -> player(cdn) != null && player(cdn).isPlaying(), 10);
        assertTrue(tiles(room, "9003").size() == 1 && isInside(player(cdn), tiles(room, "9003").get(0)));
        assertTrue(StandIns.media().members(31002).keySet().equals(java.util.Collections.singleton(9003L)));

        tap(room.findViewById(R.id.largeclass_lm_img));
        JsonObject apply = teacher.await("apply_connect_req");
        assertEquals("1", apply.get("data").getAsString());
        assertEquals("9003", apply.getAsJsonObject("envelope").get("nDstUserID").getAsString());
        Thread.sleep(300);
        tap(room.findViewById(R.id.largeclass_lm_img));
        assertEquals("正在举手，请等待...", ShadowToast.getTextOfLatestToast());

        teacher.send("connect_req", object("userId", "1"), "");
        assertEquals("1", teacher.await("stream_open_req").getAsJsonObject("data").get("userId").getAsString());
        await(() -> Integer.valueOf(2).equals(StandIns.media().members(31002).get(1L)), 10);
        await(() -> tiles(room, "1").size() == 1, 10);

        teacher.send("disconnect_req", object("userId", "1"), "");
        await(() -> tiles(room, "1").isEmpty(), 10);
        teacher.send("connect_req", object("userId", "1"), "");
        assertEquals("1", teacher.await("stream_open_req").getAsJsonObject("data").get("userId").getAsString());
        assertEquals(Integer.valueOf(2), StandIns.media().members(31002).get(1L));
    }

    /**
     * F4 in the large class: a typed message reaches the teacher; a classmate the room did not list is looked up with
     * user_info_req and their message shown under their name; a gallery picture goes to object storage through the
     * signed address (the configuration asks for it) and is sent; a ban for all shuts the input.
     */
    @Test
    public void largeClassChatLooksUpUnknownSendersAndUploadsPicturesToObjectStorage() throws Exception {
        Device teacher = teacher("31002", false);
        api.store.getAsJsonObject("liveClassroomSettings").addProperty("ossSupported", 1);
        LargeClassActivity room = enterAsStudent("31002");
        await(() -> shown(room, "聊天"), 10);

        sendChat(room.findViewById(R.id.start_chat_root), "Hello everyone");
        assertEquals("Hello everyone", teacher.await("chat_req").getAsJsonObject("data").get("content").getAsString());
        Device classmate = Device.join("31002", "5", "Mia Chen", "3");
        JsonObject hello = object("content", "Hi from Mia");
        hello.addProperty("type", "1");
        hello.addProperty("userId", "5");
        hello.addProperty("time", System.currentTimeMillis() / 1000L);
        classmate.send("chat_req", hello, "");
        assertEquals("5", teacher.await("chat_req").getAsJsonObject("data").get("userId").getAsString());
        await(() -> shown(room, "Hi from Mia"), 10);
        assertTrue(shown(room, "Mia Chen"));

        tap(room.findViewById(R.id.start_chat_root));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_chat_picture).performClick();
        pickPicture(room);
        JsonObject picture = teacher.await("chat_req").getAsJsonObject("data");
        assertEquals("2", picture.get("type").getAsString());
        String path = picture.get("content").getAsString().substring(api.url().length());
        assertTrue(path.startsWith("/edu/files/31002/android_edu_"));
        assertTrue(api.files.get(path).length > 0);

        teacher.send("control_chat_all_req", object("chatAllBanned", true), "");
        await(() -> room.getString(R.string.live_banned).equals(ShadowToast.getTextOfLatestToast()), 10);
        ShadowToast.reset();
        Thread.sleep(300);
        tap(room.findViewById(R.id.start_chat_root));
        assertEquals(room.getString(R.string.live_banned), ShadowToast.getTextOfLatestToast());
    }

    /** The room screen, finished, goes through the rest of its life as the system takes it down. */
    static void close() throws InterruptedException {
        if (roomScreen != null && !roomScreen.get().isDestroyed()) {
            roomScreen.get().finish();
            roomScreen.pause().stop().destroy();
            await(() -> false, 1);
        }
        roomScreen = null;
    }

    /** The classroom's servers reset, and a class's teacher in its room, with class on or not yet. */
    static Device teacher(String classId, boolean classOn) throws Exception {
        api = StandIns.api();
        JsonObject course = api.find("liveClasses", "class_id", classId);
        Device teacher = Device.join(classId, course.get("teacherId").getAsString(),
                course.get("teacher_name").getAsString(), "1");
        if (classOn) {
            teacher.send("control_class_req", object("classOn", true), "");
        }
        return teacher;
    }

    /** The student starts the app, logs in and enters a class's room from its live lesson. */
    static <T extends Activity> T enterAsStudent(String classId) throws Exception {
        return enter(openJoin(AppDriver.startLoggedIn("student", "secret1"), classId, null));
    }

    /**
     * Opens the classroom's entry with the extras CourseAndLivePlayUtils builds for a "santiyun" live lesson (the user's
     * id, the class's key for them, its time and id), and grants the room's permissions when it asks for them (the first
     * time), as the user does.
     */
    static JoinEducationActivity openJoin(MainActivity main, String classId, String safeKey) throws Exception {
        JsonObject member = null;
        for (JsonElement row : api.table("liveClassMembers")) {
            JsonObject candidate = row.getAsJsonObject();
            if (candidate.get("classId").getAsString().equals(classId) && candidate.get("userId").getAsString().equals("1")) {
                member = candidate;
            }
        }
        String key = safeKey != null ? safeKey : member.get("safeKey").getAsString();
        Intent intent = JoinEducationActivity.createIntent(main, "1", key,
                String.valueOf(System.currentTimeMillis() / 1000L), Integer.parseInt("7200"), classId);
        JoinEducationActivity join = Robolectric.buildActivity(JoinEducationActivity.class, intent).setup().get();
        Intent dialog = shadowOf(join).peekNextStartedActivity();
        if (dialog != null && dialog.getComponent() == null) {
            shadowOf(join).getNextStartedActivity();
            String[] asked = shadowOf(join).getLastRequestedPermission().requestedPermissions;
            shadowOf(join.getApplication()).grantPermissions(asked);
            join.onRequestPermissionsResult(shadowOf(join).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        }
        return join;
    }

    /**
     * The room the join screen opens, once it finishes: the system creates the room's socket service for the room's
     * bindService, as it does on a phone, after handing the room its binder.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T enter(JoinEducationActivity join) throws Exception {
        await(join::isFinishing, 20);
        ServiceController<WebSocketService> service = Robolectric.buildService(WebSocketService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WebSocketService.class), service.get().onBind(null));
        Intent intent = shadowOf(join).getNextStartedActivity();
        roomScreen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        T room = (T) roomScreen.get();
        service.create();
        await(() -> StandIns.room().online(GlobalParams.getInstance().getRoomId()).contains("1"), 10);
        return room;
    }

    /** Another device's RTC engine in the media room: the teacher's camera or a classmate's. */
    static RoomJni mediaDevice(long uid, long roomId, int role) {
        RoomJni device = new RoomJni();
        device.setCallBack((RoomJni.RoomJniCallBack) Proxy.newProxyInstance(RoomJni.class.getClassLoader(),
                new Class<?>[]{RoomJni.RoomJniCallBack.class}, (proxy, method, args) -> null));
        device.setServerAddress(StandIns.media().host(), StandIns.media().port());
        device.RoomQuickEnter("", uid, roomId, role, "", true, false, false, false, false);
        cameras.add(device);
        return device;
    }

    /** The video tiles the room shows for a user. */
    static List<RemoteVideoViewLayout> tiles(Activity room, String userId) {
        List<RemoteVideoViewLayout> tiles = new ArrayList<>();
        collect(room.getWindow().getDecorView(), userId, tiles);
        return tiles;
    }

    private static void collect(View view, String userId, List<RemoteVideoViewLayout> tiles) {
        if (view instanceof RemoteVideoViewLayout && userId.equals(((RemoteVideoViewLayout) view).getUserId())) {
            tiles.add((RemoteVideoViewLayout) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), userId, tiles);
            }
        }
    }

    static boolean isInside(View view, View ancestor) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    static JsonObject object(String name, Object value) {
        JsonObject object = new JsonObject();
        object.add(name, new Gson().toJsonTree(value));
        return object;
    }

    static JsonObject stream(String userId, String type) {
        JsonObject stream = object("userId", userId);
        stream.addProperty("mediaId", userId);
        stream.addProperty("type", type);
        return stream;
    }

    /**
     * Another device on the room server, as the teacher's or a classmate's app: joins a class's room with its join_req,
     * sends room messages in the envelope the apps use, and keeps what the room sends it.
     */
    static class Device extends WebSocketClient {
        final String userId;
        final String classId;
        final BlockingQueue<JsonObject> inbox = new LinkedBlockingQueue<>();

        private Device(String userId, String classId) throws Exception {
            super(new URI("ws://" + api.roomServer()));
            this.userId = userId;
            this.classId = classId;
        }

        static Device join(String classId, String userId, String nickName, String role) throws Exception {
            Device device = new Device(userId, classId);
            device.connectBlocking();
            devices.add(device);
            JsonObject user = object("id", userId);
            user.addProperty("nickName", nickName);
            user.addProperty("avatar", "");
            user.addProperty("role", role);
            user.addProperty("state", "normal");
            JsonObject data = new JsonObject();
            data.add("userInfo", user);
            JsonObject router = object("nGroupID", classId);
            router.addProperty("nUserID", userId);
            router.addProperty("reConnect", 0);
            JsonObject transMsg = object("sSeqID", userId + "-join");
            transMsg.add("mRouterTableMsg", router);
            transMsg.addProperty("sData", message("join_req", data).toString());
            JsonObject join = object("eType", 17);
            join.add("mChatTransMsg", transMsg);
            device.send(join.toString());
            device.await("join_res");
            return device;
        }

        void send(String type, JsonElement data, String to) {
            JsonObject transMsg = object("nSrcUserID", userId);
            transMsg.addProperty("nDstUserID", to);
            transMsg.addProperty("nGroupID", classId);
            transMsg.addProperty("sSeqID", userId + "-" + type + "-" + System.nanoTime());
            transMsg.addProperty("sData", message(type, data).toString());
            JsonObject envelope = new JsonObject();
            envelope.add("mChatTransMsg", transMsg);
            send(envelope.toString());
        }

        /** The next room message of a type that reaches this device, waiting for it while the app runs. */
        JsonObject await(String type) throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                for (JsonObject message : inbox) {
                    if (type.equals(message.get("messageType").getAsString())) {
                        inbox.remove(message);
                        return message;
                    }
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            throw new AssertionError("no " + type + " reached " + userId + "; got " + inbox);
        }

        private static JsonObject message(String type, JsonElement data) {
            JsonObject message = object("messageType", type);
            message.add("data", data);
            return message;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String text) {
            JsonObject json = new JsonParser().parse(text).getAsJsonObject();
            if (json.has("mChatTransMsg")) {
                JsonObject inner = new JsonParser().parse(json.getAsJsonObject("mChatTransMsg").get("sData").getAsString())
                        .getAsJsonObject();
                inner.add("envelope", json.getAsJsonObject("mChatTransMsg"));
                inbox.add(inner);
            } else if (json.has("messageType")) {
                inbox.add(json);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** The pull player in a frame, or null. */
    static IjkVideoView player(View frame) {
        if (frame instanceof IjkVideoView) {
            return (IjkVideoView) frame;
        }
        if (frame instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) frame).getChildCount(); i++) {
                IjkVideoView found = player(((ViewGroup) frame).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a tool of the room's tool bar by its name. */
    static void tool(Activity room, String name) {
        RecyclerView tools = room.findViewById(R.id.rv_live_tool_view);
        List<LiveToolBean> beans = ((LiveToolAdapter) tools.getAdapter()).getLiveToolBeanList();
        for (int i = 0; i < beans.size(); i++) {
            if (name.equals(beans.get(i).getIconName())) {
                tap(tools.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    static boolean hasTool(Activity room, String name) {
        RecyclerView tools = room.findViewById(R.id.rv_live_tool_view);
        for (LiveToolBean bean : ((LiveToolAdapter) tools.getAdapter()).getLiveToolBeanList()) {
            if (name.equals(bean.getIconName())) {
                return true;
            }
        }
        return false;
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the chat input from its bar, types and sends. */
    static void sendChat(View bar, String text) {
        tap(bar);
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) input.findViewById(R.id.et_chat_input)).setText(text);
        tap(input.findViewById(R.id.tv_chat_send));
    }

    /** Answers the gallery the room opened with a photo, as the gallery app does. */
    static void pickPicture(Activity room) throws Exception {
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(room.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
    }

    /** Whether a text shows anywhere on the room's screen. */
    static boolean shown(Activity room, String text) {
        View root = room.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        return AppDriver.visibleTexts(room).stream().anyMatch(shown -> shown.contains(text));
    }

    /** Runs the main thread until the condition holds or the time is up. */
    static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
