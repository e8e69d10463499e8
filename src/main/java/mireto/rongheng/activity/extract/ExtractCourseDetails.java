/*
 * Drives the bargain dialogs for a course. bargainingDialog stores the context, the id and the
 * activity data, then either queries an existing bargain or starts a first one over Retrofit; the
 * request runs on an io thread and its result is handled on the main thread. A successful query
 * stores bargainPublish and opens the countdown dialog, while a successful first bargain is handed
 * to the context through BargainInterface.successBargaining. The buyBargainConfirm field records
 * which dialog is current, "buyBargainConfirm" for the countdown and "bugBargain" for the purchase
 * confirmation, and onClick uses it to decide what to close or open. The context must implement
 * BargainInterface, because it is cast to that interface for the cancel, buy and success
 * callbacks.
 */
package mireto.rongheng.activity.extract;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.R;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.BargainingEntity;
import mireto.rongheng.entity.bean.BargainActivityDtoBean;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.MyOnTimeChangeListener;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.BargainingCountDownView;
import mireto.rongheng.view.HorizontalProgressBarWithNumber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *课程详情
 * */
public class ExtractCourseDetails extends BasePresenterImpl implements View.OnClickListener{
    /**
     * Used to inflate layouts, show toasts and read preferences, and cast to BargainInterface, so
     * whatever is passed to bargainingDialog must implement that interface.
     */
    private Context context;
    /**
     * Names the dialog now showing, and stays empty until the first dialog opens; dialogView and
     * onClick branch on its value.
     */
    private String buyBargainConfirm ="";
    private ImageView ivBargaining;
    /**
     * Set only by a successful bargaining() query; dialogView reads prices from it, so a dialog
     * must be built only after that query has filled it.
     */
    private BargainingEntity.EntityBean bargainPublish;
    private BargainingCountDownView countDownBargaining;
    private TextView countDownEnd;
    private Dialog dialogBargaining;
    private Dialog dialogConfirm;
    private BargainActivityDtoBean bargainActivityDto;
    private ConfigurationApi configurationApi;
    /**
     * The same id goes out under different keys: activityId in firstBargaining and
     * bargainPublishId in bargaining.
     */
    private int id;
    private HorizontalProgressBarWithNumber bargainingProgress;
    /**
     * Stores the fields first because the asynchronous callbacks read them later; a type other
     * than the two handled strings only stores them.
     */
    public void bargainingDialog(String type, Context context, int id, BargainActivityDtoBean bargainActivityDto) {
        this.context = context;
        this.id = id;
        this.bargainActivityDto = bargainActivityDto;
        if (TextUtils.equals(type, "bargaining")){
            bargaining();
        }else if (TextUtils.equals(type,"firstBargaining")){
            firstBargaining();
        }
    }

    /**
     * 弹窗重置
     */
    private void dialogFunction(View dialog, Dialog dialogBargainAgain){
        // Content is set before dialogView runs, because dialogView finds its views inside the
        // dialog view passed in.
        dialogBargainAgain.setContentView(dialog);
        dialogBargainAgain.setCanceledOnTouchOutside(true);
        Window window = dialogBargainAgain.getWindow();
        //设置显示位置
        window.setGravity(Gravity.CENTER);
        //设置动画
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams wlparams = window.getAttributes();
        //设置窗口宽高
        dialogView(dialog,buyBargainConfirm);
        // A spec of 0 means MeasureSpec.UNSPECIFIED, so the view reports its natural height, which
        // then becomes the window height.
        dialog.measure(0,0);
        wlparams.height = dialog.getMeasuredHeight();
        window.setAttributes(wlparams);
        // Blocks the calling thread for 100 ms before the host cancels its own dialog and this one
        // is shown; both callers (onClick and a main-thread onNext) run on the main thread.
        SystemClock.sleep(100);
        ((BargainInterface)context).cancelDialog();
        dialogBargainAgain.show();
    }

    /**
     * Binds views and click listeners for the layout that matches type; any other type only wires
     * iv_buy and iv_close.
     */
    private void dialogView(View dialog, String type) {
        // The stored user name is put in front of the dialog title.
        String userName = SPCacheUtils.getString(context, "user_name");
        if (TextUtils.equals(type, "buyBargainConfirm")){

            TextView tvPrice = dialog.findViewById(R.id.tv_price);
            TextView tvBargaining = dialog.findViewById(R.id.tv_bargaining);
            countDownEnd = dialog.findViewById(R.id.count_down_end);
            countDownBargaining = dialog.findViewById(R.id.count_down_bargaining);
            ivBargaining = (ImageView) dialog.findViewById(R.id.iv_bargaining);
            TextView tvCurrentPrice = dialog.findViewById(R.id.tv_current_price);
            TextView tvLowPrice = dialog.findViewById(R.id.tv_low_price);
            bargainingProgress = (HorizontalProgressBarWithNumber) dialog.findViewById(R.id.bargaining_progress_);
            ivBargaining.setOnClickListener(this);
            String endTimes = bargainPublish.getBargainPublish().getEndTime();
            String dataBargain = Utils.dataBargain(endTimes) + "000";
            String endTime = Utils.dateTimeMs(endTimes);
            String systemTime = Utils.dateTimeMs(Utils.getCurrentTime_Today1());
            // Remaining milliseconds until the end time; formatDuring's result is split on colons,
            // and the code expects at least hour, minute and second fields.
            Long aLong = Long.parseLong(endTime) - Long.parseLong(systemTime);
            String formatDuring = Utils.formatDuring(aLong);
            String[] split = formatDuring.split(":");
            String hour = split[0];
            String min = split[1];
            String sec = split[2];
            // Shows the ended state and hides the bargaining button only when no time remains,
            // for example "0:0:0".
            if (hour.equals("0")&&min.equals("0")&&sec.equals("0")){
                countDownBargaining.setVisibility(View.GONE);
                countDownEnd.setVisibility(View.VISIBLE);
                ivBargaining.setVisibility(View.GONE);
            }else {
                // The countdown starts from the parsed hour, minute and second;
                // MyOnTimeChangeListener receives its changes.
                countDownBargaining.setCountDown((Integer.parseInt(hour)), Integer.parseInt(min), Integer.parseInt(sec));
                countDownBargaining.setOnTimeChangeListener(new MyOnTimeChangeListener());
                countDownBargaining.start();
            }
            // These stay 0.0 when bargainActivityDto is null, so the progress bar then shows 0.
            double originalPrice = 0.0;
            double lowPrice = 0.0;
            double proportion = 0.0;
            if (bargainActivityDto != null){
                originalPrice = bargainActivityDto.getOriginalPrice();
                lowPrice = bargainActivityDto.getLowPrice();
                double bargainSumMoney = bargainPublish.getBargainPublish().getBargainSumMoney();
                // The share of the reducible range already bargained, as a percent: original 100,
                // low 60 and bargained 10 give 10 / 40 * 100 = 25.
                proportion = (bargainSumMoney / (originalPrice - lowPrice)) * 100;
            }
            Log.i("TAG","originalPrice=="+originalPrice +"=lowPrice="+lowPrice+"=proportion="+ proportion);
            if (bargainPublish != null){
                // The cast truncates, so 33.3 shows as 33.
                bargainingProgress.setProgress((int)proportion);
                bargainingProgress.SetSumMoney(bargainPublish.getBargainPublish().getBargainSumMoney());
            }
            tvBargaining.setText(userName + "的砍价活动还剩：");
            double bargainSumMoney = bargainPublish.getBargainPublish().getBargainSumMoney();
            // Price still to pay: original 100 minus bargained 10 shows as "90.0" through
            // String.valueOf.
            double priceToPay = originalPrice - bargainSumMoney;
            tvPrice.setText(String.valueOf(priceToPay));
            tvCurrentPrice.setText(String.valueOf(originalPrice));
            tvLowPrice.setText(String.valueOf(lowPrice));

        }else if (TextUtils.equals(type, "bugBargain")){
            TextView tvPriceStr = dialog.findViewById(R.id.tv_price_continu);
            // A local variable, not the field, so onBargaining keeps acting on the countdown
            // dialog's button.
            ImageView ivBargaining = (ImageView) dialog.findViewById(R.id.iv_bargaining_continu);
            TextView tvBargaining = dialog.findViewById(R.id.tv_title_bargaining);
            ivBargaining.setOnClickListener(this);
            if (bargainActivityDto != null){
                double originalPrice = bargainActivityDto.getOriginalPrice();
                double bargainSumMoney = bargainPublish.getBargainPublish().getBargainSumMoney();
                double priceToPay = originalPrice - bargainSumMoney;
                tvPriceStr.setText(String.valueOf(priceToPay));
            }
            tvBargaining.setText(userName);
        }
        // Both layouts contain iv_buy and iv_close, and their clicks go to onClick.
        ImageView ivBuy = (ImageView) dialog.findViewById(R.id.iv_buy);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        ivBuy.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * Switches the countdown dialog to its ended state; the views it uses exist only after
     * dialogView has run for "buyBargainConfirm".
     */
    public void onBargaining(){
        countDownBargaining.setVisibility(View.GONE);
        countDownEnd.setVisibility(View.VISIBLE);
        ivBargaining.setVisibility(View.GONE);
    }

    /**
     * Requires dialogBargaining to have been created by bargaining() or by the
     * iv_bargaining_continu click.
     */
    public void closeBargain(){
        dialogBargaining.dismiss();
    }

    /**
     * Requires dialogConfirm to have been created by the iv_buy click on the countdown dialog.
     */
    public void closeBargainConfirm(){
        dialogConfirm.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // Closes whichever dialog buyBargainConfirm marks as current.
                if (TextUtils.equals(buyBargainConfirm, "bugBargain")){
                    closeBargainConfirm();
                }else {
                    closeBargain();
                }
                break;
            case R.id.iv_buy:
                // From the countdown, closes it and opens the confirmation; the state is switched
                // before dialogFunction because dialogView reads it.
                if (TextUtils.equals(buyBargainConfirm, "buyBargainConfirm")){
                    closeBargain();
                    View dialog = View.inflate(context, R.layout.dialog_bargaining_continu, null);
                    buyBargainConfirm = "bugBargain";
                    dialogConfirm = new Dialog(context, R.style.my_dialog);
                    dialogFunction(dialog,dialogConfirm);
                }else if (TextUtils.equals(buyBargainConfirm,"bugBargain")){
                    //确认购买
                    int id = bargainPublish.getBargainPublish().getId();
                    double bargainSumMoney = bargainPublish.getBargainPublish().getBargainSumMoney();
                    ((BargainInterface)context).buyFunction(id,bargainSumMoney);
                    closeBargainConfirm();
                }
                break;
            case R.id.iv_bargaining:
                // Passes the stored bargain to the context and closes the countdown; without a
                // stored bargain it only shows a failure toast.
                if (bargainPublish !=null){
                    ((BargainInterface)context).successBargaining(bargainPublish);
                    closeBargain();
                }else {
                    Toast.makeText(context, "砍价失败", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_bargaining_continu:

                // Goes back from the confirmation to the countdown dialog; the new dialog is shown
                // before the confirmation is dismissed.
                View dialog = View.inflate(context, R.layout.dialog_bargaining, null);
                buyBargainConfirm = "buyBargainConfirm";
                dialogBargaining = new Dialog(context, R.style.my_dialog);
                dialogFunction(dialog,dialogBargaining);
                closeBargainConfirm();
                break;
            default:
                break;
        }
    }
    /*
     * 检查是否有SD卡写的权限
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Checks only the write permission, but when it is missing, requests every entry of
        // PERMISSIONS_STORAGE at once; the answer arrives in the activity's permission result
        // callback, and any exception is only printed.
        try {
            {
                // 检测是否有写的权限
                int permission = ActivityCompat.checkSelfPermission(activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public interface  BargainNetInterface{

    }
    /**
     * Request code sent with the permission request, so the activity's result callback can match
     * the answer to it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together whenever external write permission is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.SYSTEM_ALERT_WINDOW
    };
    private static String[] PERMISSIONS_WRITE_SETTINGS = {
            Manifest.permission.WRITE_SETTINGS
    };
    /**
     * Sends activityId = id and the user id. Errors are printed and shown as a toast.
     */
    public void firstBargaining() {
        // Token and token time come from Constants; the user id comes from Constants.ID.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("activityId", String.valueOf(id));
        map.put("userId", String.valueOf(Constants.ID));
        Observable<Object> configuration = RetrofitManager.getInstance().create().firstBargaining(map);
        // Requests run on an io thread and results arrive on the main thread, so the toasts and
        // context callbacks touch the UI safely.
        configuration.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(context, "砍价失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object ob) {
                        // The response arrives as an untyped Object; turning it back into JSON
                        // text lets it be checked with JSONObject and then mapped to
                        // BargainingEntity.
                        String json = new Gson().toJson(ob);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            // A missing or non-boolean "success" throws JSONException, which is
                            // only printed, so nothing visible happens in that case or when
                            // success is false.
                            boolean success = jsonObject.getBoolean("success");
                            if (success){
                                BargainingEntity bargainingEntity = new Gson().fromJson(json, BargainingEntity.class);
                                // A local variable: the field bargainPublish is not set here, only
                                // passed to the context.
                                BargainingEntity.EntityBean bargainPublish = bargainingEntity.getEntity();
                                ((BargainInterface)context).successBargaining(bargainPublish);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Queries the bargain with id as bargainPublishId. Errors are printed and shown as a
     * toast.
     */
    public void bargaining() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        // Unlike firstBargaining, this request sends no userId.
        map.put("bargainPublishId", String.valueOf(id));
        Observable<Object> configuration = RetrofitManager.getInstance().create().bargaining(map);
        configuration.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(context, "查询砍价失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(Object ob) {
                        String json = new Gson().toJson(ob);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            if (success){
                                BargainingEntity bargainingEntity = new Gson().fromJson(json, BargainingEntity.class);
                                Log.e("TAG","onNext: 查询砍价");
                                // Stored in the field because dialogView and the click handlers
                                // read it later.
                                bargainPublish = bargainingEntity.getEntity();
                                View dialog = View.inflate(context, R.layout.dialog_bargaining, null);
                                // Set before dialogFunction so dialogView binds the countdown
                                // layout.
                                buyBargainConfirm = "buyBargainConfirm";
                                dialogBargaining = new Dialog(context, R.style.my_dialog);
                                dialogFunction(dialog,dialogBargaining);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
        });
    }

}
