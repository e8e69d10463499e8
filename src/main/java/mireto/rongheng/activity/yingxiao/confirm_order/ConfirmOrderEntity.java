/*
 * Plain data holder with five public fields and no behaviour.
 */
package mireto.rongheng.activity.yingxiao.confirm_order;

public class ConfirmOrderEntity {
    public int id;
    public String logo;
    public int name;
    public int count;
    public int price;
}
