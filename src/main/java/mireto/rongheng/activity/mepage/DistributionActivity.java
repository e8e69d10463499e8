/*
 * Shows the user's referral page. On creation it sends the stored token, token time and user id to
 * the server. On a successful reply it loads the returned invite image into the background and
 * builds the reward rules text from the invite settings and the service switches. The flag
 * isBgLoad is set by the image load listener, and both sharing and saving check it first. A long
 * press on the background opens a confirm popup; confirming draws the content layout into a bitmap
 * and writes it as a JPEG into the gallery's Camera folder. The request subscription is kept so
 * onDestroy can cancel it.
 */
package mireto.rongheng.activity.mepage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import mireto.rongheng.R;
import mireto.rongheng.entity.DistributionEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.PopupWindowUtils;
import mireto.rongheng.utils.ShareUtil;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的分销页
 */

public class DistributionActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.tv_guide)
    TextView tv_guide;
    @BindView(R.id.ll_show)
    LinearLayout llShow;
    @BindView(R.id.tt_showMore)
    TextView ttShowMore;
    @BindView(R.id.sv_guide)
    ScrollView sv_guide;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    /**
     * Built from RetrofitManager in onCreate; it must exist before getDistributionData runs, since
     * the request is made through it.
     */
    DistributionInterface distributionInterface;
    /**
     * Dismissed through Utils.exitProgressDialog once parseData has filled in the page.
     */
    ProgressDialog progressDialog;

    /**
     * Whether the guide scroll view is expanded; starts collapsed and is flipped by each tap on
     * tt_showMore.
     */
    private boolean isShow = false;
    /**
     * Relative path of the invite image from the server reply; it stays empty until parseData
     * runs, and sharing checks that it is not empty.
     */
    private String inviteImg = "";

    private Subscription getDistributionDataSubscription;
    /**
     * Set true only by onResourceReady and false by onLoadFailed, so it stays false while the
     * image is loading or if the request failed.
     */
    private boolean isBgLoad;//背景图是否加载完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        distributionInterface = RetrofitManager.getInstance().create(DistributionInterface.class);
        // Binding must come before the setVisibility calls below, because the bound fields are
        // null until then.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        tvCenter.setText("我的分销");
        progressDialog = new ProgressDialog(this);

        getDistributionData();

        // Returning false reports the long press as not consumed.
        iv_background.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialogs();
                return false;
            }
        });
    }

    /**
     * 获取分销数据
     */
    private void getDistributionData() {
        Log.i("TAG", "DistributionActivity=获取分销数据=getDistributionData：https://www.edu-site.example/webapp/uc/myInvite?userId=" + Constants.ID);
        // These three values are sent as query parameters through @QueryMap, even though the call
        // is a POST.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId", String.valueOf(Constants.ID));
        // Runs the request on the IO scheduler and delivers results on the main thread, so onNext
        // can show toasts and update views.
        getDistributionDataSubscription = distributionInterface.getDistributionData(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the guide text stays empty and isBgLoad
                        // stays false; share and save then show the loading toast.
                        Log.e("TAG", "获取分销链接失败" + e);
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.e("TAG", "onResponse: " + o);
                        // The untyped response is serialized back to JSON so it can be read both
                        // as a JSONObject here and as a DistributionEntity in parseData.
                        String ss = new Gson().toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(ss);
                            // getString and getBoolean throw if a key is missing. The catch then
                            // only prints the stack trace, and because message is read first, a
                            // reply without it is dropped even when success is true.
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                parseData(ss);
                            } else {
                                Toast.makeText(DistributionActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 解析分销数据
     */
    private void parseData(String response) {
        DistributionEntity distributionEntity = new Gson().fromJson(response, DistributionEntity.class);
        inviteImg = distributionEntity.getEntity().getInviteImg();
        // The image URL is the server base plus the relative inviteImg. Both listener methods
        // return false, so Glide still handles the result for the view itself.
        Glide.with(this).load(Constants.server("https://www.edu-site.example") + inviteImg).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e("TAG", "onLoadFailed: 加载背景图失败");
                isBgLoad = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.e("TAG", "onResourceReady: 加载背景图成功");
                isBgLoad = true;
                return false;
            }
        }).into(iv_background);
        DistributionEntity.EntityBean.InviteBean invite = distributionEntity.getEntity().getInvite();
        DistributionEntity.EntityBean.ServiceSwitchBean serviceSwitch = distributionEntity.getEntity().getServiceSwitch();
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are joined with leading newlines. With registration ON and consumption OFF, the
        // text is one line. With registration OFF and consumption ON, the text starts with a
        // newline.
        if (TextUtils.equals(invite.getRegistrationReturns(), "ON")) {
            stringBuilder.append("每邀请一个好友成功注册奖励" + invite.getCashback() + "元");
        }
        // Per-purchase rates appear only when consumption returns are ON, and each further depends
        // on its own service switch. The exam switch alone adds four lines.
        if (TextUtils.equals(invite.getConsumptionReturns(), "ON")) {
            stringBuilder.append("\n邀请的好友每购买一个录播课程，奖励消费金额的" + invite.getCoursePercent() + "%。");
            if (TextUtils.equals(serviceSwitch.getLive(), "ON")) {
                stringBuilder.append("\n邀请的好友每购买一个直播课程，奖励消费金额的" + invite.getLivePercent() + "%。");
            }
            if (TextUtils.equals(serviceSwitch.getPackageSwitch(), "ON")) {
                stringBuilder.append("\n邀请的好友每购买一个课程套餐，奖励消费金额的" + invite.getCoursePackagePercent() + "%。");
            }
            if (TextUtils.equals(serviceSwitch.getExam(), "ON")) {
                stringBuilder.append("\n邀请的好友每购买一个试卷，奖励消费金额的" + invite.getExamPaperPercent() + "%。");
                stringBuilder.append("\n邀请的好友每购买一个闯关，奖励消费金额的" + invite.getPassThroughPercent() + "%。");
                stringBuilder.append("\n邀请的好友每购买一个联系题库，奖励消费金额的" + invite.getPracticeQuestionPercent() + "%。");
                stringBuilder.append("\n邀请的好友每购买一个考试套餐，奖励消费金额的" + invite.getExamPackagePercent() + "%。");
            }
            if (TextUtils.equals(serviceSwitch.getClassGrade(), "ON")) {
                stringBuilder.append("\n邀请的好友每购买一个班级，奖励消费金额的" + invite.getClassPercent() + "%。");
            }

        }
        tv_guide.setText(stringBuilder.toString());
        //退出dialog
        Utils.exitProgressDialog(progressDialog);
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.tt_showMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                // The result code is set before finish so the calling activity receives 1001.
                setResult(1001);
                finish();
                break;
            //分享
            case R.id.iv_share:
                // Shares the remote image URL, not the rendered layout, and only once the
                // background has loaded and a path is known.
                if (isBgLoad && !TextUtils.isEmpty(inviteImg)) {
                    ShareUtil.getShareInstance(this).setType("img")
                            .setLogoUrl(Constants.server("https://www.edu-site.example") + inviteImg).build();
                } else {
                    Toast.makeText(this, "图片加载中...", Toast.LENGTH_SHORT).show();
                }
                break;
            //更多
            case R.id.tt_showMore:
                if (isShow) {
                    isShow = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.push_up);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                    // minimum size first or the icon would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ttShowMore.setCompoundDrawables(null, null, drawable, null);
                    sv_guide.setVisibility(View.GONE);
                } else {
                    isShow = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.push_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ttShowMore.setCompoundDrawables(null, null, drawable, null);
                    sv_guide.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Shared between showDialogs and popupInItView; both are replaced on every long press.
     */
    private View view;
    private PopupWindow popupWindow;

    /**
     * 长按保存图片
     */
    private void showDialogs() {
        view = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(this, popupWindow, true);
        // Must run after view is assigned above, since it looks up the popup's buttons and texts
        // inside that view.
        popupInItView();
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_system_set, null);
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    private void popupInItView() {
        TextView tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvPrompt.setText("确定要保存图片吗？");
        tvTiltePapa.setText("保存图片");
        Button btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        Button btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only after the background image has loaded; the popup is dismissed in
                // either case.
                if (isBgLoad) {
                    Bitmap bitmap = getBitmap();
                    saveBmp2Gallery(bitmap, false);
                } else {
                    Toast.makeText(DistributionActivity.this, "图片加载中...", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
    }

    private Bitmap getBitmap() {
        // Uses the measured size of rl_content; createBitmap throws if either size is zero, so
        // this needs a laid-out view.
        Bitmap bitmap = Bitmap.createBitmap(rl_content.getMeasuredWidth(), rl_content.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rl_content.draw(canvas);
        return bitmap;
    }

    /**
     * 保存bitmap到图库
     *
     * @param bmp 图像
     */
    @SuppressWarnings("deprecation")
    public void saveBmp2Gallery(Bitmap bmp, boolean isShare) {
        // 图片名字
        String fileName = "inxedu" + ".jpg";
        // 获取系统sd卡的DCIM/Camera目录
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        File file = null;
        // FileOutputStream 文件输出流
        FileOutputStream outStream = null;
        try {
            file = new File(galleryPath, fileName);
            // 文件输出流对象
            outStream = new FileOutputStream(file.toString());
            // 压缩图片，第一个参数图片的格式，第二个是压缩质量，0-100，第三个保存的文件流
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 通知系统有新的文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media scanner broadcast makes the new file show up in the gallery without waiting
        // for a full rescan.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        if (!isShare) {
            Toast.makeText(this, "图片保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 网络请求接口
     */
    private interface DistributionInterface {
        /**
         * Implemented by Retrofit in onCreate; the response is left as Object and checked by hand
         * in onNext.
         */
        @POST("/webapp/toAppInvite")
        Observable<Object> getDistributionData(@QueryMap HashMap<String, String> map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the request stops onNext from touching views or showing toasts after the
        // activity is gone.
        if (getDistributionDataSubscription != null && !getDistributionDataSubscription.isUnsubscribed()) {
            getDistributionDataSubscription.unsubscribe();
        }
    }
}
