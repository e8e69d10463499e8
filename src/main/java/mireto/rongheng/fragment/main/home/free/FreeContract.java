/*
 * Declares the paired presenter and view for the free-content list: the presenter builds its API,
 * fetches pages by type and opens course details, while the view shows progress and receives raw
 * responses.
 */
package mireto.rongheng.fragment.main.home.free;

import android.app.Activity;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class FreeContract
{
	interface Presenter extends BasePresenter<View>
	{
		void first();

		void getNetData(int currentPage, String type);

		void getCourseDetailsData(Activity context, String courseId);
	}

	interface View extends BaseView
	{
		void showProgressDialog();

		void exitProgressDialog();

		void getNetData(String response);
	}
}
