/*
 * Declares the presenter and view for the recommend tab: the presenter sets up its API and fetches
 * one unpaged response, which the view receives raw.
 */
package mireto.rongheng.fragment.main.home.recommend;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class RecommendContract
{
	interface Presenter extends BasePresenter<View>
	{
		void first();

		void getNetData();
	}

	interface View extends BaseView
	{
		void showProgressDialog();

		void exitProgressDialog();

		void onResponse(String response);
	}
}
