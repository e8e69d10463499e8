/*
 * Turns play codes into playable addresses through the media SDK, for standard video,
 * high-definition video, audio and downloaded local files. Each setter stores its listener in a
 * field of the single shared instance and starts an asynchronous prepare. The SDK callback then
 * parses the reply and passes the address to whatever listener that field holds when the callback
 * fires. On failure the error is logged, or for standard video shown as a toast, and the listener
 * is not called.
 */
package mireto.rongheng.utils;

import android.text.TextUtils;
import android.util.Log;

import com.calvelia.sdk.MediaServer_;

import mireto.rongheng.course96k.ToastUtil;

import org.json.JSONObject;

public class NSKUtils {
    //标清
    public static String DOWNLOAD96K_LOW_URL = "96k_low_url";
    /**
     * Fallback key, read when VIDEO_LOW_URL cannot be read or prepared from the
     * standard-definition reply.
     */
    public String VIDEO_LOW_URL_BACKUP = "video_low_url";
    public String VIDEO_LOW_URL = "96ke_low_url";
    //高清
    public String VIDEO_HIGH_URL = "96ke_high_url";
    //音频
    public String MP3_AUDIO_URL = "96ke_audio_url";

    public static String DOWNLOAD96K_HIGH_URL = "96k_high_url";
    public static String AUDIO_URL = "96k_audio_url";
    public String DOWNLOAD_FILE_NAME = "/DownJiuliuk/";

    private static NSKUtils instance = null;

    public static NSKUtils getInstance() {
        // Creation happens inside the lock, so concurrent first calls still get one instance.
        synchronized (NSKUtils.class) {
            if (instance == null)
                instance = new NSKUtils();
        }
        return instance;
    }

    /**
     * 标清
     */
    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);
    }

    /**
     * Read when the callback fires, not when the request starts. If a second setter call comes
     * before the first reply, both replies go to the second listener.
     */
    protected NskStandardResultUrlListener nskStandardResultUrlListener;

    public void setNskStandardResultUrlListener(NskStandardResultUrlListener nskStandardResultUrlListener, String urlCode) {

        this.nskStandardResultUrlListener = nskStandardResultUrlListener;
        getStandardNetUrl(urlCode);
    }


    //标清
    private void getStandardNetUrl(String urlCode) {

        MediaServer_.prepareNetworkStreamAsync(urlCode, true, new MediaServer_.OnPreparedListener() {
            @Override
            public void onPrepared(String res) {
                Log.e("getStandardNetUrl", res);
            }

            @Override
            public void onPrepared(JSONObject res) {
                String url = "";
                // Tries VIDEO_LOW_URL first. If reading or preparing it throws,
                // VIDEO_LOW_URL_BACKUP is tried, and if that also throws, url stays empty.
                try {
                    //标清
                    url = MediaServer_.preparePlay(res.getString(VIDEO_LOW_URL));
                } catch (Exception e) {
                    try {
                        url = MediaServer_.preparePlay(res.getString(VIDEO_LOW_URL_BACKUP));
                    } catch (Exception e1) {
                        Log.e("96刻视频数据解析失败", e.getMessage() + "--------------catch");
                    }
                }
                // An empty address, whether both keys failed or preparePlay returned empty text,
                // shows a toast instead of calling the listener.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showShort("视频不存在");
                } else {
                    nskStandardResultUrlListener.nskStandardResultUrl(url);
                }

            }


            @Override
            public void onError() {

            }
        });

    }


    /**
     * 高清
     */
    public interface NskHDResultUrlListener {
        void nskHDResultUrl(String url);
    }

    protected NskHDResultUrlListener nskHDResultUrlListener;

    public void setNskHDResultUrlListener(NskHDResultUrlListener nskHDResultUrlListener, String urlCode) {

        this.nskHDResultUrlListener = nskHDResultUrlListener;
        getHDNetUrl(urlCode);
    }


    private void getHDNetUrl(String urlCode) {
        MediaServer_.prepareNetworkStreamAsync(urlCode, false, new MediaServer_.OnPreparedListener() {
            @Override
            public void onPrepared(String res) {

            }

            @Override
            public void onPrepared(JSONObject res) {
                // High definition has no fallback key. A missing VIDEO_HIGH_URL or a failing
                // preparePlay is printed, and the listener is not called.
                try {

                    //高清
                    String  url = MediaServer_.preparePlay(res.getString(VIDEO_HIGH_URL));
                    nskHDResultUrlListener.nskHDResultUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * 音频
     */
    public interface NskAudioResultUrlListener {
        void nskAudioResultUrl(String url);
    }

    protected NskAudioResultUrlListener nskAudioResultUrlListener;

    public void setNskAudioResultUrlListener(NskAudioResultUrlListener nskAudioResultUrlListener, String urlCode) {

        this.nskAudioResultUrlListener = nskAudioResultUrlListener;
        getAudioNetUrl(urlCode);
    }


    private void getAudioNetUrl(String urlCode) {
        MediaServer_.prepareNetworkStreamAsync(urlCode, false, new MediaServer_.OnPreparedListener() {
            @Override
            public void onPrepared(String res) {

            }

            @Override
            public void onPrepared(JSONObject res) {
                try {
                    // Follows the same pattern for audio with MP3_AUDIO_URL: on failure the error
                    // is logged and the listener is skipped.
                    String url = MediaServer_.preparePlay(res.getString(MP3_AUDIO_URL));
                    nskAudioResultUrlListener.nskAudioResultUrl(url);
                } catch (Exception e) {
                    Log.e("后台返回的96K播放码", e.getMessage() + "--------------catch");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * 本地视频
     */
    public interface NskLocalResultUrlListener {
        void nskLocalResultUrl(String url);
    }

    protected NskLocalResultUrlListener nskLocalResultUrlListener;

    public void setNskLocalResultUrlListener(NskLocalResultUrlListener nskLocalResultUrlListener, String urlCode) {

        this.nskLocalResultUrlListener = nskLocalResultUrlListener;
        getLocalUrl(urlCode);
    }

    private void getLocalUrl(String url) {
        // The code is appended directly to the download directory path, with no separator added
        // here.
        String path = StorageUtils.get96kVideoPath() + url;

        MediaServer_.prepareLocalFileAsync(path, 1, 10, new MediaServer_.OnPreparedListener() {
            @Override
            public void onPrepared(String res) {
                try {

                    // Local files answer through the String form of onPrepared, and its value goes
                    // to the listener unchanged. The JSON form does nothing here.
                    nskLocalResultUrlListener.nskLocalResultUrl(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepared(JSONObject res) {

            }

            @Override
            public void onError() {

            }
        });


    }


    private static String getStandardDownloadUrl(String urlCode) {
        return null;


    }

    private static String getHDDownloadUrl(String urlCode) {

        return null;
    }

    private static String getAudioDownloadUrl(String urlCode) {

        return null;
    }

}
