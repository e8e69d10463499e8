/*
 * Contract for a presenter that is given an account balance as a string.
 */
package mireto.rongheng.activity.buynowtwo;

public interface BasePresenter
{
    /**
     * 设置余额
     */
     void setBalance(String balance);
}
