/*
 * Shows a list of user entries as RecyclerView rows, each with a circular avatar loaded through
 * Glide and the user's display name. The constructor keeps the caller's list by reference, so its
 * size and contents at bind time decide what appears, and a null list gives an empty view.
 * onCreateViewHolder inflates one row, and the holder caches its two views for onBindViewHolder to
 * fill.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.view.GlideCircleTransform;

public class TestRecyclerViewLatestAdapter extends RecyclerView.Adapter<TestRecyclerViewLatestAdapter.ViewHolderLatest> {
    private Context mContext;
    private List<TestDetailsEntity.EntityBean.UserListBean> userList;

    public TestRecyclerViewLatestAdapter(Context context, List<TestDetailsEntity.EntityBean.UserListBean> userList){
        this.mContext = context;
        this.userList = userList;
    }


    @Override
    public ViewHolderLatest onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the row root's layout_* attributes, so RecyclerView
        // gives the row its default layout params.
        View view = View.inflate(mContext, R.layout.item_latest_adapter, null);
        ViewHolderLatest vhl = new ViewHolderLatest(view);
        return vhl;
    }

    @Override
    public void onBindViewHolder(ViewHolderLatest holder, int position) {
        String displayName = userList.get(position).getDisplayName();
        String picImg = userList.get(position).getPicImg();
        RequestOptions options = new RequestOptions()
                .transform(new GlideCircleTransform())
                .placeholder(R.drawable.head_commets);
        // picImg is appended to a fixed host prefix to form the image URL; the placeholder
        // drawable shows until the load completes, and the circle transform crops the result.
        Glide.with(mContext).load("https://www.edu.example" + picImg).apply(options).into(holder.ivLatestUser);
        holder.tvLatestUser.setText(displayName);
    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    static class ViewHolderLatest extends RecyclerView.ViewHolder{
        private ImageView ivLatestUser;
        private TextView tvLatestUser;
        public ViewHolderLatest(View itemView) {
            super(itemView);
            ivLatestUser = itemView.findViewById(R.id.iv_latest_user);
            tvLatestUser = itemView.findViewById(R.id.tv_latest_user);

        }
    }
}
