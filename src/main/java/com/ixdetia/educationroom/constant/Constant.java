package com.ixdetia.educationroom.constant;

import com.ixdetia.educationroom.room.socket.WebSocketService;

/**
 * Process-wide classroom settings, filled in as the join screen learns them.
 */
public class Constant {

    /** Classroom server, the base of SplashApi and UploadFileApi; set by RoomManager.setBaseUrl. */
    public static String BaseUrl = "https://yzkt-api.3ttech.cn";

    /** Whiteboard page address (location reply docsWbUrl). */
    public static String DocUrl = "";

    /** Location host (location reply ipLocation.hostHttp), asked for the room server. */
    public static String iPLocationUrl = "";

    /** Room server socket, "ws://host:port", and its parts. */
    public static String SOCKET_URL = "";
    public static String SOCKET_URL_IP = "";
    public static int SOCKET_URL_PORT;

    /** RTC server from the location reply. */
    public static String SDKVideo_url = "";
    public static String SDKVideo_port = "";

    public static String SERVER_CLAUSE_URL = "";
    public static String SHARE_CLASS_ROOM_URL = "";

    /** Whiteboard page files, relative to BaseUrl (see WebDocFilesUtils). */
    public static String load_web_doc_zip_url = "/webDoc/docsWbH5.zip";
    public static String load_web_doc_html_url = "/webDoc/docsWbH5/docs-wb.html";
    public static String load_web_docs_wb_js_url = "/webDoc/docsWbH5/3ttlive-wb/docs-wb.js";

    /** 1: images go to the object store through a signed url; otherwise they are sent as base64. */
    public static int OSS_SUPPORTED = 0;

    /** Set once the room server is known, so room popups may be shown. */
    public static boolean popupType = false;

    /** Users in the room as last counted, compared with the heartbeat replies. */
    public static int NOW_ROOM_LIVE_USER_SIZE = 0;

    /** The avatar of a user whose details are unknown; shown as the built-in picture. */
    public static final String EMPTY_AVATAR = "";

    /** ZEGO project keys, used when a course's config.sdkType is 2. */
    public static long ZEGO_APPID = 0L;
    public static String ZEGO_APPSIGN = "";

    /** The bound socket service of the open room, or null. */
    public static WebSocketService wsService;
}
