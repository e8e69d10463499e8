/*
 * Shows a paged, pull-to-refresh list of free items for one category, passed as the "type"
 * argument. initData calls the presenter to create its API, then requests page 1. Pull-to-refresh
 * clears the list and requests page 1 again. Load-more requests the next page. Each raw response
 * comes back through getNetData, which stops the active indicator, checks the success flag, and
 * hands successful bodies to parseData. parseData appends the rows, records the page count and
 * toggles load-more. Tapping a row asks the presenter to open that course's details.
 */
package mireto.rongheng.fragment.main.home.free;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.adapter.HomeFreeAdapter;
import mireto.rongheng.entity.MyFreeEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeFragment extends MVPBaseFragment<FreeContract.View, FreePresenter> implements FreeContract.View, BaseQuickAdapter.OnItemClickListener
{
	@BindView(R.id.easylayout) EasyRefreshLayout easylayout;
	@BindView(R.id.rv_free_view) RecyclerView rvFreeView;
	@BindView(R.id.ll_course_none) LinearLayout llCourseNone;
	@BindView(R.id.tt_course_none) TextView ttCourseNone;
	/**
	 * Read from the "type" argument and sent with every page request; when the list is empty it
	 * chooses the empty-state text for COURSE, LIVE or PACKAGE.
	 */
	private String type = "";
	private Unbinder unbinder;
	private ProgressDialog progressDialog;
	private List<MyFreeEntity.EntityBean> entity;
	private HomeFreeAdapter adapter;
	/**
	 * Taken from the page info of each successful response; it stays 0 until the first one
	 * arrives, so a load-more gesture before then requests nothing.
	 */
	private int totalPageSize;
	/**
	 * Last page merged into the list; it advances only after a successful load-more response, so
	 * after a failed one the next gesture asks for the same page again.
	 */
	private int currentPage = 1;
	private int TYPE_NORMAL = 0;
	private int TYPE_REFRESH = 1;
	private int TYPE_LOADMORE = 2;
	private int typeStatus = TYPE_NORMAL;// 0=正常  1=下拉刷新  2=上拉加载


	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_free;
	}

	@Override
	public void initData()
	{
		// Has to run before any request, because the presenter creates the API object it calls
		// here.
		mPresenter.first();

		type = getArguments().getString("type");

		// The returned Unbinder is kept so onDestroyView can clear the bound views.
		unbinder = ButterKnife.bind(this, view);

		progressDialog = new ProgressDialog(getContext());
		entity = new ArrayList<>();
		// The adapter is built over entity, which onItemClick indexes by position and onRefreshing
		// clears.
		adapter = new HomeFreeAdapter(R.layout.item_course, entity);

		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		rvFreeView.setLayoutManager(manager);
		rvFreeView.setAdapter(adapter);

		adapter.setOnItemClickListener(this);

		if (NetUtil.getNetWorkState(getContext()) > NetUtil.NETWORK_NONE)
		{
			mPresenter.getNetData(currentPage, type);
		} else
		{
			Utils.setToast("网络开小差了，请重试一下！");
		}
		easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent()
		{
			@Override
			public void onLoadMore()
			{
				// currentPage starts at 1. With totalPageSize 3, pages 2 and 3 are requested, and
				// then further load-more gestures request nothing.
				if (currentPage < totalPageSize)
				{
					typeStatus = TYPE_LOADMORE;
					mPresenter.getNetData(currentPage + 1, type);
				} else
				{
					easylayout.loadMoreComplete();
				}
			}

			@Override
			public void onRefreshing()
			{
				typeStatus = TYPE_REFRESH;
				// Clearing before the request keeps page 1 from landing after stale rows;
				// resetting currentPage makes later load-more count from page 1 again.
				entity.clear();
				adapter.notifyDataSetChanged();
				currentPage = 1;
				if (NetUtil.getNetWorkState(getContext()) > NetUtil.NETWORK_NONE)
				{
					mPresenter.getNetData(currentPage, type);
				} else
				{
					Utils.setToast("网络开小差了，请重试一下！");
					// No request was sent, so no response will stop the spinner; it is stopped
					// here.
					easylayout.refreshComplete();
				}
			}
		});
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void showProgressDialog()
	{
		Utils.showProgressDialog(progressDialog);
	}


	@Override
	public void exitProgressDialog()
	{
		//隐藏加载框
		Utils.exitProgressDialog(progressDialog);
		// Ends whichever indicator the layout reports as active, independent of typeStatus.
		if (easylayout.isRefreshing())
		{
			easylayout.refreshComplete();
		} else if (easylayout.isLoading())
		{
			easylayout.loadMoreComplete();
		}
	}

	//数据
	@Override
	public void getNetData(String response)
	{
		// The indicator matching the last gesture is stopped before parsing, so it stops even when
		// the body is not JSON or reports failure.
		if (typeStatus == TYPE_REFRESH)
		{
			easylayout.refreshComplete();
		} else if (typeStatus == TYPE_LOADMORE)
		{
			easylayout.loadMoreComplete();
		}

		try
		{
			JSONObject jsonObject = new JSONObject(response);
			String message = jsonObject.getString("message");
			boolean success = jsonObject.getBoolean("success");
			if (success)
			{
				if (typeStatus == TYPE_LOADMORE)
				{
					// Example: currentPage is 1 and load-more requested page 2; on success
					// currentPage becomes 2. Refresh and first-load responses leave it unchanged.
					currentPage++;
				}
				parseData(response);
			} else
			{
				Utils.setToast(message);
			}
		} catch (JSONException e)
		{
			// A body that is not JSON, or lacks message or success, ends here; nothing is shown
			// and the list is left as it was.
			e.printStackTrace();
		}
	}

	private void parseData(String response)
	{
		Gson gson = new Gson();
		MyFreeEntity myFreeEntity = gson.fromJson(response, MyFreeEntity.class);
		List<MyFreeEntity.EntityBean> entityBeanList = myFreeEntity.getEntity();

		MyFreeEntity.PageBean page = myFreeEntity.getPage();
		totalPageSize = page.getTotalPageSize();
		boolean last = page.isLast();
		// The server's last-page flag turns load-more off; otherwise it is turned back on, for
		// example after a refresh that follows the last page.
		if (last)
		{
			easylayout.setLoadMoreModel(LoadModel.NONE);
		} else
		{
			easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
		}
		adapter.addData(entityBeanList);
		// An empty entity list shows the empty view; a type other than the three cases below
		// leaves the text as it was.
		if (entity != null && entity.size() > 0)
		{
			llCourseNone.setVisibility(View.GONE);
		} else
		{
			llCourseNone.setVisibility(View.VISIBLE);
			switch (type)
			{
				case "COURSE":
					ttCourseNone.setText("暂时没有免费课程呦~~");
					break;
				case "LIVE":
					ttCourseNone.setText("暂时没有免费直播呦~~");
					break;
				case "PACKAGE":
					ttCourseNone.setText("暂时没有免费套餐");
					break;
			}


		}
	}


	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position)
	{
		// position indexes entity; the course id is sent as a string and the presenter opens the
		// detail screen with the response.
		mPresenter.getCourseDetailsData(getActivity(), String.valueOf(entity.get(position).getCourseId()));
	}
}
