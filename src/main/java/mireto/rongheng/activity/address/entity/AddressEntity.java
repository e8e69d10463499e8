package mireto.rongheng.activity.address.entity;

import java.util.List;

/**
 * Reply of /webapp/my/address and of the address add, edit, delete and default calls: the user's
 * receiving addresses.
 */
public class AddressEntity {
    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ReceiveAddreEntity> addressList;

        public List<ReceiveAddreEntity> getAddressList() {
            return addressList;
        }
    }
}
