/*
 * RecyclerView adapter that shows one rounded image per article, loaded with Glide from the site
 * host plus the article's image path. Tapping an image builds an InfomationDetailFragment with the
 * article id in its arguments and hands it to MainActivity.jumpToFragment. The context passed in
 * must therefore be a MainActivity for clicks to work.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.test.entity.TestFragmnetEntity;
import mireto.rongheng.test.infomationdetail.InfomationDetailFragment;
import mireto.rongheng.view.GlideRoundTransform;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.TestAdapterViewHoldel> {

    private Context context;
    /**
     * A null list gives zero items; otherwise the item count is its size.
     */
    private List<TestFragmnetEntity.EntityBean.ArticleListBean> articleList;

    public TestRecyclerViewAdapter(Context mContext, List<TestFragmnetEntity.EntityBean.ArticleListBean> articleList) {
        this.context = mContext;
        this.articleList = articleList;
    }

    @Override
    public TestAdapterViewHoldel onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params declared on the item's root view are not
        // applied against the RecyclerView.
        View view = View.inflate(context, R.layout.item_recyclview_info, null);
        TestAdapterViewHoldel tavh = new TestAdapterViewHoldel(view);
        return tavh;
    }

    @Override
    public void onBindViewHolder(TestAdapterViewHoldel holder, final int position) {
        // Image paths are relative and get the site host prepended.
        String imageUrl = "https://www.eduportal.example" + articleList.get(position).getImageUrl() ;
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(context, 10));
        Glide.with(context).load(imageUrl).apply(options).into(holder.ivItemTestInformation);
        // The listener captures the position from bind time. The cast requires the context given
        // to the constructor to be a MainActivity, otherwise the click throws ClassCastException.
        holder.ivItemTestInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfomationDetailFragment detailFragment = new InfomationDetailFragment();
                Bundle bundle = new Bundle();
                // The detail fragment reads the article id as a String under the key "articleId".
                bundle.putString("articleId", String.valueOf(articleList.get(position).getArticleId()));
                detailFragment.setArguments(bundle);
                ((MainActivity) context).jumpToFragment(detailFragment);

            }
        });
    }

    @Override
    public int getItemCount() {
        return articleList == null ? 0 : articleList.size();
    }

    class TestAdapterViewHoldel extends RecyclerView.ViewHolder {
        ImageView ivItemTestInformation;

        public TestAdapterViewHoldel(View itemView) {
            super(itemView);
            ivItemTestInformation = (ImageView) itemView.findViewById(R.id.iv_item_test_information);

        }
    }
}
