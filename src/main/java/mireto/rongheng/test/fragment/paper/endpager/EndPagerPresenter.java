/*
 * Presenter for the end page, adding nothing to BasePresenterImpl.
 */
package mireto.rongheng.test.fragment.paper.endpager;

import mireto.rongheng.mvp.BasePresenterImpl;

public class EndPagerPresenter extends BasePresenterImpl<EndPagerContract.View>implements EndPagerContract.Presenter
{

}
