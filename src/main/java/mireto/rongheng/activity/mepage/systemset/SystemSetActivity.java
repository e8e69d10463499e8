/*
 * Settings screen that shows the size of the app cache and of a download folder, keeps a stored
 * "wifi" switch, starts a version check, and asks for confirmation before logging out or deleting
 * files through one reusable popup. initData binds the views, registers for EventBus events and
 * calls mPresenter.First(), which has to run before any version check because the presenter
 * creates its network service there. The popup's mode number (0 logout, 1 cache, 2 download
 * folder) goes from onViewClicked through popupWindow into popupInItView, and the confirm button
 * branches on it. The check result comes back through updataVersion, and a flag of -1 starts an
 * APK download in updateApk.
 */
package mireto.rongheng.activity.mepage.systemset;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;

import mireto.rongheng.MyApplication;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.about.AboutActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.PopupWindowUtils;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.SlideSwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemSetActivity extends MVPBaseActivity<SystemSetContract.View, SystemSetPersenter>
        implements SystemSetContract.View, SlideSwitchButton.SlideListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_many)
    TextView tvMany;
    @BindView(R.id.bt_wifi)
    SlideSwitchButton btWifi;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_remove)
    RelativeLayout rlRemove;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_digital)
    TextView tvDigital;
    @BindView(R.id.tv_exit_app)
    TextView tvExitApp;
    private long cacheSize;
    private String formetFileSize;
    /**
     * Both popupWindow and view are replaced on every popupWindow(mode) call, and the button
     * listeners read these fields when clicked, so they always act on the newest popup.
     */
    private PopupWindow popupWindow;
    private View view;
    private Button btLoginCancel,btLoginDetermine;
    private TextView tvTiltePapa,tvPrompt;
    /**
     * Set to the app cache directory in initData; the mode 1 confirm deletes under this path.
     */
    private File files;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_set;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统设置");
        // Paired with unregister in onDestroy; without it EventBusSys never receives the "Login"
        // event.
        EventBus.getDefault().register(this);
        // Creates the presenter's Retrofit service; tapping rl_update before this has run would
        // make checkVersion use a null service.
        mPresenter.First();
        // If measuring the cache throws, the error is only logged and tvDigital keeps its layout
        // text.
        try {
            files = getCacheDir();
            cacheSize = Utils.getFolderSize(files);
            formetFileSize = Utils.FormetFileSize(cacheSize);
            tvDigital.setText(formetFileSize);
        }catch (Exception e){
            Log.e("TAG", "清楚缓存数据失败：" + e.getLocalizedMessage());
        }
        // Reads the value that openState writes under the same "wifi" key, so the switch shows the
        // last saved choice.
        boolean wifi = SPCacheUtils.getBoolean(this, "wifi");
        Log.e("TAG","wwwwwwwwwifi==="+wifi);
        if (wifi){
            btWifi.changeOpenState(true);
        }else { btWifi.changeOpenState(false);}
        btWifi.setSlideListener(this);
        tvUpdate.setText(Utils.getVersionName(this));
        // A positive ID shows the exit text and anything else shows the login text; onViewClicked
        // instead tests ID != 0 to decide between logout and login.
        if (Constants.ID > 0){
            tvExitApp.setText(R.string.exit_app);
        }else {
            tvExitApp.setText(R.string.logo_app);
        }


        // An empty size string is shown as "0.0M", the same text the mode 2 confirm writes after
        // emptying this folder.
        String autoFileOrFilesSize = Utils.getAutoFileOrFilesSize(Environment.getExternalStorageDirectory().getAbsolutePath()+"/aindexudownloade/");
        Log.e("TAG","onCreate:autoFileOrFilesSize:::::: "+autoFileOrFilesSize);
        if (!TextUtils.isEmpty(autoFileOrFilesSize)){
            tvMany.setText(""+autoFileOrFilesSize);
        }else {
            tvMany.setText("0.0M");
        }


    }

    /**
     * Only events whose type is "Login" are handled, and they switch the label to the exit text;
     * all other types fall through the switch unchanged. ThreadMode.MAIN already delivers on the
     * UI thread, so runOnUiThread runs the Runnable at once.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void EventBusSys(MessageEvent messageEvent) {
        final String type = messageEvent.type;
        switch (type) {
            case "Login": // 刷新
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvExitApp.setText(R.string.exit_app);
                    }
                });
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_update, R.id.rl_about, R.id.rl_app_exit,R.id.rl_remove,R.id.rl_clear_course})
    public void onViewClicked(View view) {
        // One Intent is built for every click but is used only by the about and login branches.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_update:
                // "appAboutUs" is sent as the type query parameter of the version request; the
                // answer arrives later in updataVersion.
                mPresenter.checkVersion(this, "appAboutUs");
                break;
            case R.id.rl_about:
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_remove:
                popupWindow(1);
                break;
            // A logged-in user gets the logout confirmation (mode 0); otherwise the login screen
            // opens directly.
            case R.id.rl_app_exit:
                if (Constants.ID != 0) {//用户登录
                    popupWindow(0);
                } else {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_clear_course:
                popupWindow(2);
                break;
        }
    }


    /**
     * Stores the switch position under "wifi" so initData can restore it; callbacks from views
     * other than bt_wifi are ignored.
     */
    @Override
    public void openState(boolean isOpen, View view) {
        Log.e("TAG", "i====sOpen===" + isOpen + "");
        switch (view.getId()) {
            case R.id.bt_wifi:
                if (isOpen){
                    SPCacheUtils.putBoolean(this,"wifi",true);
                }else {
                    SPCacheUtils.putBoolean(this,"wifi",false);
                }
                break;
        }
    }

    /**
     * The fourth PopupWindow argument, true, makes it focusable. popupInItView must run after view
     * is inflated because it looks up its child views there; the popup is then centered over the
     * window's decor view.
     */
    private void popupWindow(final int mode) {
        view = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(this, popupWindow, true);
        popupInItView(mode);

        View rootview = getWindow().getDecorView();
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    private void popupInItView(final int mode) {
        tvTiltePapa=view.findViewById(R.id.tv_tilte_papa);
        tvPrompt=view.findViewById(R.id.tv_prompt);
        // Mode 0 sets no texts here, so the logout popup shows the title and prompt defined in the
        // layout.
        if (mode == 1){
            tvTiltePapa.setText("清空缓存");
            tvPrompt.setText("确定清空？");
        }else if (mode == 2){
            tvTiltePapa.setText("清空文件夹数据");
            tvPrompt.setText("确定清空？");
        }

        btLoginCancel=view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine=view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 1){
                    // Mode 1 deletes under the cache directory, resets the label to "0.0M" and
                    // shows a toast; mode 2 below does the same for the download folder but shows
                    // no toast.
                    Utils.deleteFolderFile(files.getAbsolutePath(),true);
                    tvDigital.setText("0.0M");
                    popupWindow.dismiss();
                    Utils.setToast(SystemSetActivity.this,"清除完成");
                }else if (mode == 0){
                    // Logout clears both the in-memory ID and the stored "user_id", so the next
                    // initData shows the login text.
                    Constants.ID = 0;
                    tvExitApp.setText(R.string.logo_app);
                    SPCacheUtils.putInt(SystemSetActivity.this, "user_id", 0);
                    MyApplication.disconnectSocket();
                    // A sticky post is kept by EventBus for the "Hide" type, so subscribers that
                    // register later still receive it.
                    EventBus.getDefault().postSticky(new MessageEvent("", "Hide"));
                    popupWindow.dismiss();
                }else if (mode == 2){
                    Utils.deleteFolderFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/aindexudownloade/",true);
                    tvMany.setText("0.0M");
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * The flag is Utils.compareVersion(installed version, server version) from the presenter; only
     * -1 starts the download, and every other value shows the up-to-date toast.
     */
    @Override
    public void updataVersion(int flag, String Url) {
        if (flag == -1) {
            //更新apk
            updateApk(Url);
        } else {
            Toast.makeText(this, "您已经是最新版本了！", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateApk(String Url) {
        String apkSavePath = "";
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // Saves to an inxedu folder on external storage when it is mounted, otherwise to an inxedu
        // folder under the app cache directory.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            apkSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/inxedu/";
        } else {
            apkSavePath = getCacheDir().getAbsolutePath() + "/inxedu/";
        }
        // Downloads the APK from Url without a progress dialog, shows progress as a notification
        // with ringtone and the app logo, forces a fresh download even if a file exists, and uses
        // DialogUtil dialogs to ask before downloading and to offer a retry after a failure.
        AllenVersionChecker.getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(Url))
                .setShowDownloadingDialog(false)//不显示下载中的对话框
                .setShowNotification(true)//显示通知栏
                .setDownloadAPKPath(apkSavePath)
                .setForceRedownload(true)
                .setNotificationBuilder(NotificationBuilder.create()
                        .setRingtone(true)
                        .setIcon(R.mipmap.logo)
                )
                .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {

                        Dialog dialog = DialogUtil.showDoubleButtonDialog(context, "检测到新版本是否更新？", false);
                        return dialog;
                    }
                })
                .setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
                    @Override
                    public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                        Dialog dialog = DialogUtil.showDoubleButtonDialog(context, "下载失败是否重试？", true);
                        return dialog;
                    }
                })
                .executeMission(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.bind(this).unbind();//不要忘记解绑
    }
}
