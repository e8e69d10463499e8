/*
 * Plain data holder for one address-region entry with an id, code, name and parent id, printable
 * through toString.
 */
package mireto.rongheng.activity.coupon.dialog;

public class AddressEntity {
    public int id;
    public String code;
    public String name;
    public int parentId;
    @Override
    public String toString() {
        return "AddressEntity{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", parentId=" + parentId +
                '}';
    }
}
