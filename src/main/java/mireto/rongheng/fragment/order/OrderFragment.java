/*
 * Shows a paged list of orders for the state given in the "state" argument, with pull-to-refresh
 * and load-more. currentPage, totalPager and type hold the paging state shared by the refresh
 * callbacks, the requests and the response handlers; type records the kind of request so the
 * response ends the matching spinner. A full reload, on resume, refresh, after a cancel or on a
 * "payzf" event, resets to page 1, clears the list and requests again, and each successful page is
 * appended. Row buttons ask the presenter to cancel or re-pay, and the re-pay result opens a
 * purchase screen chosen by order type. The view fields are filled by OrderFragment_ViewBinding.
 */
package mireto.rongheng.fragment.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.buynowtwo.AccountRechargeActivity;
import mireto.rongheng.activity.buynowtwo.CourseBuyActivity;
import mireto.rongheng.activity.buynowtwo.MemberBuyActivity;
import mireto.rongheng.adapter.OrderAdapter;
import mireto.rongheng.entity.AnewPayEntity;
import mireto.rongheng.entity.BuyDataCourseAndClassEntity;
import mireto.rongheng.entity.MyOrderEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends MVPBaseFragment<OrderContract.View, OrderPresenter> implements OrderContract.View, BaseQuickAdapter.OnItemChildClickListener {
    Unbinder unbinder;
    ImageView iv_no_order;
    EasyRefreshLayout easylayout;
    RecyclerView rv_content;
    private String state;
    /**
     * The adapter wraps this list, so each clear must be followed by notifyDataSetChanged to keep
     * the view in step.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    private OrderAdapter orderAdapter;
    private ProgressDialog progressDialog;
    /**
     * One-based page number, sent to the presenter as a string.
     */
    private int currentPage=1;
    /**
     * Total page count from the latest successful response.
     */
    private int totalPager;
    private final int TYPE_NORMAL = 1;
    private final int TYPE_REFRESH = 2;
    private final int TYPE_LOADMORE = 3;
    /**
     * Kind of the latest request; onResponse and onError use it to end the matching spinner.
     */
    private int type = TYPE_NORMAL;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initData() {
        mPresenter.Frist();
        // getArguments must be present and hold "state", or initData throws.
        state = getArguments().getString("state");
        progressDialog = new ProgressDialog(getActivity());
        orderList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and the fragment share orderList, so clearing it empties the shown rows.
        orderAdapter = new OrderAdapter(R.layout.item_order, orderList);
        rv_content.setAdapter(orderAdapter);
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // totalPager stays 0 until the first response, so load-more requests nothing before
                // then. With totalPager 3, only pages 2 and 3 get fetched.
                if (currentPage<totalPager){
                    currentPage++;
                    type = TYPE_LOADMORE;
                    getNetData();
                } else {
                    // No further page exists, so the loader is stopped without a request.
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                type = TYPE_REFRESH;
                currentPage = 1;
                // Clearing before the request makes the fresh page 1 replace the rows instead of
                // adding to them.
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        orderAdapter.setOnItemChildClickListener(this);
        // Paired with the unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void getNetData() {
        mPresenter.getNetData(state,String.valueOf(currentPage));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, dropping any extra pages loaded earlier.
        currentPage=1;
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        getNetData();
    }


    @Override
    public void onError(String msg) {
        // Hides the progress dialog whatever the request type was.
        if (progressDialog != null) {
            Utils.exitProgressDialog(progressDialog);
        }
        if (type == TYPE_LOADMORE) {
            // A failed load-more gives its page back, so the next load-more asks for it again.
            if (easylayout.isLoading()) {
                currentPage--;
            }
            easylayout.loadMoreComplete();
        } else if (type == TYPE_REFRESH) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onFalse() {
        if (progressDialog != null) {
            Utils.exitProgressDialog(progressDialog);
        }
    }

    @Override
    public void onResponse(MyOrderEntity myOrderEntity) {
        // The spinner is ended before the success check, so a failed response still stops it.
        if (type == TYPE_LOADMORE) {
            easylayout.loadMoreComplete();
        } else if (type == TYPE_REFRESH) {
            easylayout.refreshComplete();
        }
        if (myOrderEntity.isSuccess()) {
            MyOrderEntity.EntityBean.PageBean pageBean = myOrderEntity.getEntity().getPage();
            totalPager = pageBean.getTotalPageSize();
            // The last page disables load-more; any other page turns it back on.
            if (pageBean.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            // A null or empty order list shows the no-order image; otherwise the page is appended
            // by addData.
            if (myOrderEntity.getEntity().getOrderList() != null && myOrderEntity.getEntity().getOrderList().size() > 0) {
                iv_no_order.setVisibility(View.GONE);
                orderAdapter.addData(myOrderEntity.getEntity().getOrderList());
            } else {
                iv_no_order.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure the server's message is shown and the list is left as it was.
            Toast.makeText(getContext(), myOrderEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancelOrderResponse(int position) {
        Utils.exitProgressDialog(progressDialog);
        // The row is removed, then the list is cleared and reloaded from page 1 anyway.
        orderList.remove(position);
        orderAdapter.notifyDataSetChanged();
        currentPage=1;
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        getNetData();
    }

    /**
     * 网络请求订单详情结果返回
     * anew 为字段区分继续支付进行的网络请求跟订单详情跳转进行的网络请求
     *
     * @param anewPayEntity
     */
    @Override
    public void repayOrderResponse(AnewPayEntity anewPayEntity,int position) {
        AnewPayEntity.EntityBean entity = anewPayEntity.getEntity();
        Intent intent = new Intent();
        // position must still point at the clicked row, so orderList must not have been reloaded
        // since the click.
        String orderType = orderList.get(position).getOrderType();
        if (orderType.equals("COURSE")) {
//            课程新样式
            BuyDataCourseAndClassEntity buyDataCourseAndClassEntity = new BuyDataCourseAndClassEntity();
            buyDataCourseAndClassEntity.setType("anew");
            BuyDataCourseAndClassEntity.TwoBuyBean TwoBuyBean = new BuyDataCourseAndClassEntity.TwoBuyBean();
            TwoBuyBean.setCouponAmount(entity.getTrxorder().getCouponAmount());
            TwoBuyBean.setOrderAmount(entity.getTrxorder().getOrderAmount());
            TwoBuyBean.setOrderId(entity.getTrxorder().getOrderId());
            TwoBuyBean.setOrderNo(entity.getTrxorder().getOrderNo());
            TwoBuyBean.setCouponCodeId(entity.getTrxorder().getCouponCodeId());
            // Logo, name and price come from the first order item, so the order list must not be
            // empty.
            TwoBuyBean.setCourseLogo(entity.getOrderList().get(0).getCourseLogo());
            TwoBuyBean.setCourseName(entity.getOrderList().get(0).getCourseName());
            TwoBuyBean.setCurrentPrice(entity.getOrderList().get(0).getCurrentPrice());

            if (entity.getCouponCodeBean() != null) {
                TwoBuyBean.setCouponType(entity.getCouponCodeBean().getCouponCode());
            }
            TwoBuyBean.setSumMoney(entity.getTrxorder().getSumMoney());

            // Course ids are joined with a trailing comma: ids 5 and 9 give "5,9,".
            String stringId = "";
            for (int i = 0; i < entity.getOrderList().size(); i++) {
                int courseId = entity.getOrderList().get(i).getCourseId();
                stringId = stringId + courseId + ",";
            }
            TwoBuyBean.setCourseId(stringId);
            ArrayList<String> names = new ArrayList<>();
            String s = "";
            String teachernames = "";
            if (entity.getOrderList().get(0).getTeacherList() != null) {
                int size = entity.getOrderList().get(0).getTeacherList().size();
                for (int i = 0; i < size; i++) {
                    String name = entity.getOrderList().get(0).getTeacherList().get(i).getName();
                    names.add(name);
                }
                // On the last name the trailing comma is cut, so "A" and "B" give "A,B"; a missing
                // or empty teacher list leaves "".
                for (int i = 0; i < names.size(); i++) {
                    s += names.get(i) + ",";
                    if (i == names.size() - 1) {
                        teachernames = s.substring(0, s.length() - 1);
                    }
                }
            }
            TwoBuyBean.setTeacherName(teachernames);
            TwoBuyBean.setTypePay(orderType);
            buyDataCourseAndClassEntity.setTwoBuyBean(TwoBuyBean);

            intent.setClass(getContext(), CourseBuyActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("BuyBean", buyDataCourseAndClassEntity);
            intent.putExtras(b);
            startActivity(intent);
            // Course orders leave here, so the shared extras below are used only for the other
            // types.
            return;
        }

        // Types are compared case-sensitively; "Test" also opens AccountRechargeActivity.
        if (orderType.equals("ACCOUNT")) {
//            充值
            intent.setClass(getContext(), AccountRechargeActivity.class);
        }
//            会员
        if (orderType.equals("MEMBER")) {
            intent.setClass(getContext(), MemberBuyActivity.class);
        }
//        测试
        if (orderType.equals("Test")) {
            intent.setClass(getContext(), AccountRechargeActivity.class);
        }

        Bundle b = new Bundle();
        // Other screens get the whole entity under "aneworder", the type under "type_pay" and the
        // marker "anew".
        b.putSerializable("aneworder", entity);
        b.putString("type_pay", orderType);
        b.putString("anew", "anew");
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread, so the list and adapter can be touched directly.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent message) {
        switch (message.type) {
//            通知我的订单自动刷新页面
            case "payzf":
                // Skips the reload if initData has not yet created the list and adapter.
                if (orderList!=null&&orderAdapter!=null){
                    currentPage=1;
                    orderList.clear();
                    orderAdapter.notifyDataSetChanged();
                    getNetData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.bt_order_cancel:
                // The order id is sent as a string along with the position, which
                // cancelOrderResponse uses to remove the row.
                mPresenter.cancelOrder(String.valueOf(orderList.get(position).getOrderId()), position);
                break;
            case R.id.bt_order_pay:
                mPresenter.repayOrder(String.valueOf(orderList.get(position).getOrderId()), position);
                break;
        }
    }
}
