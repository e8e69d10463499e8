/*
 * Runs the app's main screen, where a bottom RadioGroup picks one of five tab fragments to show in
 * fl_main_content. selectTab does the switching: in one transaction it hides every tab fragment
 * already created, pops the back stack, and then adds the chosen fragment or shows it again. The
 * course tab is rebuilt on every visit from the shared fields courseType and subjectId, so callers
 * set those fields before they call selectTab(1). The field position records the current tab for
 * onKeyDown, which goes back to home first and then needs a second press to leave. At startup the
 * screen also asks the server for profile info, offers an APK update when one is found, and can
 * show a dialog about a login on another device.
 */
package mireto.rongheng.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;

import mireto.rongheng.MyApplication;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.clazz.activity.classlist.ClassListActivity;
import mireto.rongheng.entity.SwitchEntity;
import mireto.rongheng.fragment.main.course.CourseFragment;
import mireto.rongheng.fragment.main.home.HomeNewFragment;
import mireto.rongheng.fragment.main.infomation.InfomationFragment;
import mireto.rongheng.fragment.main.me.MeFragment;
import mireto.rongheng.fragment.main.test.TestFragment;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.fragment.testlist.TestListFragment;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.StorageUtils;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also serves as the click listener for every entry in the popup menu built by initPopuView.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private HomeNewFragment homeFragment;
    private TestFragment examinationFragment;
    private CourseFragment courseFragment;
    private MeFragment meFragment;
    private FragmentManager manager;
    private FragmentTransaction ft;
    private RadioGroup rg_bottom_tag;
    /**
     * Set by the first back press on the home tab and cleared by mHandler 2000 ms later, so
     * leaving the app takes two presses inside that window.
     */
    private boolean isExit = false;
    /**
     * Last radio id the tab listener acted on, so a repeated callback for the same id is ignored;
     * the start value 0 matches no button.
     */
    private int mCheckedId = 0;
    /**
     * Passed to CourseFragment as its "sellType" argument; callers set it to "COURSE", "LIVE",
     * "PACKAGE" or "".
     */
    private String courseType = "";
    /**
     * Passed to CourseFragment as "subjectId"; menuEight sets it to a grade, and the other paths
     * reset it to 0.
     */
    private int subjectId = 0;
    /**
     * Tab index that onKeyDown reads: 0 is home, and any other value sends the back key to home
     * first.
     */
    private int position;
    private InfomationFragment infomationFragment;
    private PopupWindow mPopupWindow;
    private Intent intent;
    private boolean useRecord = false;
    RelativeLayout RlMainMenu;
    private MainInterface mMainInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state stops the support library from restoring old fragment
        // copies, which the null-checked fragment fields here would not know about and would then
        // stack duplicates on.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        // The removal has to come before super.onCreate, because super.onCreate is where saved
        // fragments get restored.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        rg_bottom_tag = findViewById(R.id.rg_bottom_tag);
        mMainInterface = RetrofitManager.getInstance().create(MainInterface.class);

        useRecord = getIntent().getBooleanExtra("useRecord", false);
        // The "useRecord" extra opens the course tab instead of home.
        if (useRecord) {
            selectTab(1);
            rg_bottom_tag.check(R.id.rb_course);
        } else {
            selectTab(0);
            rg_bottom_tag.check(R.id.rb_home);
        }

        checkVersion();
        // The listener is attached only after the first check() call, so that call does not
        // trigger a second selectTab transaction.
        rg_bottom_tag.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        // The "isSidBack" extra makes the screen show the login warning dialog over the chosen
        // tab.
        if (getIntent().getBooleanExtra("isSidBack", false)) {
            showLimitDialog();
        }

    }


    /**
     * Retrofit service: the request parameters go as query parameters of a POST, and the body
     * comes back untyped so onNext can re-read it as JSON.
     */
    private interface MainInterface {

        @POST("/webapp/websiteProfile/info")
        Observable<Object> checkVersion(@QueryMap HashMap<String, String> params);
    }

    // 选择是否展示隐私
    private void isShowProtocol() {
        // The flag is written only when the dialog reports a control other than the content text,
        // so the dialog keeps appearing until that happens.
        boolean isShow = SPCacheUtils.getBoolean(MainActivity.this, "DialogProtocol");
        if (!isShow) {
            new DialogProtocol(MainActivity.this).setDialogListener(new DialogProtocol.OnDialogListener() {
                @Override
                public void onDialogListener(int vId) {
                    if (vId == R.id.protocol_contend_tv) {
                        startActivity(new Intent(MainActivity.this,
                                mireto.rongheng.activity.mepage.privacyprotocol.PrivacyProtocolActivity.class));
                    } else {
                        SPCacheUtils.putBoolean(MainActivity.this, "DialogProtocol", true);
                    }
                }
            }).show();
        }
    }

    /**
     * Sends the token, the token time and type "appAboutUs". A failed request is only logged and
     * the screen carries on.
     */
    private void checkVersion() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("type", "appAboutUs");

        mMainInterface.checkVersion(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: 检查版本更新" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Gson turns the untyped response back into a JSON string, so org.json can
                        // read entity.android_version and entity.android_downUrl; a missing key
                        // throws JSONException, which is caught and printed.
                        String response = new Gson().toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("entity");
                            String android_version = jsonObject.getString("android_version");
                            String android_downUrl = jsonObject.getString("android_downUrl");
                            // Only a result of exactly -1 starts the download; 0 or 1 leave the
                            // app as it is.
                            if (Utils.compareVersion(Utils.getVersionName(MainActivity.this), android_version) == -1) {
                                // 有新版本提示更新
                                updateApk(MainActivity.this, resolveDownloadUrl(android_downUrl));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Returns downUrl unchanged when its scheme is https and its host equals base's host, ignoring
     * case. Any other value is appended to base, with a slash added if needed: "files/app.apk" and
     * "/files/app.apk" both become base + "/files/app.apk".
     */
    private String resolveDownloadUrl(String downUrl) {
        String base = "https://www.update-host.example";
        Uri uri = Uri.parse(downUrl);
        String baseHost = Uri.parse(base).getHost();
        // A null scheme or host from Uri.parse fails this test, so a relative path always goes to
        // the prefix branch.
        if ("https".equalsIgnoreCase(uri.getScheme()) && baseHost != null
                && baseHost.equalsIgnoreCase(uri.getHost())) {
            return downUrl;
        }
        return downUrl.startsWith("/") ? base + downUrl : base + "/" + downUrl;
    }

    /**
     * Only downloads, without a separate version request: no progress dialog, a notification with
     * ringtone and logo instead, saved under StorageUtils.getUpdataPath(), and fetched again even
     * if a file is already there.
     */
    private void updateApk(Activity activity, String android_downUrl) {
        android.util.Log.e("TAG", "updateApk: " + android_downUrl);

        String path = StorageUtils.getUpdataPath();
        AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(android_downUrl))
                .setShowDownloadingDialog(false)
                .setShowNotification(true)
                .setDownloadAPKPath(path)
                .setForceRedownload(true)
                .setNotificationBuilder(NotificationBuilder.create()
                        .setRingtone(true)
                        .setIcon(R.mipmap.logo))
                .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        // Replaces the library's prompt dialog with the app's two-button dialog;
                        // the failure listener below does the same for retries.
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
                .executeMission(activity);
    }

    /**
     * 登录弹框
     */
    private void showLimitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so only its two buttons close it.
        builder.setCancelable(false);
        final AlertDialog alterDialog = builder.create();
        // show() runs before the window content is replaced, so the custom login_socket layout
        // takes the place of the dialog's default content, and the buttons are looked up in that
        // layout.
        alterDialog.show();
        Window window = alterDialog.getWindow();
        window.setContentView(R.layout.login_socket);
        Button cancel = window.findViewById(R.id.bt_socket_cancel);
        Button determine = window.findViewById(R.id.bt_socket_determine);
        TextView tvPrompt = window.findViewById(R.id.tv_prompt);
        tvPrompt.setText("您的账号在另一台移动设备上登录，密码可能泄露建议修改!");
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 9f;
        window.setAttributes(params);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and hands off to MyApplication.exit().
                alterDialog.dismiss();
                MyApplication.exit();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog and opens the login page, leaving this activity under
                // it.
                Intent intent = new Intent();
                alterDialog.dismiss();
                intent.setClass(MainActivity.this, LoginPageActivity.class);
                startActivity(intent);
            }
        });
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Skips the work when the same id arrives again. A check(0) call elsewhere sets this
            // back to 0, so any real tab tapped after it is handled.
            if (mCheckedId != checkedId) {
                mCheckedId = checkedId;
            } else {
                return;
            }
            switch (checkedId) {
                case R.id.rb_home://首页
                    selectTab(0);
                    position = 0;
                    break;
                // The course and live cases set courseType and reset subjectId before selectTab,
                // because selectTab(1) reads both into the fragment arguments.
                case R.id.rb_course://课程
                    courseType = "COURSE";
                    subjectId = 0;
                    selectTab(1);
                    position = 1;
                    break;
                case R.id.rb_live://直播
                    courseType = "LIVE";
                    subjectId = 0;
                    selectTab(4);
                    position = 1;
                    break;
                case R.id.rb_test://考试
                    selectTab(3);
                    position = 3;
                    break;
                case R.id.rb_me://我的
                    selectTab(2);
                    position = 2;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the course tab filtered by the given grade, with no sell type set.
     */
    public void menuEight(int grade) {
        // 不经过课程套餐
        courseType = "";
        subjectId = grade;
        // No button has id 0, so check(0) leaves every bottom button unchecked. The listener then
        // gets id 0 and falls through to default, and its mCheckedId is reset so any later tap on
        // a tab works.
        rg_bottom_tag.check(0);
        position = 1;
        selectTab(1);
    }

    /**
     * ButterKnife routes the Rl_main_menu click here: the exam tab opens with no bottom button
     * checked.
     */
    @OnClick(R.id.Rl_main_menu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rl_main_menu:
                rg_bottom_tag.check(0);
                selectTab(3);
                position = 3;
                break;
            default:
                break;
        }
    }

    /**
     * 加载动画
     *
     * @param gl_popup
     */
    private void animaorPopu(GridLayout gl_popup) {

        ObjectAnimator animator;
        // Slides the grid from 500 px below its place up to 0 over 800 ms, and the bounce
        // interpolator makes it spring at the end.
        animator = ObjectAnimator.ofFloat(gl_popup, "translationY", 500, 0);
        animator.setDuration(800);
        animator.setInterpolator(new BounceInterpolator());
        animator.start();


    }

    /**
     * 初始化popupWindow界面
     */
    private void initPopuView(View view) {

        ImageView ivColse = view.findViewById(R.id.iv_colse);
        LinearLayout ll_popup_course = view.findViewById(R.id.ll_popup_course);
        LinearLayout ll_popup_live = view.findViewById(R.id.ll_popup_live);
        LinearLayout ll_popup_package = view.findViewById(R.id.ll_popup_package);
        LinearLayout ll_popup_test = view.findViewById(R.id.ll_popup_test);
        LinearLayout ll_popup_info = view.findViewById(R.id.ll_popup_info);
        LinearLayout ll_popup_class = view.findViewById(R.id.ll_popup_class);
        GridLayout gl_popup = view.findViewById(R.id.gl_popup);

        // Switch settings are read from the JSON cached under "swich_bean" and decide which popup
        // entries are visible.
        SwitchEntity.EntityBean switchBean = new Gson()
                .fromJson(SPCacheUtils.getString(MainActivity.this, "swich_bean"), SwitchEntity.EntityBean.class);
        ll_popup_info.setVisibility(TextUtils.equals("YES", "NO") ? View.GONE : View.VISIBLE);
        // The package and class-grade entries show only when their switch is exactly "ON"; the
        // test entry follows Constants.EXAM the same way.
        ll_popup_package.setVisibility(TextUtils.equals(switchBean.getPackageSwitch(), "ON") ? View.VISIBLE : View.GONE);
        ll_popup_test.setVisibility(TextUtils.equals(Constants.EXAM, "ON") ? View.VISIBLE : View.GONE);
        ll_popup_class.setVisibility(TextUtils.equals(switchBean.getClassGrade(), "ON") ? View.VISIBLE : View.GONE);

        // Every entry sends its click to this activity's onClick, where the view id picks the
        // action.
        ivColse.setOnClickListener(this);
        ll_popup_course.setOnClickListener(this);
        ll_popup_live.setOnClickListener(this);
        ll_popup_package.setOnClickListener(this);
        ll_popup_test.setOnClickListener(this);
        ll_popup_info.setOnClickListener(this);
        ll_popup_class.setOnClickListener(this);
        animaorPopu(gl_popup);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_colse:
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_course:
                break;
            case R.id.ll_popup_live:
                break;
            case R.id.ll_popup_package:
                // Popup destinations have no bottom button of their own, so the selection is
                // cleared first; package then opens the course tab with courseType "PACKAGE".
                rg_bottom_tag.check(0);
                courseType = "PACKAGE";
                subjectId = 0;
                position = 1;
                selectTab(1);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_test:
                rg_bottom_tag.check(0);
                selectTab(3);
                position = 3;
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_info:
                rg_bottom_tag.check(0);
                selectTab(4);
                position = 4;
                mPopupWindow.dismiss();
                break;
            // Class grades open as a separate activity instead of a tab, and the popup is closed
            // after the activity starts.
            case R.id.ll_popup_class:
                // 班级成绩
                startActivity(new Intent(MainActivity.this, ClassListActivity.class));
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 0-首页
     * 1-课程
     * 2-我的
     * 3-考试
     * 4-资讯
     */
    public void selectTab(int i) {

        // Each call starts a fresh transaction in the shared field ft, which hideFragment adds its
        // hide calls to, so ft must be created first.
        manager = getSupportFragmentManager();
        ft = manager.beginTransaction();
        hideFragment();
        if (intent == null) {
            intent = new Intent();
        }

        switch (i) {
            case 0:
                // The first visit adds the fragment; later visits only show it again, so its view
                // state is kept between tab switches.
                if (homeFragment == null) {
                    homeFragment = new HomeNewFragment();
                    ft.add(R.id.fl_main_content, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                break;
            case 1:
                // Unlike the other tabs, the course fragment is removed and rebuilt on every
                // visit, so a new subjectId or courseType takes effect but its earlier state is
                // lost.
                if (courseFragment == null) {
                    courseFragment = new CourseFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("subjectId", subjectId);
                    bundle2.putString("sellType", courseType);
                    courseFragment.setArguments(bundle2);
                    ft.add(R.id.fl_main_content, courseFragment);
                } else {
                    ft.remove(courseFragment);
                    courseFragment = null;
                    courseFragment = new CourseFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("subjectId", subjectId);
                    bundle2.putString("sellType", courseType);
                    courseFragment.setArguments(bundle2);
                    ft.add(R.id.fl_main_content, courseFragment);
                }

                break;
            case 2:

                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.fl_main_content, meFragment);
                } else {
                    ft.show(meFragment);
                }
                break;
            case 3:
                if (examinationFragment == null) {
                    examinationFragment = new TestFragment();
                    ft.add(R.id.fl_main_content, examinationFragment);
                } else {
                    ft.show(examinationFragment);
                }
                break;
            case 4:
                if (infomationFragment == null) {
                    infomationFragment = new InfomationFragment();
                    ft.add(R.id.fl_main_content, infomationFragment);
                } else {
                    ft.show(infomationFragment);
                }
                break;

            default:
                break;
        }
        // One commit applies the hides, the removal and the add or show together; commit runs
        // asynchronously.
        ft.commit();


    }

    /**
     * 跳到xxFragment，加入回退栈
     *
     * @param toFragment
     */
    public void jumpToFragment(Fragment toFragment) {
        // Relies on manager, which is set by selectTab; onCreate always calls selectTab first.
        // Adding to the back stack lets onKeyDown pop back from this fragment.
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, toFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 跳到xxxFragment，带标签并加入回退栈
     *
     * @param toFragment
     */
    public void jumpToFragmentWithId(Fragment toFragment) {
        ft = manager.beginTransaction();
        // Same as jumpToFragment, except the new fragment is also tagged "one".
        ft.replace(R.id.fl_main_content, toFragment, "one");
        ft.addToBackStack(toFragment.getTag());
        ft.commit();
    }

    /**
     * 跳到xxxFragment，不改变底部tab状态
     *
     * @param toFragment
     */
    public void jumpToFragment1(Fragment toFragment) {
        // No back-stack entry is added, so the back key goes through the tab logic in onKeyDown
        // instead of returning here.
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, toFragment);
        ft.commit();
    }

    public void jumpToFragment(String type) {
        // Checking a radio button also fires the tab listener when the id differs from the last
        // one. For "LIVE" the listener first shows tab 4, and then this method's selectTab(1)
        // rebuilds the course tab with "LIVE". For "COURSE" the course tab gets built twice.
        if (TextUtils.equals(type, "COURSE")) {
            courseType = type;
            rg_bottom_tag.check(R.id.rb_course);
            selectTab(1);
            position = 1;
        } else if (TextUtils.equals(type, "LIVE")) {
            courseType = type;
            rg_bottom_tag.check(R.id.rb_live);
            selectTab(1);
            position = 1;
        } else if (TextUtils.equals(type, "TEST")) {
            rg_bottom_tag.check(0);
            selectTab(3);
            position = 3;
        } else {
            Toast.makeText(MainActivity.this, "暂未开放此功能", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 隐藏所fragment
     */
    private void hideFragment() {
        // Every tab fragment already created is hidden in the pending transaction, so the one
        // selectTab adds or shows afterwards is the only one visible.
        if (homeFragment != null)
            ft.hide(homeFragment);
        if (meFragment != null)
            ft.hide(meFragment);
        if (courseFragment != null)
            ft.hide(courseFragment);
        if (examinationFragment != null)
            ft.hide(examinationFragment);
        if (infomationFragment != null)
            ft.hide(infomationFragment);
        TestListFragment testFrament = new TestListFragment();
        ft.hide(testFrament);
        // popBackStack is asynchronous, so the count stays the same while the loop runs, and one
        // pop is queued for each entry.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With back-stack entries, back pops one. With none, back returns a non-home tab to home;
        // on home, the first press arms the exit and a second press within 2 s opens the launcher
        // and ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

                if (position != 0) {
                    position = 0;
                    selectTab(position);
                    // The tab is switched before the button is checked, and position is already 0.
                    // If rb_home is not the last id the listener handled, the check makes it run
                    // selectTab(0) a second time.
                    rg_bottom_tag.check(R.id.rb_home);
                } else {
                    if (!isExit) {
                        isExit = true;
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        // Message 0 reaches mHandler after 2000 ms and clears isExit, which ends
                        // the window for the second press.
                        mHandler.sendEmptyMessageDelayed(0, 2000);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                        System.exit(0);
                    }
                    return false;
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread; any message it gets resets isExit.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

}
