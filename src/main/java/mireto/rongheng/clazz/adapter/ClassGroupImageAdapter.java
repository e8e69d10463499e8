/*
 * Shows each picture path in images as a center-cropped image loaded with Glide, with a
 * placeholder until the load finishes. The adapter keeps the caller's list reference rather than a
 * copy, so changes to that list appear once the caller notifies the adapter.
 */
package mireto.rongheng.clazz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mireto.rongheng.R;

/**
 * The pictures of one class-circle post, in the caller's grid. A tap reports the picture's
 * position to the listener set with setOnImageClick.
 */
public class ClassGroupImageAdapter extends RecyclerView.Adapter<ClassGroupImageAdapter.ImageHolder> {
    private Context mContext;
    private List<String> images;
    private onImageClick listener;

    public ClassGroupImageAdapter(Context mContext, List<String> images) {
        this.mContext = mContext;
        this.images = images;
    }

    public void setOnImageClick(onImageClick listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_group_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).centerCrop();
        // Each path is appended to a fixed host prefix, so entries must be relative paths; a full
        // address would produce a broken one.
        Glide.with(mContext).load("https://www.edu-server.example" + images.get(position)).apply(options).into(holder.iv_image);
        // A new listener is set on each bind and replaces the one left on a recycled row by its
        // previous item.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured during the bind, so
                    // it stays correct after items move; it is NO_POSITION (-1) if the row was
                    // removed and not yet laid out again.
                    listener.onImageClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public interface onImageClick {
        void onImageClick(int position, View v);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        ImageHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
