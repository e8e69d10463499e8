/*
 * Shows a bottom sheet of share targets over an Activity and sends a link or an image through
 * ShareSDK to the target the user taps. Callers chain the setters to store the type, title, text,
 * link and image, then call build or Build. Either one inflates share_view, dims the activity
 * window and routes every row's click to onClick. onClick takes the image path when the type is
 * "img" and the link path otherwise. Each path builds fresh ShareParams, registers this object as
 * the platform's action listener and dismisses the popup, and ShareSDK's outcome then reaches
 * onComplete, onError or onCancel, which forward it to the optional OnShareInterfaceListener.
 */
package mireto.rongheng.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import mireto.rongheng.R;

/**
 * 分享工具类
 */
public class ShareUtil implements View.OnClickListener, PlatformActionListener {
    private Activity activity;
    private static final String TAG = "TAG";
    /**
     * Created anew on each popupWindow call, and it stays null when only distributionBuild is
     * used.
     */
    private PopupWindow popupWindow;
    /**
     * Rebuilt on every share, so a setting from one platform, such as a share type, does not carry
     * into the next.
     */
    private Platform.ShareParams sp;

    /**
     * These are read when a row is tapped, so values set after build but before the tap still take
     * effect.
     */
    private String shareType, title, content, url, logoUrl;
    /**
     * Set only through Build; while it is null, share results are only logged.
     */
    OnShareInterfaceListener shareInterfaceListener;

    private ShareUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new object on each call, so state set on one instance is not seen by another.
     */
    public static ShareUtil getShareInstance(Activity activity) {
        return new ShareUtil(activity);
    }
    /**
     * 设置分享类型
     */
    public ShareUtil setType(String type) {
        this.shareType = type;
        return this;
    }

    /**
     * 设置标题
     */
    public ShareUtil setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置简介
     */
    public ShareUtil setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置图片
     */
    public ShareUtil setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    /**
     * 设置分享链接
     */
    public ShareUtil setUrl(String url) {
        Log.e("share", "分享的url：" + url);
        this.url = url;
        return this;
    }

    /**
     * 设置参数完成后构建
     */
    public void build() {
        // Shows the popup without touching shareInterfaceListener, unlike Build.
        popupWindow();
    }

    /**
     * 弹框
     */
    private void popupWindow() {
        // Passing null as the parent means the layout's root layout params are not applied; the
        // size comes from the PopupWindow constructor below.
        View view = LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        initView(view);
        // Full width and content height, and focusable, so the popup takes input focus, such as
        // the Back key.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.select_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fades the activity window to half opacity while the sheet shows; every dismissal,
        // including a share or cancel tap, runs the listener below, which restores 1f.
        backgroundAlpha(activity, 0.5f); //0.0-1.0
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        // Anchoring to the decor view with Gravity.BOTTOM and zero offsets pins the sheet to the
        // bottom edge of the screen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享链接
     *
     * @param title   标题
     * @param content 简介
     * @param url     链接
     * @param icon    图标
     */
    @Deprecated
    public void share(String title, String content, String url, String icon) {
        // Only stores the four values; nothing is shown or shared until build, Build or
        // distributionBuild runs.
        this.title = title;
        this.content = content;
        this.url = url;
        this.logoUrl = icon;
    }

    /**
     * 分享点击事件
     */
    private void initView(View view) {
        LinearLayout ll_wx_share = view.findViewById(R.id.ll_wx_share);
        LinearLayout ll_moments_share = view.findViewById(R.id.ll_moments_share);
        LinearLayout ll_qq_share = view.findViewById(R.id.ll_qq_share);
        LinearLayout ll_qq_kongjian = view.findViewById(R.id.ll_qq_kongjian);
        LinearLayout ll_wb_share = view.findViewById(R.id.ll_wb_share);
        TextView tv_share_cancel = view.findViewById(R.id.tv_share_cancel);
        //设置点击事件
        ll_wb_share.setOnClickListener(this);
        // All six views share this one listener, and onClick tells them apart by view id.
        ll_wx_share.setOnClickListener(this);
        ll_moments_share.setOnClickListener(this);
        ll_qq_share.setOnClickListener(this);
        ll_qq_kongjian.setOnClickListener(this);
        tv_share_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick: 点击了分享");
        // An id not listed here falls through with no action.
        switch (v.getId()) {
            case R.id.ll_wx_share:    //微信分享
                // TextUtils.equals handles null, so an unset type counts as not "img": with no
                // setType call, a tap on the WeChat row calls shareFunction("WX", ...).
                if (TextUtils.equals(shareType, "img")) {
                    shareImage("WX", logoUrl);
                } else {
                    shareFunction("WX", title, content, url, logoUrl);
                }
                break;
            case R.id.ll_moments_share:    //微信朋友圈分享
                if (TextUtils.equals(shareType, "img")) {
                    shareImage("PYQ", logoUrl);
                } else {
                    shareFunction("PYQ", title, content, url, logoUrl);
                }
                break;
            case R.id.ll_qq_share:    //QQ分享
                if (TextUtils.equals(shareType, "img")) {
                    shareImage("QQ", logoUrl);
                } else {
                    shareFunction("QQ", title, content, url, logoUrl);
                }
                break;
            case R.id.ll_wb_share:    //微博分享
                if (TextUtils.equals(shareType, "img")) {
                    shareImage("WB", logoUrl);
                } else {
                    shareFunction("WB", title, content, url, logoUrl);
                }
                break;
            case R.id.ll_qq_kongjian:    //QQ空间分享
                if (TextUtils.equals(shareType, "img")) {
                    shareImage("KJ", logoUrl);
                } else {
                    shareFunction("KJ", title, content, url, logoUrl);
                }
                break;
            case R.id.tv_share_cancel:    //取消
                // This dismissal also runs the OnDismissListener, which resets the window alpha to
                // 1f.
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 分享图片
     *
     * @param type    分享平台
     * @param logoUrl 图片网络地址
     */
    private void shareImage(String type, String logoUrl) {
        Log.e(TAG, "shareImage: 分享的图片");
        sp = new Platform.ShareParams();
        // Each key maps to one platform: "QQ" to QQ, "WX" to Wechat, "WB" to SinaWeibo, "PYQ" to
        // WechatMoments and "KJ" to QZone; the QQ branch sets no share type, the others set
        // SHARE_IMAGE.
        if (TextUtils.equals(type, "QQ")) {
            sp.setImageUrl(logoUrl);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            qq.share(sp);
        } else if (TextUtils.equals(type, "WX")) {
            sp.setImageUrl(logoUrl);
            sp.setShareType(Platform.SHARE_IMAGE);
            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
            wx.setPlatformActionListener(this);
            wx.share(sp);
        } else if (TextUtils.equals(type, "WB")) {
            sp.setImageUrl(logoUrl);
            sp.setShareType(Platform.SHARE_IMAGE);
            Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
            wb.setPlatformActionListener(this);
            wb.share(sp);
        } else if (TextUtils.equals(type, "PYQ")) {
            sp.setImageUrl(logoUrl);
            sp.setShareType(Platform.SHARE_IMAGE);
            Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
            pyq.setPlatformActionListener(this);
            pyq.share(sp);
        } else if (TextUtils.equals(type, "KJ")) {
            sp.setImageUrl(logoUrl);
            sp.setShareType(Platform.SHARE_IMAGE);
            Platform kj = ShareSDK.getPlatform(QZone.NAME);
            kj.setPlatformActionListener(this);
            kj.share(sp);
        }
        // Runs as soon as the share call returns, before any result callback arrives, and also
        // when the key matched no branch.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 分享内容
     *
     * @param type    分享平台
     * @param title   标题
     * @param name    内容
     * @param url     分享链接
     * @param logoUrl 分享图片
     */
    private void shareFunction(String type, String title, String name, String url, String logoUrl) {
        Log.e(TAG, "shareFunction: 分享的内容");
        sp = new Platform.ShareParams();
        // QQ and QZone carry the link through setTitleUrl and both WeChat targets through setUrl,
        // while Weibo carries it inside the text.
        if (TextUtils.equals(type, "QQ")) {
            sp.setTitle(title);
            sp.setText(name);
            sp.setTitleUrl(url);
            sp.setImageUrl(logoUrl);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            qq.share(sp);
        } else if (TextUtils.equals(type, "WX")) {
            sp.setText(name);
            sp.setTitle(title);
            sp.setUrl(url);
            sp.setImageUrl(logoUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
            wx.setPlatformActionListener(this);
            wx.share(sp);
        } else if (TextUtils.equals(type, "WB")) {
            sp.setTitle(title);
            // Weibo gets the link appended straight onto the text with no separator: content "abc"
            // with url "xyz" gives the text "abcxyz".
            sp.setText(name + url);
            sp.setImageUrl(logoUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
            wb.setPlatformActionListener(this);
            wb.share(sp);
        } else if (TextUtils.equals(type, "PYQ")) {
            sp.setTitle(title);
            sp.setText(name);
            sp.setUrl(url);
            sp.setImageUrl(logoUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
            pyq.setPlatformActionListener(this);
            pyq.share(sp);
        } else if (TextUtils.equals(type, "KJ")) {
            sp.setTitle(title);
            sp.setText(name);
            sp.setTitleUrl(url);
            sp.setImageUrl(logoUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(this);
            qzone.share(sp);
        }
        // distributionBuild reaches this method without ever creating the popup, so popupWindow
        // can be null here.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the activity's own window, not the popup's, so 0.5f fades the page
        // behind the sheet and 1f restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // FLAG_DIM_BEHIND is added on every call, and setAttributes is needed for the changed
        // alpha to be applied to the window.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e(TAG, "onComplete: ");
        // The listener is optional; with none set, each outcome is only logged.
        if (shareInterfaceListener != null) {
            shareInterfaceListener.Succes("分享成功");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e(TAG, "onError: 分享失败" + throwable.toString());
        if (shareInterfaceListener != null) {
            // The message is the throwable's toString, which is its class name plus any detail
            // message.
            shareInterfaceListener.Error("" + throwable.toString());
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e(TAG, "onCancel: ");
        if (shareInterfaceListener != null) {
            // A cancelled share reaches the listener through Error with the fixed text 取消分享, so
            // the listener can tell it from a failure only by that message.
            shareInterfaceListener.Error("取消分享");
        }
    }

    /**
     * 分享接口
     */
    public interface OnShareInterfaceListener {
        /**
         * Receives 分享成功 from onComplete.
         */
        void Succes(String msg);

        void Error(String msg);

        void onCancel(String msg);
    }

    /**
     * 设置分享回调并弹出分享框
     */
    public ShareUtil Build(OnShareInterfaceListener shareInterface) {
        // Stores the listener before showing the popup, so it is in place before any platform
        // callback can fire.
        shareInterfaceListener = shareInterface;
        popupWindow();
        return this;
    }

    public void distributionBuild(String type) {
        // Skips the popup and shares straight to the given platform key using the stored fields; a
        // key other than the five known ones shares nothing.
        shareFunction(type, title, content, url, logoUrl);
    }
}
