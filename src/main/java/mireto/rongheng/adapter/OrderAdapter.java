/*
 * Binds one order to a row of the order list: it turns the order's state code into a label, sets
 * the pay widgets by that state, and registers the cancel and pay buttons for child clicks. The
 * order's line items are shown in a nested list through a new OrderCourseAdapter, which also gets
 * the order's creation time and type.
 */
package mireto.rongheng.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.MyOrderEntity;
import mireto.rongheng.utils.Utils;

/**
 * 订单适配器
 */

public class OrderAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.OrderListBean, BaseViewHolder> {


    public OrderAdapter(int layoutResId, List<MyOrderEntity.EntityBean.OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.OrderListBean item) {
        //订单状态
        String orderStates;
        // Any state other than SUCCESS or INIT, including CANCEL, shows the cancelled label. A
        // null state throws here, because a switch on a String calls its hashCode.
        switch (item.getStates()) {
            case "SUCCESS":
                orderStates = "支付完成";
                break;
            case "INIT":
                orderStates = "待支付";
                break;
            case "CANCEL":
                orderStates = "已取消";
                break;
            default:
                orderStates = "已取消";
                break;
        }
        // The order button and the paid amount show only for INIT. For example, SUCCESS gives the
        // color_2b status colour and an empty amount line. Taps on the two buttons reach the owner
        // through the adapter's child-click listener.
        helper.setText(R.id.tv_order_number,  item.getOrderNo())
                .setGone(R.id.order_btn,TextUtils.equals(item.getStates(),"INIT"))
                .setTextColor(R.id.tv_order_pay, Utils.getColor(TextUtils.equals(item.getStates(),"SUCCESS")?R.color.color_2b:R.color.color_00))
                .setText(R.id.tv_order_pay, orderStates)
                .setText(R.id.tv_zhifu,TextUtils.equals(item.getStates(),"INIT")?"实际付款："+item.getSumMoney():"")
                .addOnClickListener(R.id.bt_order_cancel)
                .addOnClickListener(R.id.bt_order_pay);
        //订单listView适配器
        List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orderList = item.getTrxorderDetailList();
        // Clearing the adapter when there are no details stops a recycled row from showing the
        // items of a previous order.
        if (orderList != null && orderList.size() > 0) {
            String orderType=item.getOrderType();
            OrderCourseAdapter orderCourseAdapter=new OrderCourseAdapter(mContext,orderList,item.getCreateTime(),orderType);
            helper.setAdapter(R.id.listView,orderCourseAdapter );
        } else {
            helper.setAdapter(R.id.listView, null);
        }
    }
}
