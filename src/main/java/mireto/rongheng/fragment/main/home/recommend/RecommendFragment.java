/*
 * Shows the recommend tab as a single unpaged list that can only be refreshed. initData creates
 * the presenter's API, turns off load-more and requests the data. The pull gesture repeats that
 * request. onResponse checks the success flag. parseData adds fixed shortcut entries and cached
 * switch settings to the parsed data, then installs a fresh adapter.
 */
package mireto.rongheng.fragment.main.home.recommend;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.adapter.RecommendAdapter;
import mireto.rongheng.entity.MyRecommendEntity;
import mireto.rongheng.entity.RecomendLogoEntity;
import mireto.rongheng.entity.SwitchEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends MVPBaseFragment<RecommendContract.View, RecommendPresenter> implements RecommendContract.View
{
	@BindView(R.id.easylayout) EasyRefreshLayout easylayout;
	@BindView(R.id.rv_recommend_view) RecyclerView rv_recommend_view;
	private ProgressDialog progressDialog;
	private int TYPE_NORMAL = 0;
	private int TYPE_REFRESH = 1;
	/**
	 * Set to TYPE_REFRESH by the pull gesture so that onResponse knows to stop the refresh
	 * indicator.
	 */
	private int type = TYPE_NORMAL;

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_recommend;
	}

	@Override
	public void initData()
	{
		mPresenter.first();
		progressDialog = new ProgressDialog(getContext());
		// This list has no pages, so load-more is turned off and onLoadMore below does nothing.
		easylayout.setLoadMoreModel(LoadModel.NONE);
		if (NetUtil.getNetWorkState(getContext()) > NetUtil.NETWORK_NONE)
		{
			mPresenter.getNetData();
		} else Utils.setToast("网络开小差了，请重试一下！");
		easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent()
		{
			@Override
			public void onLoadMore()
			{

			}

			@Override
			public void onRefreshing()
			{
				type = TYPE_REFRESH;
				if (NetUtil.getNetWorkState(getContext()) > NetUtil.NETWORK_NONE)
				{
					mPresenter.getNetData();
				} else
				{
					Utils.setToast("网络开小差了，请重试一下！");
					// No request was sent, so the spinner is stopped here rather than by a
					// response.
					easylayout.refreshComplete();
				}
			}
		});
	}

	@Override
	public void showProgressDialog()
	{
		Utils.showProgressDialog(progressDialog);
	}

	@Override
	public void exitProgressDialog()
	{
		Utils.exitProgressDialog(progressDialog);
		// Stops the refresh indicator if the layout reports it running, whatever type holds.
		if (easylayout.isRefreshing())
		{
			easylayout.refreshComplete();
		}
	}

	@Override
	public void onResponse(String response)
	{
		if (type == TYPE_REFRESH)
		{
			// Done before parsing so the indicator stops even when the body is not JSON or reports
			// failure.
			easylayout.refreshComplete();
		}
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			String message = jsonObject.getString("message");
			boolean success = jsonObject.getBoolean("success");
			if (success)
			{
				parseData(response);
			} else
			{
				Utils.setToast(getContext(), message);
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void parseData(String response)
	{
		Gson gson = new Gson();
		MyRecommendEntity recommendEntity = gson.fromJson(response, MyRecommendEntity.class);
		// Four fixed shortcut entries, each with an icon, title and type, are attached to the
		// parsed data; they do not come from the response.
		List<RecomendLogoEntity> logoInfo = new ArrayList<>();
		RecomendLogoEntity recomendLogoEntity = new RecomendLogoEntity();
		recomendLogoEntity.setLogos(R.mipmap.home_mall);
		recomendLogoEntity.setTitle("积分商城");
		recomendLogoEntity.setType("jifen");
		logoInfo.add(recomendLogoEntity);
		RecomendLogoEntity recomendLogoEntity1 = new RecomendLogoEntity();
		recomendLogoEntity1.setLogos(R.mipmap.home_card);
		recomendLogoEntity1.setTitle("学习卡");
		recomendLogoEntity1.setType("kechengka");
		logoInfo.add(recomendLogoEntity1);
		RecomendLogoEntity recomendLogoEntity2 = new RecomendLogoEntity();
		recomendLogoEntity2.setLogos(R.mipmap.home_vip);
		recomendLogoEntity2.setTitle("vip会员");
		recomendLogoEntity2.setType("vip");
		logoInfo.add(recomendLogoEntity2);
		RecomendLogoEntity recomendLogoEntity3 = new RecomendLogoEntity();
		recomendLogoEntity3.setLogos(R.mipmap.home_sign);
		recomendLogoEntity3.setTitle("签到");
		recomendLogoEntity3.setType("sign");
		logoInfo.add(recomendLogoEntity3);
		recommendEntity.setLogos(logoInfo);

		Gson gson1 = new Gson();
		// Switch settings cached as JSON under "swich_bean" are parsed and passed to the adapter
		// along with the data.
		String json = SPCacheUtils.getString(getActivity(), "swich_bean");
		SwitchEntity.EntityBean swich = gson1.fromJson(json, SwitchEntity.EntityBean.class);
		// A new adapter and layout manager are set on every successful response, so a refresh
		// replaces the whole list rather than appending to it.
		RecommendAdapter adapter = new RecommendAdapter(getActivity(), recommendEntity, swich);
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		rv_recommend_view.setLayoutManager(manager);
		rv_recommend_view.setAdapter(adapter);
	}
}
