/*
 * Binds exchange records into rows. Each row shows a points-and-money line, a waybill number, the
 * course name, the pay time, the order number and a course logo loaded with Glide. The evaluate
 * button shows only while the record is not yet judged. Clicks on the watch and evaluate buttons
 * go to the host's item-child click listener.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.ExChangeRecordEntity;

public class ExchangeRecodeAdapter extends BaseQuickAdapter<ExChangeRecordEntity.EntityBean.RecordBean,BaseViewHolder> {
    /**
     * Stored separately and used only as Glide's context.
     */
    private Context context;

    public ExchangeRecodeAdapter(Context context, List<ExChangeRecordEntity.EntityBean.RecordBean> data) {
        super(R.layout.item_exchange_recode,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExChangeRecordEntity.EntityBean.RecordBean data) {

        ImageView goodsImg=helper.getView(R.id.goods_img);
        TextView goodName=helper.getView(R.id.good_name);
        TextView order_number=helper.getView(R.id.order_number);
        // With 100 points and a sum of 9.9 this reads "- 100积分 - 9.9元".
        helper.setText(R.id.jifen_tv,"- "+data.getIntegralAmount()+"积分"+" - "+data.getSumMoney()+"元");
        TextView time=helper.getView(R.id.time);
        helper.setText(R.id.goods_number,"运单号："+data.getWaybillNumber());
        goodName.setText(data.getCourseName());
        time.setText(data.getPayTime());
        order_number.setText("订单号："+data.getOrderNo());

        //加载图片
        if (null == data.getCourseLogo() || data.getCourseLogo().isEmpty()) {
            // Loading a null model makes Glide clear the view, so a recycled row does not keep an
            // earlier record's logo.
            Glide.with(context).load((String) null).into(goodsImg);
        } else {
            // The logo field is a path appended to a fixed host prefix.
            String url = "https://www.course-portal.example" + data.getCourseLogo();
            Glide.with(context).load(url).into(goodsImg);
        }

        Button btn=helper.getView(R.id.pingjia_btn);
        // Visibility is set in both branches so a recycled row never keeps the previous record's
        // state.
        if(data.isJudge()){//是否已评价
            btn.setVisibility(View.GONE);
        }else{
            btn.setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.watch_btn).addOnClickListener(R.id.pingjia_btn);

    }
}
