/*
 * A local HTTP server feeding a player, on a port chosen when it starts. A playlist request
 * (.m3u8, or .96ke in stream mode) is parsed into a Configuration_. Its m3u8 text is rewritten so
 * every key URI points back to this server's /file.key. That parsed configuration stays in a
 * field, and later .key requests, and .ts requests in file mode, are answered from it. FILE_SERVER
 * reads from the download folder, while STREAM_SERVER fetches from baseUrl. Requests that match
 * nothing or throw fall through to NanoHTTPD's default response.
 */
package com.calvelia.sdk;

import android.util.Base64;
import android.util.Log;

import com.calvelia.sdk.nanohttpd.protocols.http.IHTTPSession;
import com.calvelia.sdk.nanohttpd.protocols.http.NanoHTTPD;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Response;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Status;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

final class HttpServer_ extends NanoHTTPD {

    /**
     * Replaced by each playlist request, and null until the first one arrives.
     */
    private Configuration_ configuration = null;

    static final int FILE_SERVER = 0;
    static final int STREAM_SERVER = 1;

    /**
     * 0.本地视频服务
     * 1.网络视频服务
     */
    private int type = FILE_SERVER;
    /**
     * Used only in stream mode, as a prefix ending in '/'. preparePlay passes the URL up to its
     * last slash.
     */
    private String baseUrl = "";
    private String keyUrl = "";
    private byte[] key;
    private HashMap<String, String> tsUrl = new HashMap<>();

    HttpServer_(int type, String baseUrl) {
        // Port 0 lets the system choose a free port, and getListeningPort reports which one was
        // used.
        super(0);
        this.type = type;
        this.baseUrl = baseUrl;
    }

    /**
     * Canonical paths resolve ".." and links before the comparison. The added separator stops a
     * folder such as "/a/bc" from counting as inside "/a/b".
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    @Override
    @Deprecated
    protected Response serve(IHTTPSession session) {
        InputStream inputStream = null;

        try {
            String uri = session.getUri();

            Log.d("DEMO", String.format("HTTP %s", uri));

            if (uri.endsWith(".key")) {
                return Response.newFixedLengthResponse(Status.OK, "application/octet-stream", configuration.key);
            } else if (uri.endsWith(".ts")) {
                switch (type) {
                    case FILE_SERVER:
                        // The path comes from the playlist's configuration.dir. A file outside
                        // that folder breaks out to the default response.
                        File file = new File(configuration.dir + uri);
                        if (!isInside(new File(configuration.dir + "/"), file)) {
                            break;
                        }
                        return Response.newFixedLengthResponse(Status.OK, "video/MP2T", new FileInputStream(file), file.length());
                    default:
                        // The leading '/' is dropped before appending to baseUrl. The segment is
                        // streamed with the upstream content length.
                        HttpResponse tsResponse = new DefaultHttpClient().execute(new HttpGet(baseUrl + uri.substring(1)));
                        return Response.newFixedLengthResponse(Status.OK, "video/MP2T", tsResponse.getEntity().getContent(), tsResponse.getEntity().getContentLength());
                }
            } else if (uri.endsWith(".96ke")) {
                // A direct .96ke request is answered only in stream mode; file mode falls through
                // to the default response.
                switch (type) {
                    case FILE_SERVER:
                        break;
                    default:
                        HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(baseUrl + uri.substring(1)));
                        configuration = Configuration_.parse(EntityUtils.toByteArray(httpResponse.getEntity()));
                        String m3u8 = configuration.m3u8.toString();
                        // Every URI="..." attribute is replaced, so the player asks this server
                        // for the key.
                        m3u8 = m3u8.replaceAll("URI=\"[^\"]+\"", String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));
                        return Response.newFixedLengthResponse(Status.OK, "application/x-mpegURL", m3u8);
                }
            } else if (uri.endsWith(".m3u8")) {
                switch (type) {
                    case FILE_SERVER:
                        // Strips the leading '/' and the ".m3u8" suffix, then Base64-decodes the
                        // rest. That is the id string that MediaServer_.prepareLocalFileAsync
                        // encoded. The first file ending in ".96ke" under that path supplies the
                        // playlist.
                        String id = uri.substring(1, uri.length() - 5);
                        id = new String(Base64.decode(id, Base64.DEFAULT), "UTF-8");
                        File[] files = new File(id).listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File file) {
                                return file.getName().endsWith(".96ke");
                            }
                        });
                        if (files.length > 0) {
                            configuration = Configuration_.parse(files[0].getAbsolutePath());
                            String m3u8 = configuration.m3u8.toString();
                            m3u8 = m3u8.replaceAll("URI=\"[^\"]+\"", String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));
                            return Response.newFixedLengthResponse(Status.OK, "application/x-mpegURL", m3u8);
                        }
                        break;
                    default:
                        // The upstream server is asked for the .96ke form of the requested name.
                        uri = uri.replaceAll(".m3u8", ".96ke");
                        HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(baseUrl + uri.substring(1)));
                        configuration = Configuration_.parse(EntityUtils.toByteArray(httpResponse.getEntity()));
                        String m3u8 = configuration.m3u8.toString();
                        m3u8 = m3u8.replaceAll("URI=\"[^\"]+\"", String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));
                        return Response.newFixedLengthResponse(Status.OK, "application/x-mpegURL", m3u8);
                }
            }

        } catch (Exception e) {
            // Errors are only logged, and the request falls through to the default response below.
            Log.d("DEMO", String.format("HTTP ERROR %s", e.getMessage()));
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return super.serve(session);
    }
}
