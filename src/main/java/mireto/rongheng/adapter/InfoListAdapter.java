/*
 * Lists articles in a RecyclerView, one row per ArticleListBean, showing title, publish time,
 * click count and image. Tapping a row opens InfoDetailActivity with that article's id. The
 * adapter reads the same list reference it was given, so changes to that list appear only after
 * the adapter is notified.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.infodetail.InfoDetailActivity;
import mireto.rongheng.entity.bean.ArticleListBean;

/**
 * 资讯列表 适配器
 *
 */
public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.ViewHolder> {
    private Context mContext;
    private List<ArticleListBean> articleList;

    public InfoListAdapter(Context mContext, List<ArticleListBean> articleList) {
        this.mContext = mContext;
        this.articleList = articleList;
    }


    @Override
    public InfoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent. The RecyclerView attaches the row itself once the holder is
        // returned.
        View view = View.inflate(mContext, R.layout.item_info_list, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bind sets all three texts and the image, so a recycled row shows only the current
        // article.
        ArticleListBean articleBean = articleList.get(position);
        holder.tv_title.setText(articleBean.getTitle());
        holder.tv_time.setText(articleBean.getPublishTime());
        holder.tv_audience.setText(articleBean.getClickNum()+"");

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Image paths are relative and get the site host put in front of them. ALL disk caching
        // keeps both the source image and the transformed image.
        Glide.with(mContext).load("https://www.edu-app.example"+articleBean.getImageUrl()).apply(options).into(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        return articleList == null ? 0 : articleList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_title;
        TextView tv_time;
        TextView tv_audience;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_audience = itemView.findViewById(R.id.tv_audience);
            // Each holder gets one listener, set when the holder is created. The listener asks for
            // the adapter position at click time, so it stays correct after the holder is rebound
            // to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or before layout has
                    // placed it. In that case the tap is ignored rather than indexing the list
                    // with -1.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent=new Intent(mContext, InfoDetailActivity.class);
                    // The detail screen receives the article id under the "id" extra.
                    intent.putExtra("id",articleList.get(pos).getArticleId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
