package mireto.rongheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.calvelia.sdk.DownloadInfo_;
import com.calvelia.sdk.DownloadManager_;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdetia.educationroom.JoinEducationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mireto.rongheng.activity.LoadPDFActivity;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.coursedownload.CourseDownloadActivity;
import mireto.rongheng.activity.mepage.mecourse.MeCourseActivity;
import mireto.rongheng.activity.mepage.systemset.SystemSetActivity;
import mireto.rongheng.baijiayun.BaiJiaYunLocalPlayActivity;
import mireto.rongheng.course96k.Downlode96k.dlSDK.service.Video96kDownLoadService;
import mireto.rongheng.course96k.Live96k.LiveOther96kActivity;
import mireto.rongheng.course96k.Play96k.LocalPlayVideo96keActivity;
import mireto.rongheng.data.greendao.GreenDaoManager;
import mireto.rongheng.new96K.activity.DWLivePlayActivity;
import mireto.rongheng.new96K.activity.ReplayPlayActivity;
import mireto.rongheng.utils.StorageUtils;
import mireto.rongheng.utils.download.Video96kController;
import mireto.rongheng.utils.download.VideoBJYController;
import standin.server.ApiServer;

import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.startLoggedIn;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B6 play a lesson, B7 live lessons and replays, B8 downloads and offline play, with G1 (the 96k video service). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class LessonTest {

    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    private ApiServer api;
    private MainActivity main;
    /** The addresses the phone's media player was given, in order. */
    private final List<String> played = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        api = StandIns.api();
        // A new process: the 96k download manager is not set up in it yet, and the BaijiaYun downloader holds no tasks.
        Field initialized = DownloadManager_.class.getDeclaredField("isInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        ReflectionHelpers.setStaticField(VideoDownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(VideoBJYController.class, "INSTANCE", null);
        Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            try {
                played.add((String) source.get(dataSource));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
    }

    /** The shown text view with exactly this text, or null. */
    private static TextView shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
    }

    private static boolean shows(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the row of a list that shows this text, as a finger does (a row the list disables takes no tap). */
    private static void tapRow(Activity activity, String text) throws InterruptedException {
        waitFor(() -> shows(activity, text));
        View view = shown(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            if (((android.widget.ListAdapter) list.getAdapter()).isEnabled(position)) {
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
        } else {
            view.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void tapText(Activity activity, String text) throws InterruptedException {
        waitFor(() -> shows(activity, text));
        shown(activity.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens a course of the home page (scrolling to it) and its catalogue. */
    private CourseDetailsActivity catalogueOf(String course) throws Exception {
        main.findViewById(R.id.rb_home).performClick();
        RecyclerView home = main.findViewById(R.id.rv_recommend_view);
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        for (int i = 0; !shows(main, course) && i < home.getAdapter().getItemCount(); i++) {
            home.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        tapRow(main, course);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        CourseDetailsActivity details = next(main);
        TabLayout tabs = details.findViewById(R.id.course_tablayout);
        waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        return details;
    }

    private CourseDetailsActivity loggedInCatalogueOf(String course) throws Exception {
        main = startLoggedIn("student", "secret1");
        return catalogueOf(course);
    }

    /** The seek bar of the course screen's player. */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The address a BaijiaYun player view's video view was given, or null. */
    private static String videoPath(View player) {
        return player == null ? null : shadowOf((VideoView) ((ViewGroup) player).getChildAt(0)).getVideoPath();
    }

    /** How often user 1 was given the points of finishing this lesson. */
    private int completions(int kpointId) {
        int count = 0;
        synchronized (api.store) { // the server may be writing a record meanwhile
            for (JsonElement row : api.table("integralRecords")) {
                JsonObject record = row.getAsJsonObject();
                count += record.get("userId").getAsInt() == 1 && "COURSE_COMPLETE".equals(record.get("integralType").getAsString())
                        && record.get("otherId").getAsInt() == kpointId ? 1 : 0;
            }
        }
        return count;
    }

    private static byte[] fetch(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Plays a lesson to its end (two seconds long here). */
    private static void playToTheEnd() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    // B6: a video lesson plays in the course screen's player; its end is reported and earns its points once.
    @Test
    public void videoLessonPlaysInTheCoursePlayerAndItsEndIsReported() throws Exception {
        CourseDetailsActivity details = loggedInCatalogueOf("English Grammar Basics");
        tapRow(details, "Nouns and pronouns");
        waitFor(() -> !played.isEmpty());
        assertEquals(Arrays.asList("https://www.app.example/upload/video/101.mp4"), played);
        View player = details.findViewById(R.id.detail_player);
        assertTrue(player.isShown());
        assertTrue(visibleTexts(details).containsAll(Arrays.asList("English Grammar Basics", "00:02", "1.0X")));
        assertTrue(seekBar(player).isEnabled());

        playToTheEnd();
        waitFor(() -> completions(101) == 1);
        assertEquals(1, completions(101));
        tapRow(details, "Nouns and pronouns");
        playToTheEnd();
        waitFor(() -> false);
        assertEquals(1, completions(101));
    }

    // B6, G1: a 96k lesson's play code is looked up on the video service at the address setting; the local media
    // server hands the player the lesson's playlist with its key on this device. The lesson is locked: no seeking.
    @Test
    public void ninetySixKLessonPlaysThroughTheLocalMediaServerWithItsSeekBarLocked() throws Exception {
        CourseDetailsActivity details = loggedInCatalogueOf("English Grammar Basics");
        tapRow(details, "Verbs and tenses");
        waitFor(() -> !played.isEmpty());
        URL playlist = new URL(played.get(0));
        assertEquals("localhost", playlist.getHost());
        assertEquals("/grammar-verbs.m3u8", playlist.getPath());
        String text = new String(fetch(playlist), StandardCharsets.US_ASCII);
        assertTrue(text, text.contains("URI=\"http://localhost:" + playlist.getPort() + "/file.key\""));
        assertArrayEquals(api.files.get("/96k/grammar-verbs/seg2.ts"), fetch(new URL(playlist, "seg2.ts")));
        assertFalse(seekBar(details.findViewById(R.id.detail_player)).isEnabled());

        playToTheEnd();
        waitFor(() -> completions(102) == 1);
        assertEquals(1, completions(102));
    }

    // B6: a BaijiaYun lesson's video is looked up on the vendor's video service with the token the lesson came with,
    // and its first definition plays in the BaijiaYun player; the lesson is locked: no seeking. An audio lesson after
    // it plays in the other player again.
    @Test
    public void baijiayunLessonPlaysWithItsSeekBarLockedAndAnAudioLessonAfterItPlays() throws Exception {
        CourseDetailsActivity details = loggedInCatalogueOf("English Grammar Basics");
        tapRow(details, "Sentence patterns");
        waitFor(() -> videoPath(details.findViewById(R.id.BaiJiavideoView)) != null);
        assertEquals(api.url() + "/baijiayun/88001/7102105/SD/sentence-patterns.mp4",
                videoPath(details.findViewById(R.id.BaiJiavideoView)));
        assertTrue(details.findViewById(R.id.ll_top).isShown());
        assertEquals("English Grammar Basics", ((TextView) details.findViewById(R.id.textview)).getText().toString());
        assertFalse(seekBar(details.findViewById(R.id.BaiJiavideoView)).isEnabled());

        tapRow(details, "Simple sentences");
        waitFor(() -> played.contains("https://www.app.example/upload/audio/103.mp3"));
        assertEquals("https://www.app.example/upload/audio/103.mp3", played.get(played.size() - 1));
        assertTrue(details.findViewById(R.id.detail_player).isShown());
        assertNull(details.findViewById(R.id.ll_top));
    }

    // B6: a lesson of a course not bought is refused with the server's message; its trial lessons open in the
    // document viewer, text and PDF alike. B9: a course of a package the user bought is the user's, lessons and all.
    @Test
    public void lessonNotBoughtIsRefusedAndTrialDocumentsAndABoughtPackagesLessonsOpen() throws Exception {
        CourseDetailsActivity details = loggedInCatalogueOf("Java Programming");
        tapRow(details, "Classes and objects");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Buy this course to watch this lesson", ShadowToast.getTextOfLatestToast());
        assertTrue(played.isEmpty());
        assertNull(shadowOf(details).peekNextStartedActivity());

        tapRow(details, "Reading notes");
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        LoadPDFActivity notes = next(details);
        WebView page = notes.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("A List keeps order"));

        tapRow(details, "Collections cheat sheet");
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        LoadPDFActivity sheet = next(details);
        page = sheet.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("?file=https://www.pdfhost.example/upload/pdf/405.pdf"));

        // Management Accounting is a course of the Accountant Starter Package, which the user bought.
        MeCourseActivity mine = AccountPagesTest.openFromMe(main, R.id.tv_me_course);
        MePagesTest.waitForText(mine, "Management Accounting");
        ((View) shown(mine.getWindow().getDecorView(), "Management Accounting").getParent().getParent()).performClick();
        CourseDetailsActivity bought = next(mine);
        waitFor(() -> shows(bought, "立即观看"));
        assertFalse(shows(bought, "立即购买"));
        ((TabLayout) bought.findViewById(R.id.course_tablayout)).getTabAt(1).select();
        tapRow(bought, "Budgets");
        waitFor(() -> shadowOf(bought).peekNextStartedActivity() != null);
        page = ((LoadPDFActivity) next(bought)).findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("?file=https://www.pdfhost.example/upload/pdf/802.pdf"));
    }

    // B6: with "Wi-Fi only" set in the settings, lessons do not play on mobile data; on Wi-Fi they do.
    @Test
    public void wifiOnlySettingStopsPlayingOnMobileData() throws Exception {
        main = startLoggedIn("student", "secret1");
        main.findViewById(R.id.tv_me_setting).performClick();
        SystemSetActivity settings = next(main);
        settings.findViewById(R.id.bt_wifi).performClick();
        settings.finish();
        CourseDetailsActivity details = catalogueOf("English Grammar Basics");
        tapRow(details, "Nouns and pronouns");
        waitFor(() -> false);
        assertEquals("请在wifi下观看", ShadowToast.getTextOfLatestToast());
        assertTrue(played.isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tapRow(details, "Nouns and pronouns");
        waitFor(() -> !played.isEmpty());
        assertEquals(Arrays.asList("https://www.app.example/upload/video/101.mp4"), played);
    }

    // B7: a CC live lesson logs the user in to its room and opens the live player; a CC replay opens the replay
    // player with its recording.
    @Test
    public void ccLiveLessonAndReplayOpenTheirPlayers() throws Exception {
        CourseDetailsActivity details = loggedInCatalogueOf("Java Interview Live");
        tapRow(details, "Questions on collections");
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        DWLivePlayActivity live = next(details);
        assertEquals(Arrays.asList("直播", "直播间：cc-room-13", "观看者：Student One"), visibleTexts(live));

        tapRow(details, "Collections, the replay");
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        ReplayPlayActivity replay = next(details);
        assertEquals(Arrays.asList("直播回放", "直播间：cc-room-13  回放：cc-record-1302", "观看者：Student One"),
                visibleTexts(replay));
    }

    // B7: a live lesson on another site opens its address in the page viewer; a live lesson held in the live
    // classroom opens the classroom's entry with the user's seat in that class.
    @Test
    public void otherSiteLiveOpensItsPageAndClassroomLiveOpensTheClassroom() throws Exception {
        CourseDetailsActivity details = loggedInCatalogueOf("Java Interview Live");
        tapRow(details, "Open lecture on the web");
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        LiveOther96kActivity other = next(details);
        assertTrue(shows(other, "直播回放"));
        assertEquals("https://live.partner.example/room/1303",
                shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl());

        tapRow(details, "Mock interview in class");
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent join = shadowOf(details).getNextStartedActivity();
        assertEquals(JoinEducationActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("31001", join.getStringExtra("KEY_CLASS_ID"));
        assertEquals("1", join.getStringExtra("KEY_USER_ID"));
        assertEquals("k31001-1-a8f3", join.getStringExtra("KEY_SAFE_KEY"));
        long now = System.currentTimeMillis() / 1000L;
        assertTrue(Math.abs(Long.parseLong(join.getStringExtra("KEY_TIME_STAMP")) - now) < 60);
    }

    /** Runs the download service for the intents the app started, as the system does (one service, in order). */
    private static void runDownloadService(Activity from) {
        ServiceController<Video96kDownLoadService> service = null;
        int id = 0;
        for (Intent intent; (intent = shadowOf(from.getApplication()).getNextStartedService()) != null; ) {
            service = service == null ? Robolectric.buildService(Video96kDownLoadService.class, intent).create()
                    : service.withIntent(intent);
            service.startCommand(0, ++id);
        }
    }

    /** From a course's catalogue: its download page, the given lessons ticked, then downloaded. */
    private static CourseDownloadActivity download(CourseDetailsActivity details, String... lessons) throws Exception {
        details.findViewById(R.id.iv_download).performClick();
        CourseDownloadActivity page = next(details);
        for (String lesson : lessons) {
            tapRow(page, lesson);
        }
        page.findViewById(R.id.ll_Choice_Download).performClick();
        ShadowLooper.idleMainLooper();
        runDownloadService(page);
        return page;
    }

    /** The me tab's downloads screen, on its tab of finished (0) or running (1) downloads. */
    private void openDownloads(int tab) throws InterruptedException {
        main.findViewById(R.id.rb_me).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_me_download).performClick();
        ShadowLooper.idleMainLooper();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        ShadowLooper.idleMainLooper();
    }

    private static long savedDownloads() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().count();
    }

    // B8, G1: ticked 96k lessons download from the video service's files (two at a time); the downloads screen
    // lists the finished ones and the waiting one, which starts when asked and then joins the finished. A lesson
    // that cannot be downloaded takes no tick; a tick taken back is not downloaded.
    @Test
    public void tickedLessonsDownloadAndTheDownloadScreenShowsThem() throws Exception {
        CourseDetailsActivity details = loggedInCatalogueOf("English Grammar Basics");
        details.findViewById(R.id.iv_download).performClick();
        CourseDownloadActivity page = next(details);
        tapRow(page, "Nouns and pronouns");
        assertTrue(shows(page, "(已选0)"));
        for (String lesson : new String[]{"Verbs and tenses", "Punctuation marks", "Sentence patterns", "Grammar review"}) {
            tapRow(page, lesson);
        }
        assertTrue(shows(page, "(已选4)"));
        assertTrue(shows(page, "取消全选"));
        tapRow(page, "Sentence patterns");
        assertTrue(shows(page, "(已选3)"));
        page.findViewById(R.id.ll_Choice_Download).performClick();
        ShadowLooper.idleMainLooper();
        runDownloadService(page);
        assertEquals(3, savedDownloads());

        openDownloads(1);
        // The waiting lesson starts by itself once one of the first two ends, and may be done before the screen opens.
        waitFor(() -> shows(main, "Grammar review") || Video96kController.getInstence().obtainForComplete().size() == 3);
        TextView waiting = shown(main.getWindow().getDecorView(), "Grammar review");
        if (waiting != null) {
            View row = (View) waiting.getParent().getParent();
            String state = ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
            assertTrue(state, state.equals("等待中") || state.equals("下载中"));
            assertTrue(((TextView) row.findViewById(R.id.tv_size)).getText().toString().matches("\\d+KB/\\d+KB"));

            tapText(main, "全部开始");
            View running = (View) shown(main.getWindow().getDecorView(), "全部开始").getParent().getParent();
            // The finished list reloads half a second after each download ends.
            for (int i = 0; i < 100 && ((RecyclerView) running.findViewById(R.id.rv_content)).getAdapter().getItemCount() > 0; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(0, ((RecyclerView) running.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        }
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("Verbs and tenses", "144KB", "Punctuation marks",
                "Grammar review")));
        assertTrue(new File(StorageUtils.get96kVideoPath(), "grammar-review.1.10/seg2.ts").isFile());
    }

    // B8, G1: a call to stop a download the user did not ask for leaves the lesson the user is downloading running to
    // its end
    @Test
    public void stoppingOtherDownloadsLeavesTheUsersOwnDownloadRunning() throws Exception {
        CourseDetailsActivity details = loggedInCatalogueOf("English Grammar Basics");
        details.findViewById(R.id.iv_download).performClick();
        CourseDownloadActivity page = next(details);
        tapRow(page, "Verbs and tenses");
        // While the test holds the server's store, the server answers nothing: the download waits for its address.
        synchronized (api.store) {
            page.findViewById(R.id.ll_Choice_Download).performClick();
            waitFor(() -> shadowOf(page.getApplication()).peekNextStartedService() != null);
            runDownloadService(page);
            waitFor(() -> status("grammar-verbs.1.10") == DownloadInfo_.S_PREPARING);
            assertEquals(DownloadInfo_.S_PREPARING, status("grammar-verbs.1.10"));
            EventBus.getDefault().post("downLoadStop");
        }
        waitFor(() -> status("grammar-verbs.1.10") == DownloadInfo_.S_FINISHED);
        assertEquals(DownloadInfo_.S_FINISHED, status("grammar-verbs.1.10"));
        assertTrue(new File(StorageUtils.get96kVideoPath(), "grammar-verbs.1.10/seg2.ts").isFile());
    }

    /** The status the 96k downloader gives a download, or -1 while it has none. */
    private static int status(String downloadId) {
        DownloadInfo_ info = DownloadManager_.getDownloadInfo(downloadId);
        return info == null ? -1 : info.getStatus();
    }

    // B8, G1: finished downloads are listed again after a restart, play offline through the local media server from
    // the files on the device, and one deleted in edit mode is gone with its files.
    @Test
    public void downloadsStayAfterARestartPlayOfflineAndCanBeDeleted() throws Exception {
        download(loggedInCatalogueOf("English Grammar Basics"), "Verbs and tenses", "Grammar review");
        File folder = new File(StorageUtils.get96kVideoPath(), "grammar-verbs.1.10");
        waitFor(() -> new File(folder, "seg2.ts").isFile() && new File(folder.getParent(), "grammar-review.1.10/seg2.ts").isFile());

        newProcess();
        main = AppDriver.startApp();
        openDownloads(0);
        waitFor(() -> shows(main, "Verbs and tenses") && shows(main, "Grammar review"));
        tapRow(main, "Verbs and tenses");
        LocalPlayVideo96keActivity player = next(main);
        waitFor(() -> !played.isEmpty());
        URL playlist = new URL(played.get(0));
        assertEquals("localhost", playlist.getHost());
        assertTrue(shows(player, "Verbs and tenses"));
        String text = new String(fetch(playlist), StandardCharsets.US_ASCII);
        assertTrue(text, text.contains("URI=\"http://localhost:" + playlist.getPort() + "/file.key\""));
        assertArrayEquals(Files.readAllBytes(new File(folder, "seg1.ts").toPath()), fetch(new URL(playlist, "seg1.ts")));
        player.finish();

        tapText(main, "编辑");
        ((View) shown(main.getWindow().getDecorView(), "Verbs and tenses").getParent().getParent())
                .findViewById(R.id.id_cb_select_all).performClick();
        tapText(main, "(1)删除");
        waitFor(() -> !folder.exists());
        assertFalse(shows(main, "Verbs and tenses"));
        assertTrue(shows(main, "Grammar review"));
        assertFalse(folder.exists());
        assertEquals(1, savedDownloads());
        tapText(main, "完成");
        assertTrue(shows(main, "编辑"));
    }

    // B8: a ticked BaijiaYun lesson downloads the first definition the app asks for that the video service has; on the
    // open downloads screen its row moves from 下载中 to 已完成; after a restart it is listed there still, and a tap
    // plays its file on the device in the local player.
    @Test
    public void baijiayunDownloadIsListedAndPlaysInItsLocalPlayer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CourseDetailsActivity details = loggedInCatalogueOf("English Grammar Basics");
        details.findViewById(R.id.iv_download).performClick();
        CourseDownloadActivity page = next(details);
        tapRow(page, "Sentence patterns");
        // While the test holds the server's store, the server answers nothing: the app runs only while it is held, so
        // the downloads screen opens as the task is added, before its file can come.
        synchronized (api.store) {
            page.findViewById(R.id.ll_Choice_Download).performClick();
        }
        while (VideoBJYController.getInstence().obtainAllTask().isEmpty()) {
            Thread.sleep(20);
            synchronized (api.store) {
                ShadowLooper.idleMainLooper();
                if (!VideoBJYController.getInstence().obtainAllTask().isEmpty()) {
                    openDownloads(1);
                    View row = (View) shown(main.getWindow().getDecorView(), "Sentence patterns").getParent().getParent();
                    assertEquals("等待中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
                }
            }
        }
        View running = (View) shown(main.getWindow().getDecorView(), "全部开始").getParent().getParent();
        RecyclerView.Adapter<?> unfinished = ((RecyclerView) running.findViewById(R.id.rv_content)).getAdapter();
        waitFor(() -> unfinished.getItemCount() == 0);
        assertEquals(0, unfinished.getItemCount());
        // The finished list reloads half a second after a download ends.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(main, "Sentence patterns") && shows(main, "12:40"));
        File file = new File(StorageUtils.getBJYVideoPath(), "7102105_Sentence patterns");
        assertArrayEquals(api.files.get("/baijiayun/88001/7102105/HD/sentence-patterns.mp4"), Files.readAllBytes(file.toPath()));

        newProcess();
        main = AppDriver.startApp();
        openDownloads(0);
        waitFor(() -> shows(main, "Sentence patterns"));
        tapRow(main, "Sentence patterns");
        BaiJiaYunLocalPlayActivity player = next(main);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(file.getPath(), videoPath(player.findViewById(R.id.local_bj_video)));
        assertEquals("Sentence patterns", ((TextView) player.findViewById(R.id.textview)).getText().toString());
        assertFalse(player.findViewById(R.id.top_progressbar).isShown());
    }
}
