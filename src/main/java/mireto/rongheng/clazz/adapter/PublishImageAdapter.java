/*
 * Shows the images chosen for a post as a grid, appending an extra add-image cell while fewer than
 * the allowed maximum are picked. setImages copies the given list and decides whether the
 * placeholder is present. bind draws the placeholder with the add icon, and getImages hands back
 * the list without it. Clicks are forwarded to one listener, with -1 standing for the add cell and
 * the item index for any real image.
 */
package mireto.rongheng.clazz.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;

public class PublishImageAdapter extends RecyclerView.Adapter<PublishImageAdapter.SelectedPicViewHolder> {

    private List<ImageItem> mData;
    private Context mContext;
    private int maxImgCount;
    /**
     * True exactly when the last entry of mData is the placeholder rather than a picked image.
     */
    private boolean isAdded;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;

    public PublishImageAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.publish_image_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // append a placeholder item used as the "add image" button
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();

    }

    public List<ImageItem> getImages() {
        // With the placeholder present a new list without the last item is returned; otherwise the
        // internal list itself is returned.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        /**
         * Saved at bind time because onClick fires later and needs the index this view currently
         * shows.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_publish_image);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }

        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.class_sign_and);
                clickPosition = -1;
            } else {
                // The image loader is called with the context cast to Activity, so the adapter
                // must be built with an Activity.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                clickPosition = position;
            }
        }
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
