/*
 * Callbacks a payment fragment uses to close its host screen and pass back a balance.
 */
package mireto.rongheng.activity.buynowtwo;

public interface BuyPublicInterfac
{
    /*最外面的要继承的接口*/
    void FinlishActivity();
/*里面嵌套的接口，用来传递余额*/
    interface CourseBuy
    {
        /**
         * 设置余额
         */
        void Balance(String balance);
    }
}
