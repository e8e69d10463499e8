/*
 * Declares no members; the countdown screen implements it as a marker.
 */
package mireto.rongheng.activity.yingxiao.count_down_test;

public interface CountDownApi {

}
