/*
 * Sets the contract between the address screens and AddressPresenter. The presenter fetches the
 * saved-address list or the region list and sends add, edit, delete and set-default requests. The
 * view shows or hides loading and receives the result.
 */
package mireto.rongheng.activity.address;

import java.util.List;

import mireto.rongheng.activity.address.entity.AddressEntity;
import mireto.rongheng.activity.address.entity.AddressListEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

/**
 * Describe: 地址接口
 */
public class AddressContract {

  public interface View extends BaseView {
    void showLoading();
    void hideLoading();
    void dataAddressList(List<AddressListEntity.EntityBean.AddressListBean> address);
    /**
     * The tag tells which request answered: the screens read 0 for the list, 1 for add, 2 for
     * edit, 3 for delete and 5 for default.
     */
    void reseponseData(AddressEntity addressEntity , int tag);
  }

  public interface Presenter extends BasePresenter<View> {
    void getNetData();
    void addAddressData(String province, String city, String county, String address, String phone, String name);
    void editAddressData(String id,String province, String city, String county, String address, String phone, String name);
    void getCityListData();
    void deleteAddressData(String id);
    void defaultAddressData(String id);
  }
}
