/*
 * Declares an interface with no members.
 */
package mireto.rongheng.activity.address;

public interface AddressInterface {



}
