/*
 * Sends address list, add, edit, delete and set-default requests, plus a city list request, each
 * as a string map through the inherited setRequestData. The JSON reply is parsed in a callback
 * before anything is passed to the view. Every request uses the Retrofit interface that
 * setAnInterface creates, so setAnInterface must run before any request method. The city list
 * request sends no userId and passes only the nested address list to dataAddressList, not the
 * whole entity to reseponseData.
 */
package mireto.rongheng.activity.address.presenter;

import java.util.HashMap;

import mireto.rongheng.activity.address.AddressContract;
import mireto.rongheng.activity.address.entity.AddressEntity;
import mireto.rongheng.activity.address.entity.AddressListEntity;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

/**
 * Each request sends token and tokenTime, parses the reply with gson, and on success hands it to
 * the view with a type code: 0 for list, 1 add, 2 edit, 3 delete, 5 default. On failure it toasts
 * the server message.
 */
public class AddressPresenter extends BasePresenterImpl<AddressContract.View> implements AddressContract.Presenter {

    private final String TAG = "TAG";
    /**
     * Stays null until setAnInterface runs; any request made before then dereferences null.
     */
    private ConfigurationApi configurationApi;

    /**
     * Creates the API interface through the shared RetrofitManager instance.
     */
    public void setAnInterface() {
        configurationApi = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetData() {
        // Map keys are the form field names the server reads. Token, tokenTime and userId come
        // from the static Constants values at call time.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        setRequestData(configurationApi.getAddressListData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                // gson is not declared here, so it is inherited. The success flag in the parsed
                // body, not the HTTP call alone, decides whether the view is updated.
                AddressEntity addressEntity = gson.fromJson(result, AddressEntity.class);
                boolean success = addressEntity.isSuccess();
                if (success) {
                    mView.reseponseData(addressEntity, 0);
                } else {
                    // On failure the view gets nothing, and only the server message is shown.
                    Utils.setToast(addressEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void addAddressData(String province, String city, String area, String details, String phone,
                               String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));

        // The values are stored exactly as given, and HashMap accepts a null for any of them.
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("details", details);
        map.put("phone", phone);
        map.put("name", name);

        setRequestData(configurationApi.getAddressAddData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                AddressEntity addressEntity = gson.fromJson(result, AddressEntity.class);
                boolean success = addressEntity.isSuccess();
                if (success) {
                    mView.reseponseData(addressEntity, 1);
                } else {
                    Utils.setToast(addressEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void editAddressData(
            String add_id,
            String province,
            String city,
            String area,
            String details,
            String phone,
            String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        // The "id" key carries the address being edited, and the other fields are its new values.
        map.put("id", add_id);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("details", details);
        map.put("phone", phone);
        map.put("name", name);

        setRequestData(configurationApi.getAddressEditData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                AddressEntity addressEntity = gson.fromJson(result, AddressEntity.class);
                boolean success = addressEntity.isSuccess();
                if (success) {
                    mView.reseponseData(addressEntity, 2);
                } else {
                    Utils.setToast(addressEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteAddressData(String add_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        // Delete sends only the session fields and the address id.
        map.put("id", add_id);
        setRequestData(configurationApi.getAddressDelData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                AddressEntity addressEntity = gson.fromJson(result, AddressEntity.class);
                boolean success = addressEntity.isSuccess();
                if (success) {
                    mView.reseponseData(addressEntity, 3);
                } else {
                    Utils.setToast(addressEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void defaultAddressData(String addressId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        // The "id" key holds the address to mark as default, sent with the same session fields.
        map.put("id", addressId);
        setRequestData(configurationApi.getAddressDefaultData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                AddressEntity addressEntity = gson.fromJson(result, AddressEntity.class);
                boolean success = addressEntity.isSuccess();
                if (success) {
                    mView.reseponseData(addressEntity, 5);
                } else {
                    // This path and the city list path show messages through ToastUtil.showShort
                    // instead of Utils.setToast.
                    ToastUtil.showShort(addressEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void getCityListData() {
        HashMap<String, String> map = new HashMap<>();
        // Only token and tokenTime are sent here, because the city list is not tied to a user.
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        setRequestData(configurationApi.getCityListData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String result) {
                AddressListEntity addressEntity = gson.fromJson(result, AddressListEntity.class);
                boolean success = addressEntity.isSuccess();
                if (success) {
                    // Unwraps entity and then addressList, and passes that nested list straight to
                    // the view.
                    mView.dataAddressList(addressEntity.getEntity().getAddressList());
                } else {
                    ToastUtil.showShort(addressEntity.getMessage());
                }
            }
        });
    }
}
