/*
 * Shows an order confirmation for a points-plus-cash purchase, opened with a three-entry product
 * array and embedding a BuyPublicFragment in frameLayout for payment. Loading is chained: once
 * Balance receives a balance value, the presenter fetches order info and hands it to getShopInfo,
 * which fills the item list, prices, the physical-item flag and the delivery address. The buy
 * button does nothing until that data exists and, for physical items, until an address is known;
 * it then pushes the order fields into the fragment and starts its purchase flow. Address picks
 * come back through onActivityResult, and completion opens the exchange record screen.
 */
package mireto.rongheng.activity.yingxiao.confirm_order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.address.activity.ReceiptAddressActivity;
import mireto.rongheng.activity.address.entity.ReceiveAddreEntity;
import mireto.rongheng.activity.buynowtwo.BuyPublicFragment;
import mireto.rongheng.activity.buynowtwo.BuyPublicInterfac;
import mireto.rongheng.activity.yingxiao.exchange_record.ExchangeRecordActivity;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopOrderInfoEntity;
import mireto.rongheng.adapter.ConfirmPayAdapter;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.DialogUtil;

public class ConfirmOrderActivity extends MVPBaseActivity<ConfirmOrderContract.View, ConfirmOrderPresenter> implements ConfirmOrderContract.View, BuyPublicInterfac, BuyPublicInterfac.CourseBuy {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.user_head_img)
    ImageView userHeadImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.jianshu_tv)
    TextView jianshuTv;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address_rl)
    RelativeLayout address_rl;
    @BindView(R.id.peisong_method_tv)
    TextView peisongMethodTv;
    @BindView(R.id.kuaidi_method_tv)
    TextView kuaidiMethodTv;


    @BindView(R.id.tv_confirm_jifen)
    TextView tvConfirmJifen;
    @BindView(R.id.youhuiquan_name)
    TextView youhuiquanName;


    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_read_tv)
    TextView priceReadTv;

    private ConfirmPayAdapter adapter;
    // courseId, count, number
    private String[] shopInfo;

    /**
     * Packs the array under the "shopInfo" extra that initData reads back; Balance later indexes
     * entries 0 to 2, so an array with fewer than three entries throws there.
     */
    public static void startActivity(Context activity, String[] shopInfo) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("shopInfo", shopInfo);

        activity.startActivity(intent);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("确认订单");
        shopInfo = getIntent().getStringArrayExtra("shopInfo");

        // Starts empty; getShopInfo replaces the contents with a one-item list once order data
        // arrives.
        adapter = new ConfirmPayAdapter(new ArrayList<ShopOrderInfoEntity.EntityBean.CommodityDtoBean>());


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The fragment must exist before any data or click arrives, since getShopInfo and the buy
        // button both push values into it.
        buyPublicFragment = new BuyPublicFragment();
        BuyPublicFragment.setArguments(buyPublicFragment, true, false);
        buyPublicFragment.setCourseBuy(this);
        buyPublicFragment.setFinish(this); //完成回调


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Using replace rather than add keeps a single payment fragment in frameLayout.
        fragmentTransaction.replace(R.id.frameLayout, buyPublicFragment);
        fragmentTransaction.commit();

    }

    @OnClick({R.id.address_rl, R.id.iv_back, R.id.enter_buy_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.address_rl:
                ReceiptAddressActivity.startCalling(this);
                break;

            case R.id.enter_buy_bt://确认支付
                // Clicks before order data loads, or for a physical item with no address yet, are
                // ignored silently.
                if (entityBean == null || (isShiWu && addressBean == null)) {
                    break;
                }
                String number = "";
                String addressId = "";
                // Non-physical items send an empty model number and an empty address id.
                if (isShiWu) {
                    number = entityBean.getModelNumber().getId();
                    addressId = addressBean.getId();
                }
                buyPublicFragment.setNumber(number);
                buyPublicFragment.setAddressId(addressId);
                buyPublicFragment.setCount(entityBean.getCount());
                buyPublicFragment.setTypeIDAndaccount(entityBean.getCommodityDto().getCourseId());
                buyPublicFragment.setType_pay("COMMODITY");
                buyPublicFragment.setTestCourseType(4);
                buyPublicFragment.buyButton();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 is handled; the chosen address arrives as a ReceiveAddreEntity
        // under "address_extra".
        if (requestCode == 1001) {
            // Updates only for physical items; a user with no saved address gets the chosen one.
            // Province, city and area are stored, but only name, phone and address are shown.
            if (isShiWu && data != null) {
                // This null check is what unblocks the buy guard in onViewClicked when getShopInfo
                // returned early for lack of addresses.
                if (addressBean == null) {
                    addressBean = new ShopOrderInfoEntity.EntityBean.UserAddressListBean();
                }
                ReceiveAddreEntity entity = (ReceiveAddreEntity) data.getSerializableExtra("address_extra");
                // The id is turned into a string by concatenation, the same way getShopInfo copies
                // it.
                addressBean.setId("" + entity.getId());
                addressBean.setName(entity.getName());
                addressBean.setPhone(entity.getPhone());
                addressBean.setAddress(entity.getAddress());
                addressBean.setProvince(entity.getProvince());
                addressBean.setCity(entity.getCity());
                addressBean.setArea(entity.getCounty());
                nameTv.setText(addressBean.getName());
                phoneTv.setText(addressBean.getPhone());
                addressTv.setText(addressBean.getAddress());
            }
        }
    }

    @Override
    public void showDialog() {

        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.cancelLoadingDialog();

    }

    @Override
    public void getShopInfo(ShopOrderInfoEntity shopOrderInfoEntity) {
        Log.e("TAG", "getShopInfo: " + shopOrderInfoEntity.getEntity().getMoney());
        entityBean = shopOrderInfoEntity.getEntity();
        //显示商品信息
        List<ShopOrderInfoEntity.EntityBean.CommodityDtoBean> beanList = new ArrayList<>();
        ShopOrderInfoEntity.EntityBean.CommodityDtoBean entity = shopOrderInfoEntity.getEntity().getCommodityDto();
        // The order count is copied into the commodity's amount so the single adapter row carries
        // it.
        entity.setAmount(shopOrderInfoEntity.getEntity().getCount());
        beanList.add(entity);
        adapter.setNewData(beanList);

        // Available points come from the user account nested in the same response.
        tvConfirmJifen.setText("可用" + entityBean.getUserAccount().getIntegralAmount() + "积分");

        priceTv.setText(shopOrderInfoEntity.getEntity().getIntegral() + "积分 + ￥" + shopOrderInfoEntity.getEntity().getMoney());

        // Cash due is money minus balance minus a third term fixed at zero, floored at 0: money
        // "100" with balance "30" shows ￥70.00, while balance "150" gives -50 and shows ￥0.00.
        // Both strings must parse as numbers or parseDouble throws NumberFormatException.
        double priceReal = Double.parseDouble(shopOrderInfoEntity.getEntity().getMoney()) - Double.parseDouble(this.balance) - Double.parseDouble("0");
        if (priceReal < 0) {
            priceReal = 0;
        }
        priceReadTv.setText(shopOrderInfoEntity.getEntity().getIntegral() + "积分 + " + String.format("￥%.2f", priceReal));

        // The fragment receives the same three amounts as strings, keeping its price in step with
        // the displayed one.
        buyPublicFragment.setOrderInfoPrice(String.valueOf(shopOrderInfoEntity.getEntity().getMoney()), this.balance, "0");

        //判断是否是实物商品
        if (shopOrderInfoEntity.getEntity().getCommodityDto().getCommodityClass().equals("1")) {
            // Only commodityClass "1" counts as non-physical; every other value sets isShiWu,
            // which switches on the address handling below and the address check in onViewClicked.
            isShiWu = false;
        } else {
            isShiWu = true;
        }

        if (isShiWu) {
            // With no saved addresses the method returns here, leaving addressBean unchanged (null
            // on first load) and the address row visible, so buying waits for a pick in
            // onActivityResult.
            if (shopOrderInfoEntity.getEntity().getUserAddressList() == null || shopOrderInfoEntity.getEntity().getUserAddressList().size() < 1) {
                return;
            }
            // A fresh bean receives only id, address, name and phone from the first entry whose
            // status is "default"; other fields such as status stay unset.
            addressBean = new ShopOrderInfoEntity.EntityBean.UserAddressListBean();
            boolean hasDefault = false;

            Log.e("TAG", "getShopInfo: " + "地址信息");

            for (ShopOrderInfoEntity.EntityBean.UserAddressListBean userAddressListBean : shopOrderInfoEntity.getEntity().getUserAddressList()) {
                if ("default".equals(userAddressListBean.getStatus())) {
                    addressBean.setId("" + userAddressListBean.getId());
                    addressBean.setAddress(userAddressListBean.getAddress());
                    addressBean.setName(userAddressListBean.getName());
                    addressBean.setPhone(userAddressListBean.getPhone());
                    hasDefault = true;
                    break;
                }
            }

            Log.e("TAG", "getShopInfo: " + "地址信息" + addressBean.getStatus());
            // no default address: fall back to the first one
            if (!hasDefault) {
                // Here the list element itself becomes addressBean, so later edits in
                // onActivityResult modify that element directly.
                addressBean = shopOrderInfoEntity.getEntity().getUserAddressList().get(0);
            }
            Log.e("TAG", "getShopInfo: " + "地址信息" + addressBean.getStatus());


            nameTv.setText(addressBean.getName());
            phoneTv.setText(addressBean.getPhone());
            addressTv.setText(addressBean.getAddress());
        } else {
            // Hiding the row also removes the only way to open the address picker.
            address_rl.setVisibility(View.GONE);
        }


    }

    /**
     * Opens the exchange record screen and closes this one, so back navigation skips the finished
     * order.
     */
    @Override
    public void FinlishActivity() {
        startActivity(new Intent(this, ExchangeRecordActivity.class));
        finish();
    }

    /**
     * Deducted from the cash price in getShopInfo; stays "0" until Balance overwrites it.
     */
    private String balance = "0";
    /**
     * Null until the first successful load, which the buy guard relies on.
     */
    private ShopOrderInfoEntity.EntityBean entityBean;
    private BuyPublicFragment buyPublicFragment;
    /**
     * Decided in getShopInfo; false before any data loads.
     */
    private boolean isShiWu = false;
    /**
     * Holds a copy of the default address, the first listed address itself, or a bean filled from
     * the picker.
     */
    private ShopOrderInfoEntity.EntityBean.UserAddressListBean addressBean = null;

    /**
     * The only place the order-info request starts, so no order data appears until a balance
     * arrives; each call refetches with shopInfo entries 0 to 2 and re-renders the screen.
     */
    @Override
    public void Balance(String s) {
        balance = s;
        mPresenter.getConfirmData(shopInfo[0], shopInfo[1], shopInfo[2]);
    }
}
