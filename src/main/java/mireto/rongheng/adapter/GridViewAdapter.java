/*
 * Fills a grid of subject tiles from the recommended-subject list and caps the grid at eight
 * cells. getCount decides how many cells exist. getView fills each cell with either a subject's
 * title and remote image or a closing "全部" tile backed by a local drawable. Cell views are reused
 * through a holder kept in the view tag.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.BannerEntity;

public class GridViewAdapter extends BaseAdapter {
    Context context;
    List<BannerEntity.EntityBean.SubjectRecommendListBean> subjectList;

    public GridViewAdapter(Context context, List<BannerEntity.EntityBean.SubjectRecommendListBean> subjects) {
        this.context = context;
        subjectList = subjects;
    }

    @Override
    public int getCount() {
        // Seven or more subjects always give 8 cells. For example, 10 subjects give seven subject
        // cells plus a "全部" cell at position 7. Fewer than seven subjects give one cell per
        // subject, and a null list gives 0.
        return subjectList == null ? 0 : (subjectList.size() >= 7 ? 8 : subjectList.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the subject at that position.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewholder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview, null);
            viewholder = new ViewHodler();
            viewholder.image = convertView.findViewById(R.id.image);
            viewholder.textview = convertView.findViewById(R.id.textview111);
            convertView.setTag(viewholder);
        }
        // Read from the tag on both paths, so a recycled view reuses the holder built when it was
        // first inflated.
        viewholder = (ViewHodler) convertView.getTag();
        int size = subjectList.size();
        // Center-crops every image and shows the acquiescence drawable when a load fails.
        RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.acquiescence);


        if (size >= 7) {
            // Positions 0 to 6 map straight onto list indexes. Position 7 is the only other cell
            // getCount allows in this case.
            if (position <= 6) {
                viewholder.textview.setText(subjectList.get(position).getTitle());
                // Image paths from the entity are relative, so the fixed site host is put in front
                // of them.
                String urlImg = "https://www.edu-app.example" + subjectList.get(position).getImagesUrl();
                Glide.with(context).load(urlImg).apply(options).into(viewholder.image);

            } else {
                viewholder.textview.setText("全部");
                Glide.with(context).load(R.drawable.eight).apply(options).into(viewholder.image);

            }
        } else if (size < 7 && size > 0) {
            if (position <= size) {
                viewholder.textview.setText(subjectList.get(position).getTitle());
                String urlImg = "https://www.edu-app.example" + subjectList.get(position).getImagesUrl();
                Glide.with(context).load(urlImg).apply(options).into(viewholder.image);

            } else {
                viewholder.textview.setText("全部");
                Glide.with(context).load(R.drawable.eight).apply(options).into(viewholder.image);

            }
        }
        return convertView;
    }


    class ViewHodler {
        ImageView image;
        TextView textview;
    }

}
