/*
 * Runs the first-launch flow of consent, permissions and a guide pager, then hands off to
 * SplashActivity. onCreate styles the status bar and calls showProtocol, which reads the
 * "DialogProtocol" flag to choose between the consent dialog and going straight on. Accepting
 * consent stores the flag and initializes the SDK. On API 23+ it then shows a permission dialog
 * whose result travels through GuideActivityPermissionsDispatcher back into
 * showReadAndWritePermission or RefuseReadAndWritePermission. Each refusal path stores "-0" under
 * "showWelcome" before leaving. The ViewPager pages come from the shared imageViews list, and the
 * page listener shows the start button on the last page.
 */
package mireto.rongheng.activity.loginadvertising;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lzy.imagepicker.view.SystemBarTintManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.DialogProtocol;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.mepage.privacyprotocol.PrivacyProtocolActivity;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.ComprehensiveEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.InitSdk;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.StatusBarUtil;
import mireto.rongheng.utils.Utils;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuideActivity extends Activity {

    private ViewPager viewPager;
    private ArrayList<ImageView> imageViews;
    private ConfigurationApi configurationApi;
    private ImageButton imageButton;
    /**
     * Filled from the parsed network response in getNetImage; the pager adapter reads imageViews,
     * not this list.
     */
    private List<ComprehensiveEntity.EntityBean> entity;
    private Button btLoginCancel;
    private Button btLoginDetermine;
    private final String TAG = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setTranslucentStatus();
        //获取图片地址
        configurationApi = RetrofitManager.getInstance().create();
        imageButton = (ImageButton) findViewById(R.id.btn_start_main);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        //协议dialog
        showProtocol();
    }

    /**
     * 未同意协议时显示协议dialog，已同意则初始化sdk
     */
    private void showProtocol() {
        // False until the user taps the enter button in the consent dialog, so the dialog keeps
        // appearing on each launch until consent is given.
        boolean isShow = SPCacheUtils.getBoolean(this, "DialogProtocol");
        if (!isShow) {
            new DialogProtocol(this)
                    .setDialogListener(new DialogProtocol.OnDialogListener() {
                        @Override
                        public void onDialogListener(int vId) {
                            // Tapping the protocol text opens the full privacy page without
                            // storing consent, so the flag stays false.
                            if (vId == R.id.protocol_contend_tv) {
                                startActivity(new Intent(GuideActivity.this, PrivacyProtocolActivity.class));
                            } else if (vId == R.id.protocol_enter) {
                                // The flag is stored before the SDK is initialized, so consent is
                                // remembered even if a later step leaves the activity.
                                SPCacheUtils.putBoolean(GuideActivity.this, "DialogProtocol", true);
                                InitSdk initSdk = new InitSdk();
                                initSdk.initSdk(GuideActivity.this);
                                // Runtime permissions exist only from API 23, so older devices
                                // skip the permission dialog and go straight to the splash screen.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    PermissionDialog();
                                } else {
                                    goSplashActivity();
                                }
                            }
                        }
                    }).show();
        } else {
            // Consent was given on an earlier launch, so the SDK is initialized on each start and
            // the guide is skipped.
            InitSdk initSdk = new InitSdk();
            initSdk.initSdk(GuideActivity.this);
            goSplashActivity();
        }
    }

    /**
     * @Description: 权限dialog
     */
    private void PermissionDialog() {
        final Dialog dialog = new Dialog(this, R.style.my_dialog);
        //填充对话框的布局
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);

        dialog.setContentView(inflate);
        // The user must pick one of the two buttons; tapping outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // 初始化控件
        btLoginDetermine = (Button) dialog.findViewById(R.id.bt_login_determine);
        btLoginCancel = (Button) dialog.findViewById(R.id.bt_login_cancel);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans the full screen width.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the measured height is the
        // layout's natural height, which becomes the window height.
        inflate.measure(0, 0);
        lp.height = inflate.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        //显示对话框
        dialog.show();

        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The "-0" marker under "showWelcome" records that permissions were declined; the
                // refuse and never-ask handlers write the same value.
                SPCacheUtils.putString(GuideActivity.this, "showWelcome", "-0");
                goSplashActivity();
            }
        });

        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses first, then either goes on at once if all four permissions are already
                // held or opens the system request, whose answer returns through
                // onRequestPermissionsResult.
                GuideActivityPermissionsDispatcher.showReadAndWritePermissionWithCheck(GuideActivity.this);

            }
        });

    }

    private void goSplashActivity() {
        Intent intent = new Intent(GuideActivity.this, SplashActivity.class);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so Back from the splash screen does
        // not return here.
        finish();
    }

    /**
     * Translucency is turned on only from KitKat, where FLAG_TRANSLUCENT_STATUS exists; the tint
     * and light-mode calls run on every version.
     */
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent); // 通知栏所需颜色
        StatusBarUtil.transparencyBar(this);

        StatusBarUtil.StatusBarLightMode(this);


    }

    protected void setTranslucentStatus(boolean on) {

        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // For example, if flags already held other bits, OR-ing keeps them and adds only the
            // translucent-status bit; the else branch clears just that bit.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 获取网络图片地址
     */
    public void getNetImage() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        // The request carries the current token and its time; subscribing on the io scheduler and
        // observing on the main thread lets onNext touch views.
        final Observable<Object> netImage = configurationApi.getNetImage(hashMap);
        netImage.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The response arrives as a generic Object, so it is written back to JSON
                        // and parsed again to get a typed ComprehensiveEntity.
                        String s = new Gson().toJson(o);
                        ComprehensiveEntity comprehensiveEntity = new Gson().fromJson(s, ComprehensiveEntity.class);
                        if (comprehensiveEntity.isSuccess()) {
                            entity = comprehensiveEntity.getEntity();

                            // A null entity list sends the user to MainActivity instead of showing
                            // the guide.
                            if (entity != null) {
                                viewPager.setAdapter(new MyPagerAdapter());
                            } else {

                                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            // The page listener is attached whenever the response reports success,
                            // including when MainActivity was just started.
                            viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
                        } else {

                            // On a failure response the server's message is shown and the pager is
                            // left as it is.
                            Utils.setToast(GuideActivity.this, comprehensiveEntity.getMessage());
                        }
                    }
                });
    }

    /**
     * Holds the bitmap from the most recent decode; each call to getBitmapForImgResourse replaces
     * it.
     */
    public static Bitmap btp;

    /**
     * 读取本地资源
     */
    public static void getBitmapForImgResourse(Context mContext, int imgId, ImageView mImageView) throws IOException {
        // 读取图片
        InputStream is = mContext.getResources().openRawResource(imgId);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1080×1920 image takes
        // about 4 MB instead of 8 MB; inPurgeable and inInputShareable let the system reclaim
        // pixel memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 输出原图
        options.inJustDecodeBounds = false;
        // 降低色深以节省内存
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 内存不足时允许回收
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 解码图片
        btp = BitmapFactory.decodeStream(is, null, options);
        // 按照实际的宽高比例进行ImageView宽高的缩放
        mImageView.setAdjustViewBounds(true);
        // adjustViewBounds lets the ImageView take the bitmap's aspect ratio; the stream is closed
        // only after the bitmap is set.
        mImageView.setImageBitmap(btp);
        // 关闭输入流
        is.close();
    }

    /**
     * Called when all four permissions are granted, either already held or granted in the system
     * dialog.
     */
    public void showReadAndWritePermission() {
        goSplashActivity();

    }

    /**
     * Called when any one of the requested permissions is denied.
     */
    public void RefuseReadAndWritePermission() {
        Log.e("TAG", "...........................");
        SPCacheUtils.putString(this, "showWelcome", "-0");
        goSplashActivity();
        return;
    }

    public void NeverAskAgainRead() {
        Log.e("TAG", "READ_EXTERNAL_STORAGE:::");
        Utils.setToast(this, "请去权限管理==》打开读写权限");
        SPCacheUtils.putString(this, "showWelcome", "-0");
        goSplashActivity();
    }

    public void NeverAskAgainCamera() {
        Log.e("TAG", "NeverAskAgainCamera:::");
        // The toast is posted to the UI thread, so it works even if this runs off the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.setToast(GuideActivity.this, "请去权限管理==》打开相机权限");
            }
        });
        SPCacheUtils.putString(this, "showWelcome", "-0");
        goSplashActivity();
    }

    public void NeverAskAgainRecodAudio() {
        Log.e("TAG", "NeverAskAgainCamera:::");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.setToast(GuideActivity.this, "请去权限管理==》打开麦克风");
            }
        });
        SPCacheUtils.putString(this, "showWelcome", "-0");
        goSplashActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which maps request code 0 to the grant or refuse
        // handler.
        GuideActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键或者返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            // Returning true consumes Back, so the user cannot leave this screen with the back
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 本地图片
     */
    private void initData() {
        int[] ids = new int[]{R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3};
        imageViews = new ArrayList<>();
        // If a drawable fails to load, the stack trace is printed and the ImageView is still
        // added, so the pager keeps three pages.
        for (int i = 0; i < ids.length; i++) {
            ImageView imageView = new ImageView(GuideActivity.this);
            try {
                getBitmapForImgResourse(GuideActivity.this, ids[i], imageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageViews.add(imageView);
        }

        viewPager.setAdapter(new MyPagerAdapter());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * viewpager 适配器
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows imageViews, which must be filled before this adapter is set.
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23+ each page creation runs showProtocol again, which either shows the
                // consent dialog or initializes the SDK and starts SplashActivity.
                showProtocol();
            }
            return imageView;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check
            // matches a page to its view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With three images the button shows only at position 2 and is hidden on positions 0
            // and 1.
            if (position == imageViews.size() - 1) {
                imageButton.setVisibility(View.VISIBLE);
            } else {
                imageButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
