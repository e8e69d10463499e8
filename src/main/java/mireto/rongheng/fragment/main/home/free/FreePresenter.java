/*
 * Presenter for the free-content list. first creates the API object that both requests share. Page
 * responses go back to the view as raw strings, and course-detail responses open the detail screen
 * directly.
 */
package mireto.rongheng.fragment.main.home.free;

import android.app.Activity;

import java.util.HashMap;

import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

public class FreePresenter extends BasePresenterImpl<FreeContract.View> implements FreeContract.Presenter
{
	private ConfigurationApi freeInterface;

	@Override
	public void first()
	{
		// Both request methods use freeInterface, so this must be called before either of them.
		freeInterface = RetrofitManager.getInstance().create();
	}

	@Override
	public void getNetData(int currentPage, String type)
	{
		setRequestData(freeInterface.getHomeNetData(String.valueOf(currentPage), type), false, new OnResponseBodyListener()
		{
			@Override
			public void onRequestBodyListener(String responsebody)
			{
				mView.getNetData(responsebody);
			}
		});
	}

	@Override
	public void getCourseDetailsData(final Activity context, String courseId)
	{
		// The detail request carries the stored token, its time, the tapped course id and the user
		// id as form values.
		HashMap<String, String> initData = new HashMap<>();
		initData.put("token", Constants.getToken());
		initData.put("tokenTime", Constants.getTime());
		initData.put("courseId", courseId);
		initData.put("userId", String.valueOf(Constants.ID));
		setRequestData(freeInterface.getCourseData(initData), new OnResponseBodyListener()
		{
			@Override
			public void onRequestBodyListener(String responsebody)
			{
				// context is final so the anonymous listener can use it to start the detail screen
				// with the raw body.
				CourseDetailsActivity.startCourseDetailsActivity(context, responsebody);
			}
		});

	}
}
