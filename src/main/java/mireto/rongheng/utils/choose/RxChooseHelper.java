/*
 * Empty class declaring no fields, constructors or methods.
 */
package mireto.rongheng.utils.choose;

public class RxChooseHelper {

}
