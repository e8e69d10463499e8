/*
 * Shows the user's shipping addresses in a list and lets them pick, edit, set as default or swipe
 * away an entry. initData wires the adapter, start-direction swiping and listeners, then asks
 * AddressPresenter for the list, which arrives in reseponseData under tag 0. Tapping a row returns
 * that address to the caller as result 1001 and closes the screen. Creating or editing opens
 * InputReceiveAddressActivity, whose EventBus events make this screen request the list again.
 */
package mireto.rongheng.activity.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.activity.address.AddressContract;
import mireto.rongheng.activity.address.entity.AddressEntity;
import mireto.rongheng.activity.address.entity.AddressListEntity;
import mireto.rongheng.activity.address.entity.ReceiveAddreEntity;
import mireto.rongheng.activity.address.presenter.AddressPresenter;
import mireto.rongheng.activity.coupon.adapter.ReceiptAddressAdapter;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.view.MyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 收货地址
 */
public class ReceiptAddressActivity extends MVPBaseActivity<AddressContract.View, AddressPresenter>
        implements AddressContract.View, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnItemSwipeListener {


    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.m_tv_title)
    TextView m_tv_title;
    private ReceiptAddressAdapter mAdapter;
    private MyDialog myDialog;
    /**
     * Set from each tag 0 response.
     */
    private List<ReceiveAddreEntity> addressList;

    public ReceiptAddressActivity() {

    }

    /**
     * Starts for a result with request code 1001; onItemClick answers with result code 1001 as
     * well.
     */
    public static void startCalling(Activity context) {
        Intent starter = new Intent(context, ReceiptAddressActivity.class);
        context.startActivityForResult(starter, 1001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_address;
    }

    @Override
    public void initData() {
        mPresenter.setAnInterface();
        m_tv_title.setText("我的收货地址");

        // Registered here and unregistered in onDestroy, so onEventAddChange receives events while
        // the screen exists.
        EventBus.getDefault().register(this);
        //初始化 recycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ReceiptAddressAdapter(new ArrayList<ReceiveAddreEntity>());
        mRecyclerView.setAdapter(mAdapter);
        //item可滑动
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);
        // Limits swiping to the start direction; a completed swipe reaches onItemSwiped.
        callback.setSwipeMoveFlags(ItemTouchHelper.START);
        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(this);
        mPresenter.getNetData();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void onNewaddress(View view) {
        InputReceiveAddressActivity.startCalling(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reuses the launching intent to carry the chosen address under address_extra, the same
        // key InputReceiveAddressActivity reads for its extra.
        Intent intent = getIntent();
        intent.putExtra("address_extra", mAdapter.getItem(position));
        setResult(1001, intent);
        finish();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.default_address_ll:
                // Tapping the current default does nothing, so no request is sent.
                if ("default".equals(mAdapter.getItem(position).status)) {
                    return;
                }
                // Every entry except those marked del is reset to normal. Then the tapped one
                // becomes default and the list redraws before the request is sent, so the screen
                // changes without waiting for the answer.
                List<ReceiveAddreEntity> data = mAdapter.getData();
                for (ReceiveAddreEntity datum : data) {
                    if (datum.status.equals("del")) {
                        continue;
                    }
                    datum.status = "normal";
                }

                mAdapter.getItem(position).status = "default";
                mAdapter.notifyDataSetChanged();
                //请求网络
                mPresenter.defaultAddressData("" + mAdapter.getItem(position).getId());
                break;
            case R.id.edit_address_ll:

                ReceiveAddreEntity adapterItem = mAdapter.getItem(position);
                // Opens the editor with this entry; when it saves, its addressEdit event triggers
                // a reload here.
                InputReceiveAddressActivity.startCalling(this, adapterItem);


                break;
        }
    }

    @Override
    public void showLoading() {
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogUtil.cancelLoadingDialog();
    }

    /**
     * This screen never requests the region list, so nothing is done.
     */
    @Override
    public void dataAddressList(List<AddressListEntity.EntityBean.AddressListBean> address) {

    }

    @Override
    public void reseponseData(AddressEntity addressEntity, int tag) {
        // Tag 0 replaces the adapter data with the fetched list. Tags 3 and 5 answer a delete and
        // a set-default with a toast of the response's message. Other tags, such as the add and
        // edit answers handled by InputReceiveAddressActivity, are ignored.
        switch (tag) {
            case 0:
                addressList = addressEntity.getEntity().getAddressList();
                mAdapter.setNewData(addressEntity.getEntity().getAddressList());
                break;
            case 3: {
                //删除地址
                ToastUtil.showShort(addressEntity.getMessage());
            }
            break;
            case 5:
                //设置默认地址
                ToastUtil.showShort(addressEntity.getMessage());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddChange(MessageEvent event) {
        // Delivered on the main thread; reloads the list for the two event types
        // InputReceiveAddressActivity posts after an add or an edit, and ignores any other
        // MessageEvent.
        if (TextUtils.equals(event.type, "addressAdd") || TextUtils.equals(event.type, "addressEdit")) {
            mPresenter.getNetData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The other swipe callbacks are required by OnItemSwipeListener and do nothing here.
     */
    @Override
    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
    }

    @Override
    public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
        // Sends a delete for the swiped item before the adapter removes it.
        mPresenter.deleteAddressData("" + mAdapter.getItem(pos).getId());
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
    }
}
