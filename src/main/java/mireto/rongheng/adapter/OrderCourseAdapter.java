/*
 * Shows the line items of one order inside a row of the order list, filling a recycled holder with
 * each item's image, name and price and the order's creation time. The order type passed in
 * decides the image and what a tap does: ACCOUNT orders share one fixed image, while the others
 * load each item's own image path. For COURSE, LIVE and PACKAGE orders, a tap asks the server for
 * that course's details through the holder and shows a loading dialog while it waits. On success
 * it opens the course details screen; otherwise it shows the server's message as a toast.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.MyOrderEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的订单适配器
 */

public class OrderCourseAdapter extends BaseAdapter {
    private Context context;
    private Intent intent = new Intent();
    /**
     * Holds the order's detail list that the owning row passes in. It can be null.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orderListEntity;

    /**
     * One value shared by every row, so each item shows the order's creation time rather than a
     * time of its own.
     */
    private String createTime;
    private String orderType;
    public OrderCourseAdapter(Context mContext,
                              List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orderListEntity,String createTime,String orderType) {
        this.context=mContext;
        this.orderListEntity = orderListEntity;
        this.createTime=createTime;
        this.orderType=orderType;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows.
        return orderListEntity == null ? 0 : orderListEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderHolderCourse orderHolder;
        String imageUrl;
        // On first use the row is inflated and its holder is stored as the view tag. A recycled
        // view reuses that holder, so the view binding runs once per view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_course, null);
            orderHolder = new OrderHolderCourse(context,convertView);
            convertView.setTag(orderHolder);
        } else {
            orderHolder = (OrderHolderCourse) convertView.getTag();
        }
        // The placeholder shows until the image loads. Caching both the original and the
        // transformed images on disk lets rows that scroll back into view load without the
        // network.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // ACCOUNT orders get the fixed image. Any other type, including null, builds the URL from
        // the site root plus the item's relative image path.
        if (!TextUtils.isEmpty(orderType)&&TextUtils.equals(orderType,"ACCOUNT")){
             imageUrl="https://www.school.example/static/inxweb/img/account-order.jpg";
            Glide.with(context).load(imageUrl).apply(requestOptions).into(orderHolder.orderImage);
        }else {
            imageUrl="https://www.school.example"+orderListEntity.get(position).getCourseImgUrl();
            Glide.with(context).load(imageUrl).apply(requestOptions).into(orderHolder.orderImage);
        }
        orderHolder.tvOrderTitle.setText(orderListEntity.get(position).getCourseName());
        orderHolder.tvOrderMoney.setText("￥"+orderListEntity.get(position).getCurrentPirce());
        orderHolder.tvOrderTitme.setText(createTime);

        orderListEntity.get(position).getSellType();
        // A new listener is set on every getView call, capturing this holder and position, so a
        // recycled view always opens the item it currently shows.
        final OrderHolderCourse finalOrderHolder = orderHolder;
        orderHolder.rlCourseLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three types fetch course details, passing the item's course id as a
                // string. Other types do not navigate on tap.
                if (!TextUtils.isEmpty(orderType)&&(TextUtils.equals(orderType,"COURSE")||TextUtils.equals(orderType,"LIVE")||TextUtils.equals(orderType,"PACKAGE"))){
                    //跳到课程或直播
                    finalOrderHolder.getCourseDetailsData(String.valueOf(orderListEntity.get(position).getCourseId()));
                }else if((TextUtils.isEmpty(orderType)||!TextUtils.equals(orderType,"ACCOUNT"))&&!TextUtils.isEmpty(orderType)){
                    TextUtils.equals(orderType,"MEMBER");
                }
            }
        });
        return convertView;

    }

    /**
     * Holds the bound row views and the context used for the loading dialog and the details
     * screen.
     */
    class OrderHolderCourse {
        @BindView(R.id.order_Image)
        ImageView orderImage;
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.tv_order_titme)
        TextView tvOrderTitme;
        @BindView(R.id.rl_course_live)
        RelativeLayout rlCourseLive;

        private Context context;

        OrderHolderCourse(Context context,View view) {
            // Fills the @BindView fields through the generated ViewBinding class. The fields stay
            // null until this runs.
            ButterKnife.bind(this, view);
            this.context=context;
        }
        /**
         * 获取详情数据
         */
        public void getCourseDetailsData(String courseId) {
            // The request carries the session token, its time, the course id and the user id, each
            // as a string pair.
            HashMap<String, String> initData = new HashMap<>();
            initData.put("token", Constants.getToken());
            initData.put("tokenTime", Constants.getTime());
            initData.put("courseId",courseId );
            initData.put("userId", String.valueOf(Constants.ID));
            // The dialog is closed on both the error path and the result path below. onCompleted
            // leaves it alone.
            DialogUtil.showLoadingDialog(context);
            Observable<Object> observable = RetrofitManager.getInstance().create().getCourseData(initData);
            // The request runs on the IO scheduler and its results come back on the main thread,
            // so the dialog, the toast and the activity start all run on the UI thread.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DialogUtil.cancelLoadingDialog();
                        }

                        @Override
                        public void onNext(Object o) {
                            DialogUtil.cancelLoadingDialog();
                            // The untyped response is serialized again with Gson into JSON text.
                            // That text is read through JSONObject and is also passed whole to the
                            // details screen. For example, success true opens the details, and
                            // success false shows the message.
                            String s = new Gson().toJson(o);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean success = jsonObject.getBoolean("success");
                                // getString throws when message is absent, so such a response
                                // falls into the catch and nothing happens, even if success is
                                // true.
                                String message =jsonObject.getString("message");
                                if (success) {
                                    //跳转到课程详情
                                    CourseDetailsActivity.startCourseDetailsActivity(context,s);

                                } else {
                                    ToastUtil.showShort(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

}
