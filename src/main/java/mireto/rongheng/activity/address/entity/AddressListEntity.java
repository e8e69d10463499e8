/*
 * A read-only holder for the region reply. Its fields are private and have only getters, so
 * instances arrive filled by whatever deserializes the reply. The region list is flat, and each
 * entry carries only an id, a name and a level. Any province, city and district nesting has to be
 * rebuilt from these entries.
 */
package mireto.rongheng.activity.address.entity;

import java.util.List;

/**
 * Reply of /webapp/address/city/list: every region in one flat list, arealevel 1 province, 2 city,
 * 3 district.
 */
public class AddressListEntity {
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
        private List<AddressListBean> addressList;

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        public static class AddressListBean {
            private int id;
            private String name;
            /**
             * The level is the only link to the hierarchy; no parent id is kept.
             */
            private int arealevel;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getArealevel() {
                return arealevel;
            }
        }
    }
}
