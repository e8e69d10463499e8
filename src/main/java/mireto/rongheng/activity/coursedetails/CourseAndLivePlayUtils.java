/*
 * Turns a course section id into playback. A POST carrying the token, time, section id and user id
 * asks the server how the section plays, and the entity type in the reply picks the route. Video
 * and audio become PalyEvent posts on the default EventBus; PDF and text open LoadPDFActivity;
 * live and replay types either log in through DWLive or DWLiveReplay or open another activity. One
 * shared instance is reached through a holder class. Each setUrlPlay call stores its activity in a
 * field, and the network check and every parse method read that field afterwards.
 */
package mireto.rongheng.activity.coursedetails;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.google.gson.Gson;
import com.ixdetia.educationroom.JoinEducationActivity;

import java.util.HashMap;

import mireto.rongheng.BuildConfig;
import mireto.rongheng.activity.LoadPDFActivity;
import mireto.rongheng.course96k.Live96k.LiveOther96kActivity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.new96K.activity.DWLivePlayActivity;
import mireto.rongheng.new96K.activity.ReplayPlayActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.PalyEvent;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseAndLivePlayUtils {
    /**
     * Retrofit proxy built once in the constructor, and every request goes through it, so
     * RetrofitManager must be usable before the shared instance is first created.
     */
    private CourseAndLiveInterface courseAndLiveInterface;
    /**
     * Set at the start of each setUrlPlay call and read by playBoolean and every parse method.
     * Because the instance is shared, a reply parsed after a newer setUrlPlay call uses the newer
     * activity.
     */
    private Activity activity;

    public CourseAndLivePlayUtils() {
        courseAndLiveInterface = RetrofitManager.getInstance().create(CourseAndLiveInterface.class);
    }

    /**
     * Holder class: the JVM creates coursePlayUtils when this class is first initialized, which
     * happens on the first access to the field, so the shared instance is built lazily and only
     * once.
     */
    public static class getNewCourseAndLivePlayUtils {
        public static final CourseAndLivePlayUtils coursePlayUtils = new CourseAndLivePlayUtils();
    }

    public static CourseAndLivePlayUtils getNewCourseAndLivePlayUtils() {
        return getNewCourseAndLivePlayUtils.coursePlayUtils;
    }

    /**
     * The map is sent as URL query parameters of the POST. The reply is typed as Object, so onNext
     * receives whatever the converter produced and serializes it again before parsing.
     */
    public interface CourseAndLiveInterface {
        @POST("/webapp/video/url")
        Observable<Object> getUrlPlay(@QueryMap HashMap<String, String> urlMap);

    }

    /**
     * If the network check refuses, it returns after that check's toast and sends no request;
     * otherwise the reply reaches parseDataListener on the main thread. sectionId is sent as
     * kpointId and is also kept for the video events.
     */
    public void setUrlPlay(Activity activity, String sectionId) {
        // Must come before playBoolean, which reads this field to get the network state and the
        // preference.
        this.activity = activity;
        if (!playBoolean()) {
            return;
        }
        Log.e("TAG", "播放url获取：https://www.app.example/webapp/video/url?&kpointId=" + sectionId + "&userId=" + Constants.ID);
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("token", Constants.getToken());
        stringHashMap.put("tokenTime", Constants.getTime());
        stringHashMap.put("kpointId", sectionId);
        stringHashMap.put("userId", String.valueOf(Constants.ID));
        // The request runs on the io scheduler and the result arrives on the main thread, because
        // parsing shows toasts and starts activities. Errors are logged and a toast is shown to
        // the user.
        courseAndLiveInterface.getUrlPlay(stringHashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "CourseAndLivePlayUtils类setUrlPlay方法请求数据失败：" + e.getLocalizedMessage());
                Utils.setToast(activity, "获取播放地址失败，请稍后重试");
            }

            @Override
            public void onNext(Object s) {
                // Gson turns the converted reply back into JSON text so org.json can walk it. A
                // reply that is not a JSON object fails in JSONObject's constructor and is only
                // logged.
                String json = new Gson().toJson(s);
                parseDataListener(json, sectionId);
            }
        });
    }

    /**
     * 这里对获取到的数据再次做解析
     */
    private void parseDataListener(String json, String sectionId) {
        if (BuildConfig.DEBUG) {
            Log.e("parseDataListener", "parseDataListener：" + json);
        }

        Intent intent = new Intent();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getBoolean and getString throw if their key is missing, and message is read even on
            // success. A reply without either key therefore goes straight to the catch, where it
            // is only logged and the user sees no toast.
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject entity = jsonObject.getJSONObject("entity");
                String type = entity.getString("type");
                Log.e("TAG", type);
                // Types match exactly and case-sensitively. For example, type "PDF" with url
                // "a.pdf" opens LoadPDFActivity with PDFURL a.pdf, while type "pdf" falls to the
                // last branch and only shows a toast.
                if (TextUtils.equals(type, "VIDEO")) {//视频
                    parseVideoEntity(entity, sectionId);
                } else if (TextUtils.equals(type, "LIVE")) {//直播
                    parseLiveEntity(entity);
                } else if (TextUtils.equals(type, "PDF")) {//pdf
                    parsePdfEntity(entity);
                } else if (TextUtils.equals(type, "TXT")) {//文本
                    parseTextEntity(intent, entity, "text", "TXT");
                } else if (TextUtils.equals(type, "AUDIO")) {//96K音频
                    parseAudioentity(entity);
                } else {
                    Utils.setToast(activity,"请前往pc端使用");
                }
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.i("TAG", "CourseAndLivePlayUtils类parseDataListener方法解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * The relative url gets the site prefix before posting. Unlike the video events, this one
     * fills neither the section id slot nor the lock slot.
     */
    private void parseAudioentity(JSONObject entity) throws JSONException {
        String vod_url = entity.getString("url");
        EventBus.getDefault().post(new PalyEvent("96k音频播放", "96koo", "https://www.app.example"+vod_url, "", ""));
    }

    private void parseTextEntity(Intent intent, JSONObject entity, String contentKey, String txt) throws JSONException {
        // contentKey is the entity key holding the content. The content itself, not a URL, travels in
        // the PDFURL extra, tagged with type txt.
        String text = entity.getString(contentKey);
        intent.setClass(activity, LoadPDFActivity.class);
        intent.putExtra("PDFURL", text);
        intent.putExtra("type", txt);
        activity.startActivity(intent);
    }

    /**
     * Unlike the text branch, the PDFURL extra here holds a url taken from the entity.
     */
    private void parsePdfEntity(JSONObject entity) throws JSONException {
        String url = entity.getString("url");
        Intent intent = new Intent(activity, LoadPDFActivity.class);
        intent.putExtra("PDFURL", url);
        intent.putExtra("type", "PDF");
        activity.startActivity(intent);
    }

    private void parseLiveEntity(JSONObject entity) throws JSONException {
        // videotype chooses the live route, and a value matching no branch does nothing and shows
        // no message. url is read up front, so an entity without it fails for every live route.
        String livetype = entity.getString("videotype");
        String url = entity.getString("url");
        String classId;
        if (livetype.equals("baijiayun")) {//百家云
            classId = entity.getString("userName");
            String student_code = entity.getString("student_code");
            String user_icon = SPCacheUtils.getString(activity, "user_icon");
        } else if (livetype.equals("96koo")) {//96k
            classId = entity.getString("userName");
            String student_code = entity.getString("student_code");
            String user_icon = SPCacheUtils.getString(activity, "user_icon");
        } else if (livetype.equals("other")) {
            Log.i("TAG", "我是回放记录。。。。。=");
            String otherUrl96k = entity.getString("url");
            // The entity url is passed on unchanged as the otherUrl96k extra.
            Intent intent = new Intent(activity, LiveOther96kActivity.class);
            intent.putExtra("otherUrl96k", otherUrl96k);
            activity.startActivity(intent);
        } else if (livetype.equals("keNewLive")) {//新直播
            // url becomes the room id, userId the user id, name the viewer name and playPass the
            // viewer token. Any missing key throws before the login starts.
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setRoomId(entity.getString("url"));
            loginInfo.setUserId(entity.getString("userId"));
            loginInfo.setViewerName(entity.getString("name"));
            loginInfo.setViewerToken(entity.getString("playPass"));
            // Login parameters must be set before startLogin. The player screen opens only from
            // onLogin, and a failure only shows the exception message as a toast.
            DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                    activity.startActivity(new Intent(activity, DWLivePlayActivity.class));
                }

                @Override
                public void onException(DWLiveException e) {
                    ToastUtil.showShort(e.getMessage());
                }
            }, loginInfo);
            DWLive.getInstance().startLogin();
        } else if (TextUtils.equals("keNewLivePlayBack", livetype)) {//直播回放
            //播放
            ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
            // The room id reuses the url read at the top, and recordId fills both the live id and
            // the record id.
            replayLoginInfo.setUserId(entity.getString("userId"));
            replayLoginInfo.setRoomId(url);

            replayLoginInfo.setLiveId(entity.getString("recordId"));
            replayLoginInfo.setRecordId(entity.getString("recordId"));
            replayLoginInfo.setViewerName(entity.getString("name"));
            replayLoginInfo.setViewerToken(entity.getString("playPass"));
            // As with live, setLoginParams must come before startLogin, and ReplayPlayActivity
            // opens only after onLogin.
            DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                @Override
                public void onException(DWLiveException exception) {
                    ToastUtil.showShort(exception.getMessage());
                }

                @Override
                public void onLogin(TemplateInfo templateInfo) {
                    activity.startActivity(new Intent(activity, ReplayPlayActivity.class));
                }

            }, replayLoginInfo);
            DWLiveReplay.getInstance().startLogin();
        } else if (TextUtils.equals("santiyun", livetype)) {//三体云
            //播放
            final String roomid = String.valueOf(entity.getLong("roomId"));
            final String userID = entity.getString("userId");
            String expiresIn = "7200";
            final String safeKey = entity.getString("safeKey");
            final String time = String.valueOf(entity.getLong("timeStamp"));
            LogUtil.e("测试数据 -> 请求回来的数据 " + entity);
            LogUtil.e("测试数据 -> roomid:" + roomid + ", userID:" + userID + ", safeKey" + safeKey + ", time" + time);

            // Each failed check shows its own toast and returns before the JoinEducationActivity
            // intent is built.
            if (TextUtils.isEmpty(roomid)) {
                Toast.makeText(activity, "会议ID不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(userID)) {
                Toast.makeText(activity, " 用户ID不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(safeKey) || TextUtils.isEmpty(time)) {
                Toast.makeText(activity, " 数据不能为空", Toast.LENGTH_SHORT).show();
                return;
            }


            Intent intent = JoinEducationActivity.createIntent(activity, userID, safeKey, time, Integer.parseInt(expiresIn), roomid);
            activity.startActivity(intent);
        }
    }

    /**
     * 播放视频
     */
    private void parseVideoEntity(JSONObject entity, String sectionId) throws JSONException {
        // videotype and lock are required for every video. lock travels in the event as the text
        // "true" or "false".
        String videotype = entity.getString("videotype");
        boolean fee = entity.getBoolean("lock");
        Log.e("TAG", "parseVideoEntity: " + fee);
        // LOCALVIDEO urls are relative and get the site prefix, while aliyun urls are used as
        // sent.
        if (videotype.equals("LOCALVIDEO") || videotype.equals("aliyun")) {//本地视频
            String vod_url = entity.getString("url");
            if (!videotype.equals("aliyun")) {
                vod_url = "https://www.app.example" + vod_url;
            }
            // The token slot carries sectionId, which is reported when the video ends.
            EventBus.getDefault().post(new PalyEvent("本地上传播放", "LOCALVIDEO", vod_url, sectionId, String.valueOf(fee)));
        } else if (videotype.equals("baijiayun")) {//百家云
            String vidToken = entity.getString("token");
            String vod_url = entity.getString("vid");
            // Here the token slot holds the vid token, and the last slot joins PartnerId, section
            // id and lock with hyphens. For example, PartnerId 7, sectionId 42 and lock false give
            // "7-42-false".
            EventBus.getDefault().post(new PalyEvent("百家云", "baijiayun", vod_url, vidToken, entity.getString("PartnerId") + "-" + sectionId + "-" + String.valueOf(fee)));
        } else if (videotype.equals("96koo")) {//96KOO
            String vod_url = entity.getString("vid");
            EventBus.getDefault().post(new PalyEvent("96k播放", "96koo", vod_url, sectionId, String.valueOf(fee)));
        } else if (videotype.equals("IFRAME")) {//本地上传播放
            String vod_url = entity.getString("url");
            EventBus.getDefault().post(new PalyEvent("本地上传播放", "LOCALVIDEO", vod_url, sectionId, String.valueOf(fee)));
        }
    }

    /**
     * 播放前
     * 判断播放条件
     */
    private boolean playBoolean() {
        boolean state = false;
        // Reads the activity field, so setUrlPlay must set it first. A false result has already
        // shown its toast, and setUrlPlay then stops.
        int netWorkState = NetUtil.getNetWorkState(activity);
        boolean wifi = SPCacheUtils.getBoolean(activity, "wifi");
        // With the "wifi" preference set, NETWORK_NONE and NETWORK_MOBILE are refused. Otherwise only
        // NETWORK_NONE is refused, and any other value allows playback.
        if (wifi) {
            if (netWorkState == NetUtil.NETWORK_NONE || netWorkState == NetUtil.NETWORK_MOBILE) {
                Utils.setToast(activity, "请在wifi下观看");
                state = false;
            } else {
                state = true;
            }
        } else {
            if (netWorkState == NetUtil.NETWORK_NONE) {
                Utils.setToast(activity, "请您连接网络");
                state = false;
            } else {
                state = true;
            }
        }
        return state;
    }
}
