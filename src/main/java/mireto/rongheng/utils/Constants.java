package mireto.rongheng.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App-wide values: the signed-in user, the server switches the splash screen loads, the socket
 * addresses, and the request token.
 *
 * <p>Token scheme. Every request sends {@code tokenTime} = {@link #getTime()}, the current time in
 * milliseconds, and {@code token} = {@link #getToken()}, the lower-case hex MD5 of
 * {@code APP_WORD + ":" + minute}, where minute is the current time in whole minutes
 * (milliseconds / 60000). The two calls are made one after the other, in either order, so the
 * server takes the minute of {@code tokenTime} and accepts the token when it matches that minute
 * or the one before or after it.
 */
public class Constants {

    /** The fixed word both the app and its server put into every token. */
    public static final String APP_WORD = "rongheng-app";

    /** The signed-in user's id; 0 while nobody is signed in. */
    public static int ID = 0;

    /** socket.io address and room key for the one-device login limit. */
    public static String SOCKET = "";
    public static String ROOMKEY = "";

    /** Server switches, "ON" or "OFF", set from the splash screen's serviceSwitch answer. */
    public static String CARDSERVER = "OFF";
    public static String INVITE = "OFF";
    public static String COUPONOK = "OFF";
    public static String MEMBERS = "OFF";
    public static String ACCOUNT = "OFF";
    public static String LIVES = "OFF";
    public static String EXAM = "OFF";

    /** WeChat app id the app registers with; this build has none of its own. */
    public static final String WXAPPID = "wx00000000rongheng";

    /** Title of the downloads page. */
    public static final String TOPMARK = "我的下载";

    /**
     * The one address setting: the system property "rongheng.server" (an address such as
     * http://127.0.0.1:8080) points the app's API, upload and classroom requests, the 96k and
     * BaijiaYun video services' look-ups, the referral poster's picture, the user's avatar and
     * ID-card photos and the certificates' pictures at that server.
     * Unset, each keeps the host the code names.
     */
    public static String server(String codeHost) {
        return System.getProperty("rongheng.server", codeHost);
    }

    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getToken() {
        return tokenFor(System.currentTimeMillis() / 60000L);
    }

    /** The token of one minute (time in milliseconds / 60000). */
    public static String tokenFor(long minute) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((APP_WORD + ":" + minute).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
