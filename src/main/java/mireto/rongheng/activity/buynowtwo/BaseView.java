/*
 * Contract for a view that is handed a presenter typed as a BuyPublicFragment.
 */
package mireto.rongheng.activity.buynowtwo;

public interface BaseView<T extends BuyPublicFragment> {
    void setPresenter(T presenter);
}
