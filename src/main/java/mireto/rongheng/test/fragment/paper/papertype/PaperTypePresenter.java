/*
 * Presenter for the paper type page, adding nothing to BasePresenterImpl.
 */
package mireto.rongheng.test.fragment.paper.papertype;

import mireto.rongheng.mvp.BasePresenterImpl;

public class PaperTypePresenter extends BasePresenterImpl<PaperTypeContract.View>implements PaperTypeContract.Presenter
{

}
