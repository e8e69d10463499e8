/*
 * Shows one exchange record's good and order numbers, then, if the record has a waybill, asks the
 * presenter for its parcel trace and shows the result in a list. initData reads the record from
 * the launching intent and fills the header at once. The presenter later calls wuLiuInfoData with
 * the reply's entity, and showProgress and hindProgress toggle a single dialog made in initData.
 */
package mireto.rongheng.activity.yingxiao.wuliu_info;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.wuliu_info.entity.WuLiuInfoEntity;
import mireto.rongheng.adapter.TraceListAdapter;
import mireto.rongheng.entity.ExChangeRecordEntity;
import mireto.rongheng.entity.TraceEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Utils;

/**
 * 物流信息
 * The good of one exchange record (extra "recordPublishGoodComment") and its parcel's stations,
 * newest first.
 */
public class WuLiuInfoActivity extends MVPBaseActivity<WuLiuInfoContract.View, WuLiuInfoPresenter> implements WuLiuInfoContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.good_name)
    TextView goodName;
    @BindView(R.id.tv_logistics_name)
    TextView tvLogisticsName;
    @BindView(R.id.goods_number)
    TextView goodsNumber;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_trace)
    TextView tvNoTrace;
    /**
     * Created once in initData with an empty list; wuLiuInfoData fills it.
     */
    private TraceListAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wuliu_info;
    }

    @Override
    protected void initData() {
        tvTitle.setText("物流信息");
        progressDialog = new ProgressDialog(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TraceListAdapter(new ArrayList<TraceEntity>());
        recyclerView.setAdapter(adapter);

        // The intent must carry this extra as a RecordBean; if it is missing, record is null and
        // the next line throws.
        ExChangeRecordEntity.EntityBean.RecordBean record = (ExChangeRecordEntity.EntityBean.RecordBean) getIntent().getSerializableExtra("recordPublishGoodComment");
        goodName.setText(record.getCourseName());
        goodsNumber.setText("运单号：" + record.getWaybillNumber());
        orderNumber.setText("订单号：" + record.getOrderNo());
        // The logo is a path appended to a fixed host, and only a non-empty path is loaded, so
        // otherwise the image keeps its layout default.
        if (!TextUtils.isEmpty(record.getCourseLogo())) {
            Glide.with(this).load("https://www.course-portal.example" + record.getCourseLogo()).into(goodsImg);
        }
        // A record without a waybill has not been shipped yet, so there is nothing to ask for.
        if (TextUtils.isEmpty(record.getWaybillNumber())) {
            tvNoTrace.setText("商品尚未发货");
        } else {
            // Placed after the adapter is set, so a reply that arrives later finds the list ready.
            mPresenter.wuLiuInfoPresenter(String.valueOf(record.getOrderId()), record.getWaybillNumber());
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void wuLiuInfoData(WuLiuInfoEntity.EntityBean data) {
        // An empty logistics name leaves the text view as it was rather than blanking it.
        if (!TextUtils.isEmpty(data.getLogisticsName())) {
            tvLogisticsName.setText(data.getLogisticsName());
        }
        // A null list and an empty one are treated alike: both show the no-info text.
        if (data.getTraceList() != null && data.getTraceList().size() > 0) {
            adapter.setNewData(data.getTraceList());
            // Hidden only when there are entries to show.
            tvNoTrace.setVisibility(View.GONE);
        } else {
            tvNoTrace.setText("暂无物流信息");
            tvNoTrace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both use the dialog made in initData, so calling them earlier would pass null to Utils.
     */
    @Override
    public void showProgress() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void hindProgress() {
        Utils.exitProgressDialog(progressDialog);
    }
}
