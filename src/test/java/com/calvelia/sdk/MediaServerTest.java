/*
 * Robolectric tests for local playback and stored downloads of the lesson container format. The
 * first test serves a built container and its two segments from a JDK HttpServer on a loopback
 * ephemeral port. It passes the container's URL to MediaServer_.preparePlay and checks that the
 * returned playlist, the rewritten key URI and the segment URLs all resolve on the local server
 * and return the original bytes. The second test writes a finished lesson directory with its db
 * file into a temporary folder. It clears DownloadManager_'s static initialized flag by
 * reflection, runs init while pumping the main looper, and checks that listDownloadInfo rebuilds
 * the entry.
 */
package com.calvelia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** G1: 96k lessons are played through the local media server and kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class MediaServerTest {
    /**
     * A fresh folder per test, removed afterwards, so the stored lesson never leaks between runs.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sixteen bytes, the key length the playlist's AES-128 method uses; the test expects the key
     * endpoint to return exactly these bytes.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    /**
     * The two segments differ in length (19 and 28 bytes), so swapped or truncated segments fail
     * the byte comparisons.
     */
    private static final byte[] SEG0 = "first segment bytes".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SEG1 = "second, longer segment bytes".getBytes(StandardCharsets.US_ASCII);

    /** A lesson container made for the Decrypt stand-in: marker, key, header, segment list, playlist. */
    private static byte[] lesson() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The marker line ends in a newline, and the raw key bytes follow it with no separator.
        out.write("96KE-PLAIN\n".getBytes(StandardCharsets.US_ASCII));
        out.write(KEY);
        // After the header come the segment entries, each a file name and its byte length (19,
        // then 28), and then the playlist, whose key URI points elsewhere and must be rewritten by
        // the server.
        out.write(("header\nseg0.ts\n" + SEG0.length + "\nseg1.ts\n" + SEG1.length + "\n#EXTM3U\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"https://cdn.example/lesson.key\"\n"
                + "#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private static byte[] get(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies until read returns -1 at end of stream; with a 4096-byte buffer a return of 0
            // cannot happen.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void servesPlaylistAndSegmentsOnLoopback() throws Exception {
        byte[] container = lesson();
        // Port 0 lets the system pick a free port, which is read back from getAddress; backlog 0
        // means the system default.
        HttpServer cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/lessons/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/lessons/".length());
            byte[] body = name.equals("lesson.96ke") ? container : name.equals("seg0.ts") ? SEG0 : name.equals("seg1.ts") ? SEG1 : null;
            // An unknown name gets 404 with length -1, which sends no body.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        cdn.start();
        try {
            // As NSKUtils does with the lesson's "96ke_low_url".
            String url = MediaServer_.preparePlay("http://127.0.0.1:" + cdn.getAddress().getPort() + "/lessons/lesson.96ke");
            URL playlistUrl = new URL(url);
            // The playlist comes from the app's own server on localhost, not from the loopback
            // address the files were served on.
            assertEquals("localhost", playlistUrl.getHost());
            assertTrue(url, url.endsWith("/lesson.m3u8"));

            String playlist = new String(get(playlistUrl), StandardCharsets.UTF_8);
            assertTrue(playlist, playlist.startsWith("#EXTM3U\n"));
            // The key URI must now name /file.key on the playlist's own port.
            assertTrue(playlist, playlist.contains("URI=\"http://localhost:" + playlistUrl.getPort() + "/file.key\""));
            assertArrayEquals(KEY, get(new URL(playlistUrl, "/file.key")));

            List<URL> segments = new ArrayList<>();
            // Every non-empty line that is not a tag is a segment reference, resolved against the
            // playlist URL; here that gives two.
            for (String line : playlist.split("\n")) {
                if (!line.isEmpty() && !line.startsWith("#")) segments.add(new URL(playlistUrl, line));
            }
            assertEquals(2, segments.size());
            // The same authority as the playlist proves the segments are fetched through the local
            // server.
            for (URL segment : segments) assertEquals(playlistUrl.getAuthority(), segment.getAuthority());
            assertArrayEquals(SEG0, get(segments.get(0)));
            assertArrayEquals(SEG1, get(segments.get(1)));
        } finally {
            cdn.stop(0);
        }
    }

    @Test
    public void downloadedLessonIsListedAgainAfterRestart() throws Exception {
        File dir = tmp.newFolder("96k");
        // The test expects this directory name to become the entry's id, and "lesson" its name.
        File lessonDir = new File(dir, "lesson.1.10");
        assertTrue(lessonDir.mkdirs());
        Files.write(new File(lessonDir, "lesson.96ke").toPath(), lesson());
        Files.write(new File(lessonDir, "seg0.ts").toPath(), SEG0);
        Files.write(new File(lessonDir, "seg1.ts").toPath(), SEG1);
        // The db as written here is the source URL, the finished status, then one triple per
        // segment: name, byte length and the flag 1.
        Files.write(new File(lessonDir, "db").toPath(), ("http://127.0.0.1:9/lesson.96ke\n" + DownloadInfo_.S_FINISHED
                + "\nseg0.ts\n" + SEG0.length + "\n1\nseg1.ts\n" + SEG1.length + "\n1\n").getBytes(StandardCharsets.UTF_8));

        // A restart is a new process: the download manager has not been set up in it yet.
        java.lang.reflect.Field initialized = DownloadManager_.class.getDeclaredField("isInitialized");
        initialized.setAccessible(true);
        // The field is static, so the target is null; resetting it lets init run as if in a new
        // process.
        initialized.setBoolean(null, false);
        AtomicBoolean done = new AtomicBoolean();
        DownloadManager_.init(dir.getAbsolutePath(), new DownloadManager_.OnDownloaderInitCompleteListener() {
            @Override public void onComplete() { done.set(true); }
            @Override public void onError(Exception e) { throw new AssertionError(e); }
        });
        // Pumps the main looper so that a posted onComplete can run, polling every 10 ms until it
        // does or 10 seconds pass.
        for (long end = System.currentTimeMillis() + 10_000; !done.get() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("init completes", done.get());

        List<DownloadInfo_> infos = DownloadManager_.listDownloadInfo();
        assertEquals(1, infos.size());
        DownloadInfo_ info = infos.get(0);
        assertEquals("lesson.1.10", info.getId());
        assertEquals("lesson", info.getName());
        assertEquals(DownloadInfo_.S_FINISHED, info.getStatus());
        // The size is the sum of the stored segment lengths: 19 + 28 = 47.
        assertEquals(SEG0.length + SEG1.length, info.getSize());
        assertTrue(info.isComplete());
    }
}
