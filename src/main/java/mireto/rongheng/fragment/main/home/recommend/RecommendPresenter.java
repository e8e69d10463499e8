/*
 * Presenter for the recommend tab. first creates the API object, and getNetData, which needs it,
 * sends the no-argument home request and passes the raw body to the view's onResponse.
 */
package mireto.rongheng.fragment.main.home.recommend;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;

public class RecommendPresenter extends BasePresenterImpl<RecommendContract.View> implements RecommendContract.Presenter
{
	private ConfigurationApi configurationApi;

	@Override
	public void first()
	{
		configurationApi = RetrofitManager.getInstance().create();
	}

	@Override
	public void getNetData()
	{
		setRequestData(configurationApi.getHomeNetData(), new OnResponseBodyListener()
		{
			@Override
			public void onRequestBodyListener(String responsebody)
			{
				mView.onResponse(responsebody);
			}
		});
	}

}
