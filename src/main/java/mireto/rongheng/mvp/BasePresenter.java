/*
 * Contract for presenters that bind to a BaseView and later release it.
 */
package mireto.rongheng.mvp;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

}
