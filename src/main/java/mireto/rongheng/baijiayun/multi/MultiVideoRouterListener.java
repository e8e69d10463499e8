package mireto.rongheng.baijiayun.multi;

/**
 * Declares no members, so an implementing class needs no methods.
 */
public interface MultiVideoRouterListener {
}
