/*
 * Lets the user create a shipping address, or edit one passed in the intent, and submits it
 * through AddressPresenter. The title text set in initData is read back in onAddress to choose
 * between add and edit. Tapping the area field fetches the region list, which dataAddressList
 * turns into a province, city and district tree for MyWheelLocationDialog; the dialog's choice
 * fills locatoins. When an add or edit is answered, reseponseData posts an EventBus event and
 * closes the screen.
 */
package mireto.rongheng.activity.address.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.activity.address.AddressContract;
import mireto.rongheng.activity.address.dialog.MyWheelLocationDialog;
import mireto.rongheng.activity.address.entity.AddressEntity;
import mireto.rongheng.activity.address.entity.AddressListEntity;
import mireto.rongheng.activity.address.entity.ReceiveAddreEntity;
import mireto.rongheng.activity.address.entity.WheelLocationEntity;
import mireto.rongheng.activity.address.presenter.AddressPresenter;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 输入收货地址
 */
public class InputReceiveAddressActivity extends MVPBaseActivity<AddressContract.View, AddressPresenter>
        implements AddressContract.View , MyWheelLocationDialog.OnDialogWheelLocationListener {


    /**
     * Intent key for the address to edit; ReceiptAddressActivity returns its chosen address under
     * the same literal.
     */
    private static final String ADDRESS_EXTRA = "address_extra";
    @BindView(R.id.et_name)
    EditText mNameView;
    @BindView(R.id.et_phone)
    EditText mPhoneView;
    @BindView(R.id.tv_area)
    TextView mAreaView;
    @BindView(R.id.et_detail)
    EditText mDetailView;
    @BindView(R.id.m_iv_back)
    ImageView mIvBack;
    @BindView(R.id.m_tv_text)
    TextView mTvText;
    private MyWheelLocationDialog myWheelLocationDialog;
    /**
     * 省 0 市 1 区/县 2
     */
    private String[] locatoins = new String[3];
    /**
     * Set once the region list has been handed to the dialog, so later area taps open the dialog
     * without another request.
     */
    private boolean isLocation = false;
    /**
     * Null in create mode; in edit mode its id is sent with the edit request.
     */
    private ReceiveAddreEntity mReceiveAddreEntity;

    public InputReceiveAddressActivity() {

    }

    public static void startCalling(Context context) {
        Intent starter = new Intent(context, InputReceiveAddressActivity.class);
        context.startActivity(starter);
    }

    public static void startCalling(Context context , ReceiveAddreEntity receiveAddreEntity) {
        Intent starter = new Intent(context, InputReceiveAddressActivity.class);

        starter.putExtra(ADDRESS_EXTRA,receiveAddreEntity);
        context.startActivity(starter);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_receipt_address;
    }

    @Override
    public void initData() {
        mPresenter.setAnInterface();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myWheelLocationDialog = new MyWheelLocationDialog(this);
        // The two-argument startCalling puts this extra; without it the entity is null and the
        // create title is used.
        mReceiveAddreEntity = (ReceiveAddreEntity) getIntent().getSerializableExtra(ADDRESS_EXTRA);
        if(mReceiveAddreEntity!=null){
            mTvText.setText("修改收货地址");
            fillData(mReceiveAddreEntity);
        } else{
            mTvText.setText("新建收货地址");
        }
        myWheelLocationDialog.setDialogWheelLocationListener(this);
    }

    /**
     * Splits the stored address on single spaces. Every part but the last, each followed by a
     * space, becomes the area text, and the last part becomes the detail, so "P C D street" gives
     * "P C D " and "street". locatoins gets the entity's province, city and county so an unchanged
     * edit resends them.
     */
    private void fillData(ReceiveAddreEntity receiveAddreEntity) {
        mNameView.setText(receiveAddreEntity.getName());
        mPhoneView.setText(receiveAddreEntity.getPhone());
        String[] split = receiveAddreEntity.getAddress().split(" ");
        String area = "";
        for(int a = 0;a<split.length-1;a++){
            area+=(split[a]+" ");
        }
        mAreaView.setText(area);
        mDetailView.setText(split[split.length-1]);
        locatoins[0] = receiveAddreEntity.getProvince();
        locatoins[1] = receiveAddreEntity.getCity();
        locatoins[2] = receiveAddreEntity.getCounty();
    }


    public void onAddress(View view) {

        switch (view.getId()){
            case R.id.tv_area:
                // The first tap only requests the region list; the dialog opens on a later tap,
                // since dataAddressList fills it without showing it.
                if(isLocation){
                    myWheelLocationDialog.show();
                } else {
                    mPresenter.getCityListData();
                }
                break;
            case R.id.tv_newaddress:

                // Any other title shows an error toast and sends nothing.
                if(TextUtils.equals(mTvText.getText(),"新建收货地址")){
                    //是否为新建
                    mPresenter.addAddressData(locatoins[0], locatoins[1],locatoins[2],mDetailView.getText().toString().trim(),
                            mPhoneView.getText().toString().trim(),mNameView.getText().toString().trim());
                } else if(TextUtils.equals(mTvText.getText(),"修改收货地址")){
                    mPresenter.editAddressData(String.valueOf(mReceiveAddreEntity.getId()),locatoins[0], locatoins[1],locatoins[2],mDetailView.getText().toString().trim(),
                            mPhoneView.getText().toString().trim(),mNameView.getText().toString().trim());

                }else {
                    ToastUtil.showShort("数据异常");
                }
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

    @Override
    public void dataAddressList(List<AddressListEntity.EntityBean.AddressListBean> address) {
        isLocation = true;
        List<WheelLocationEntity.EntityBean> entityList = new ArrayList<>();
        WheelLocationEntity.EntityBean entityBean = null;
        // Relies on the flat list's order. A level 1 entry starts a province, a level 2 entry
        // becomes a city of the latest province, a level 3 entry becomes a district of the latest
        // city, and other levels are skipped. areaList indexes that latest city: it is reset to -1
        // per province and raised per city. For example, levels 1,2,3,3,2,3 give one province
        // whose first city has two districts and whose second city has one.
        int areaList = -1;
        //完善数据
        for(int a = 0; a < address.size(); a++){
            AddressListEntity.EntityBean.AddressListBean addressListBean = address.get(a);
            if(addressListBean.getArealevel() == 1){
                //省
                entityBean = new WheelLocationEntity.EntityBean();
                entityBean.setId(addressListBean.getId());
                entityBean.setName(addressListBean.getName());
                entityBean.setCity(new ArrayList<WheelLocationEntity.EntityBean.CityBean>());
                entityList.add(entityBean);
                areaList = -1;
            }  else if(addressListBean.getArealevel() == 2){
                //市
                WheelLocationEntity.EntityBean.CityBean city = new WheelLocationEntity.EntityBean.CityBean();
                city.setId(addressListBean.getId());
                city.setName(addressListBean.getName());
                city.setArea(new ArrayList<WheelLocationEntity.EntityBean.CityBean.AreaBean>());
                entityBean.getCity().add(city);
                areaList++;
            } else if(addressListBean.getArealevel() == 3){
                //区、县
                WheelLocationEntity.EntityBean.CityBean.AreaBean areaBean = new WheelLocationEntity.EntityBean.CityBean.AreaBean();
                areaBean.setId(addressListBean.getId());
                areaBean.setName(addressListBean.getName());
                entityBean.getCity().get(areaList).getArea().add(areaBean);
            }

        }
        myWheelLocationDialog.setWheelLocationDate(entityList);

    }

    @Override
    public void reseponseData(AddressEntity addressEntity, int tag) {
        // Tag 1 answers an add and tag 2 an edit. ReceiptAddressActivity reloads its list on
        // either event, and the screen closes for every tag.
        switch (tag){
            case 1:
                EventBus.getDefault().post(new MessageEvent("刷新地址","addressAdd"));

                break;
            case 2:
                EventBus.getDefault().post(new MessageEvent("刷新地址","addressEdit"));
                break;
        }
        finish();
    }

    @Override
    public void onDialogWheelLocation(String position, int... selectPos) {
        mAreaView.setText(position);
        locatoins[0] = ""+selectPos[0];
        locatoins[1] = ""+selectPos[1];
        locatoins[2] = ""+selectPos[2];

        myWheelLocationDialog.dismiss();
    }
}
