/*
 * Runs the launch splash screen: it shows a bundled welcome image, then opens MainActivity either
 * when the user taps the skip control or after a 3-second delay, whichever comes first. The shared
 * jumped flag keeps a tap from being followed by a second start from the timer. While the image
 * shows, it sends background Retrofit requests for server configuration. Their results go into
 * SPCacheUtils preferences and static Constants fields, and when the login-limit switch is "ON" a
 * follow-up request stores the login type and opens the socket connection.
 */
package mireto.rongheng.activity.loginadvertising;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.view.SystemBarTintManager;

import java.io.IOException;
import java.io.InputStream;

import mireto.rongheng.MyApplication;
import mireto.rongheng.R;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.entity.ComprehensiveEntity;
import mireto.rongheng.entity.ExtraInfoEntity;
import mireto.rongheng.entity.SwitchEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.StatusBarUtil;
import mireto.rongheng.utils.Utils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends Activity{

    /**
     * Skip control; onCreate makes it visible, and its click handler opens the main screen at
     * once.
     */
    TextView btJump;

    /**
     * Runs the delayed jump runnables on the main thread; onDestroy clears everything still
     * pending on it, so no jump fires after the activity is gone.
     */
    private Handler handler = new Handler();
    /**
     * Only the skip click sets this; the delayed runnables only read it, so a tap before the
     * timeout stops the timer from starting MainActivity a second time.
     */
    private boolean jumped = false;//初始状态是未跳转
    /**
     * Created in onCreate before any request method runs; every request method dereferences it.
     */
    SplashInterface splashInterface;

    /**
     * Static, so the bitmap last decoded by getBitmapForImgResourse outlives this activity
     * instance.
     */
    public static Bitmap btp;

    /**
     * Retrofit endpoints, each taking token and tokenTime query values from Constants. The last
     * three share one path and differ only by the type query value the caller passes.
     */
    public interface SplashInterface{
        @GET("/webapp/websiteImages?typeId=30")
        Observable<ComprehensiveEntity> imgOkhttp(@Query("token") String token, @Query("tokenTime") String time);
        @GET("/webapp/websiteProfile/info?type=appConfig")
        Observable<ResponseBody> NetOkhttp(@Query("token") String token, @Query("tokenTime") String time);

        @GET("/webapp/websiteProfile/info")
        Observable<ResponseBody> limitLogin(@Query("token") String token, @Query("tokenTime") String time, @Query("type") String type);

        @GET("/webapp/websiteProfile/info")
        Observable<ResponseBody> serviceSwitch(@Query("token") String token, @Query("tokenTime") String time, @Query("type") String type);

        @GET("/webapp/websiteProfile/info")
        Observable<ExtraInfoEntity> extraInfo(@Query("token") String token, @Query("tokenTime") String time, @Query("type") String type);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setTranslucentStatus();
        ButterKnife.bind(this);
        ImageView iv_welcome = (ImageView) findViewById(R.id.iv_welcome);
        // Must come before the request methods below, which all call through splashInterface.
        splashInterface = RetrofitManager.getInstance().create(SplashInterface.class);
        // Loads the bundled drawable and arms the 3-second fallback jump; no request is issued for
        // the image.
        imgOkhttp(iv_welcome);//广告页图片

        //请求服务端是否开启正式类型登录
        netSocketOFF();

        // Fire-and-forget: the jump timer does not wait for this or the switch request, so either
        // may finish after the splash has closed.
        requestExtraInfo();

        btJump.setVisibility(View.VISIBLE);
        btJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到主页面（mainActivity）
                if (!jumped) {
                    // Set before starting the activity so the pending timer runnable sees it and
                    // does nothing.
                    jumped = true;
                    startMainActivity();
                }
            }
        });
    }

    /**
     * Asks the profile endpoint with type "web". On success it caches entity.onlineUrl under
     * "onlineUrl"; on error it only logs, and the previously cached URL stays in place.
     */
    private void requestExtraInfo(){
        splashInterface.extraInfo(Constants.getToken(),Constants.getTime(),"web")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExtraInfoEntity>() {
                    @Override
                    public void call(ExtraInfoEntity extraInfoEntity) {
                        if(extraInfoEntity.success){
                            // TextUtils.isEmpty is also true for null, so an empty URL never
                            // overwrites a stored one.
                            if(extraInfoEntity!=null&&extraInfoEntity.entity!=null&&extraInfoEntity.entity.onlineUrl!=null&&!TextUtils.isEmpty(extraInfoEntity.entity.onlineUrl)){

                               String onlineUrl = extraInfoEntity.entity.onlineUrl;
                               SPCacheUtils.putString(SplashActivity.this,"onlineUrl",onlineUrl);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("TAG", "onError: ========"+e.getMessage());
                    }
                });
    }


    /**
     * Requests the "serviceSwitch" profile and maps the body to SwitchEntity with Gson. On success
     * it caches the login-limit value and the whole entity, copies each feature switch into static
     * Constants, and chains getSwitchType only when the limit is "ON". Callbacks run on the main
     * thread because of observeOn.
     */
    private void netSocketOFF(){
        splashInterface.serviceSwitch(Constants.getToken(), Constants.getTime(), "serviceSwitch")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: ========"+e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body at once; new String decodes it with the
                            // platform default charset.
                            String response = new String(responseBody.bytes());
                            Log.e("TAG", "onResponse: =========唯一登陆开关的配置"+ response);
                            SwitchEntity switchEntity = new Gson().fromJson(response, SwitchEntity.class);
                            boolean success = switchEntity.isSuccess();//判断结果是否成功
                            if (success) {
                                SwitchEntity.EntityBean entity = switchEntity.getEntity();
                                String limitLogin = entity.getLimitLogin();//唯一登陆
                                String cardServer = entity.getCardServer();//点卡充值
                                String invite = entity.getInvite();//邀请
                                String coupon = entity.getCoupon();//优惠券

                                SPCacheUtils.putString(SplashActivity.this, "login_limit", limitLogin);
                                // The entity is serialized back to JSON so other screens can read
                                // every switch from one preference key.
                                SPCacheUtils.putString(SplashActivity.this, "swich_bean",new Gson().toJson(entity));

                                // These static fields are shared across the process and change
                                // only when this response arrives; code that reads them earlier
                                // sees their previous values.
                                Constants.CARDSERVER = cardServer;
                                Constants.INVITE = invite;
                                Constants.COUPONOK = coupon;
                                Constants.MEMBERS = entity.getMember();//会员
                                Constants.ACCOUNT = entity.getAccount();//我的
                                Constants.LIVES = entity.getLive();//直播
                                Constants.EXAM = entity.getExam();//考试

                                // Exact, case-sensitive match: "on" or a null value does not
                                // trigger the login-type request.
                                if (TextUtils.equals(limitLogin, "ON")) {//开启正式正式登录,获取登录类型
                                    getSwitchType();
                                }

                            }
                        } catch (IOException e) {
                            // Only IOException from reading the body is caught here.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Second request, made only after the switch says "ON". It reads entity.limitLoginType with
     * org.json and caches it as "login_type". It then passes the stored user id to
     * MyApplication.connectSocket.
     */
    private void getSwitchType() {
        splashInterface.limitLogin( Constants.getToken(), Constants.getTime(), "limitLogin")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: ========"+e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = new String(responseBody.bytes());
                            JSONObject jb = new JSONObject(response);
                            // getBoolean throws JSONException when the key is missing or not
                            // boolean; the catch below then skips caching and the socket
                            // connection.
                            boolean success = jb.getBoolean("success");
                            if (success) {
                                String limitLoginType = jb.getJSONObject("entity").getString("limitLoginType");
                                Log.e("TAG", "onResponse: ======limitLoginType" + limitLoginType);
                                SPCacheUtils.putString(SplashActivity.this, "login_type", limitLoginType);//获取登录类型
                                // Falls back to 0 when no user id has been stored yet, and that 0
                                // is still passed to connectSocket.
                                int uID = SPCacheUtils.getInt(SplashActivity.this, "user_id", 0);
                                Log.e("TAG", "onResponse: ======uID= " + uID);
                                MyApplication.connectSocket(uID);//socketIO连接请求服务端
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void imgOkhttp(ImageView iv_welcome) {

        Log.i("TAG", "SplashActivity=获取图片=imgOkhttp: "+ "https://www.edu-portal.example/webapp/websiteImages?typeId=30");
        // Glide is bound to the application context, so this load follows the application
        // lifecycle rather than this activity's.
        Glide.with(MyApplication.getApplication()).load(R.drawable.w1).into(iv_welcome);
        // The 3000 ms delay counts from onCreate and is the fallback for when the user never taps
        // skip.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转到主页面（mainActivity）
                if (!jumped){
                    startMainActivity();
                }
            }
        }, 3000);

    }

    /**
     * Fetches the appConfig profile and compares its showWelcome value with the cached one. If
     * they differ, it stores the new value, opens GuideActivity and finishes. If they match, it
     * arms another 3-second delayed jump, counted from when the response arrives.
     */
    private void NetOkhttp() {

        Log.i("TAG", "SplashActivity=获取图片=NetOkhttp: "+ "https://www.edu-portal.example/webapp/websiteProfile/info?type=appConfig");

        splashInterface.NetOkhttp(Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "是否显示欢迎页连接失败="+e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            boolean success = jsonObject.getBoolean("success");

                            String message = jsonObject.getString("message");
                            if (success) {

                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String showWelcome = entity.getString("showWelcome");
                                Log.e("TAG", "success=" + showWelcome);
                                String spShowWelcome = SPCacheUtils.getString(SplashActivity.this, "showWelcome");
                                // On a first run nothing is cached, so any non-null server value
                                // differs and the guide opens; on the next launch both values
                                // match and the timer path runs.
                                if(!TextUtils.equals(spShowWelcome, showWelcome)){//配置变化了，则应该显示引导页
                                    SPCacheUtils.putString(SplashActivity.this,"showWelcome", showWelcome);
                                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                else{
                                    // Shares the jumped guard with the other delayed jump, so a
                                    // tap before it fires keeps MainActivity from starting twice.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //跳转到主页面（mainActivity）
                                            if (!jumped){
                                                startMainActivity();
                                            }
                                        }
                                    }, 3000);
                                }

                            } else {
                                // A failed response shows the server's message as a toast.
                                Utils.setToast(SplashActivity.this, message);
                                // getString throws JSONException when this key is absent, which
                                // the catch below handles.
                                String tokenValidateInfo = jsonObject.getString("tokenValidateInfo");
                                if ("tokenError".equals(tokenValidateInfo)) {
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * finish() removes the splash from the back stack, so pressing back on the main screen does
     * not return here.
     */
    private void startMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {

        //把所有的消息和回调移除。
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    //获取Bitmap,添加数据并显示图片,手动去设置缩放比例
    public static void getBitmapForImgResourse(Context mContext, int imgId, ImageView mImageView) throws IOException {
        InputStream is = mContext.getResources().openRawResource(imgId);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // false means the full pixel data is decoded, not just the image bounds.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        btp=BitmapFactory.decodeStream(is, null, options);
        mImageView.setAdjustViewBounds(true);
        mImageView.setImageBitmap(btp);
        is.close();
    }

    //设置状态栏透明
    protected void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so the flag is set only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // The tint manager and StatusBarUtil calls run on every version, whether or not the flag
        // above was set.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;//添加透明属性
        } else {
            // The inverted mask clears just this bit and leaves the other window flags unchanged.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
