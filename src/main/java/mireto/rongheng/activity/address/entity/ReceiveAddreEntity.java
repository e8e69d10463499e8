package mireto.rongheng.activity.address.entity;

import java.io.Serializable;

/**
 * One receiving address. status is "default", "normal" or, on the client only, "del". Travels as
 * the "address_extra" extra.
 */
public class ReceiveAddreEntity implements Serializable {
    private int id;
    public String name;
    public String phone;
    private String address;
    private String province;
    private String city;
    private String county;
    public String status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }
}
