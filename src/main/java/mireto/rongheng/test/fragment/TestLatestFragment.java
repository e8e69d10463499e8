/*
 * Shows a horizontal row of users and a list of recommended papers, both read from the fragment's
 * arguments. initView inflates the layout, binds the two views through ButterKnife and reads the
 * lists stored under "recommendPaperList_Latest" and "UserList". initData uses those views and
 * lists, so it relies on initView having run first. It hands the users to the inner
 * TestRecyclerViewLatestAdapter and the papers to TestRecommendedAdapter. onDestroyView releases
 * the view bindings through the Unbinder kept from initView.
 */
package mireto.rongheng.test.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.test.adapter.TestRecommendedAdapter;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;
import mireto.rongheng.view.GlideCircleTransform;
import mireto.rongheng.view.NoScrollListView;
import mireto.rongheng.view.TestRecyclerView;

public class TestLatestFragment extends BaseFragment {

    TestRecyclerView recyclerviewTest;
    NoScrollListView lvRecommendTest;
    Unbinder unbinder;
    private List<TestDetailsEntity.EntityBean.UserListBean> userList;
    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;

    @Override
    public View initView() {
        //加载试卷布局
        View view = View.inflate(mContext, R.layout.test_latest_fragment, null);
        // Fills recyclerviewTest and lvRecommendTest from the inflated view. The returned Unbinder
        // is kept so that onDestroyView can clear those fields later.
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // These are unchecked casts, so each argument must have been stored as a serializable List
        // of these beans. The fragment must be created with arguments. A missing user list only
        // makes the horizontal adapter report zero items.
        recommendPaperList = (List<TestDetailsEntity.EntityBean.RecommendPaperListBean>) arguments.getSerializable("recommendPaperList_Latest");
        userList = (List<TestDetailsEntity.EntityBean.UserListBean>) arguments.getSerializable("UserList");
        return view;
    }

    @Override
    public void initData() {
        super.initData();


        // 横向展示用户列表
        TestRecyclerViewLatestAdapter testRecyclerViewAdapter = new TestRecyclerViewLatestAdapter(mContext, userList);
        // A horizontal LinearLayoutManager lays the users out in one scrolling row instead of the
        // default vertical column.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewTest.setLayoutManager(mLayoutManager);
        recyclerviewTest.setAdapter(testRecyclerViewAdapter);

        //加载数据
        TestRecommendedAdapter testRecommendedAdapter = new TestRecommendedAdapter(getActivity(), recommendPaperList);
        lvRecommendTest.setAdapter(testRecommendedAdapter);

    }

    @Override
    public void registerListener() {

    }

    /**
     * Binds each user to an item with a circular avatar and the display name. It keeps a reference
     * to the list passed in, which is the one read from the arguments.
     */
    public class TestRecyclerViewLatestAdapter extends RecyclerView.Adapter<TestRecyclerViewLatestAdapter.ViewHolderLatest> {
        private List<TestDetailsEntity.EntityBean.UserListBean> userList;
        private Context mContext;

        public TestRecyclerViewLatestAdapter(Context context, List<TestDetailsEntity.EntityBean.UserListBean> userList) {
            this.mContext = context;
            this.userList = userList;
        }

        @Override
        public ViewHolderLatest onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated with a null parent, so the root's layout_ attributes get no
            // params from the RecyclerView.
            View view = View.inflate(mContext, R.layout.item_latest_adapter, null);
            return new ViewHolderLatest(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderLatest holder, int position) {
            String displayName = userList.get(position).getDisplayName();
            String picImg = userList.get(position).getPicImg();
            // The avatar is loaded through GlidManageUtils with a GlideCircleTransform applied, so
            // it is drawn as a circle.
            RequestOptions requestOptions = new RequestOptions().transform(new GlideCircleTransform());
            GlidManageUtils.GlidUtils(mContext,picImg,holder.ivLatestUser, requestOptions);
            holder.tvLatestUser.setText(displayName);
        }



        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView can be given this adapter before
            // any users exist.
            return userList == null ? 0 : userList.size();
        }

        class ViewHolderLatest extends RecyclerView.ViewHolder {
            ImageView ivLatestUser;
            TextView tvLatestUser;

            public ViewHolderLatest(View itemView) {
                super(itemView);
                ivLatestUser = (ImageView) itemView.findViewById(R.id.iv_latest_user);
                tvLatestUser = (TextView) itemView.findViewById(R.id.tv_latest_user);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields. Calling unbind a second time throws IllegalStateException
        // from the binding class.
        unbinder.unbind();
    }
}
