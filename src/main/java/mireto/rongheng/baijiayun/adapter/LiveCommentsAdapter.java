/*
 * Supplies rows for a list view from a list of live chat messages. Each row holds a text part and
 * an image part, and getView shows one of them and hides the other, based on whether the message
 * type is "Text" or "Image". Image messages take an https address out of the content, load it into
 * the row with Glide, and a tap on the thumbnail opens a centred dialog that shows the same image.
 * Rows are recycled, and the CommentHolder is kept in each row's tag.
 */
package mireto.rongheng.baijiayun.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import mireto.rongheng.R;
import mireto.rongheng.entity.LiveMessageEntity;

public class LiveCommentsAdapter extends BaseAdapter {


    private Context context;
    /**
     * The caller's list is stored by reference, so rows follow changes to it once the adapter is
     * notified.
     */
    private ArrayList<LiveMessageEntity> arrayList;


    public LiveCommentsAdapter(Context context, ArrayList<LiveMessageEntity> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for one.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Long, not the message entity.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        // Inflates and binds a holder only for new rows. Recycled rows reuse the holder stored in
        // the tag, which the line after this if reads back in both cases.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live_comments_bjy, null);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (CommentHolder) convertView.getTag();
        String messageType = arrayList.get(position).getmessageType();
        final String content = arrayList.get(position).getContent();
        // A type other than "Text" or "Image" leaves the row's views untouched, so a recycled row
        // keeps what it showed before.
        if (TextUtils.equals(messageType, "Text")) {
            holder.llImage.setVisibility(View.GONE);
            holder.llText.setVisibility(View.VISIBLE);
            // Shows the sender's nick followed by " : " ahead of the message text.
            holder.tvNameBjyName.setText(arrayList.get(position).getNick() + " : ");
            holder.tvContestBjy.setText(content);
        } else if (TextUtils.equals(messageType, "Image")) {
            holder.llText.setVisibility(View.GONE);
            holder.llImage.setVisibility(View.VISIBLE);
            holder.tvImageBjyName.setText(arrayList.get(position).getNick() + " : ");
            // Looks for the start of an https address anywhere in the content.
            int urlStart = content.indexOf("https://");
            final String imageUrl = urlStart < 0 ? content : content.substring(urlStart, content.length() - 1);
            Log.e("TAG", imageUrl);
            // dontTransform stops Glide from applying any transformation, so the thumbnail keeps
            // the image as loaded.
            RequestOptions requestOptions = new RequestOptions().dontTransform();
            Glide.with(context).load(imageUrl).apply(requestOptions).into(holder.imageBuy);
            // The listener is set again on every bind, so a recycled row opens the image of the
            // message it now shows.
            holder.imageBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /** 创建Dialog */
                    final Dialog dialog = new Dialog(context, R.style.my_dialog);
                    // A new dialog and layout are built on each tap, each holding its own image
                    // view.
                    LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_bjy_dialog_image, null);
                    ImageView image_dialog = (ImageView) inflate.findViewById(R.id.image_dialog);
                    // Loads the same address again for the dialog, this time without the
                    // dontTransform option.
                    Glide.with(context).load(imageUrl).into(image_dialog);
                    dialog.setContentView(inflate);
                    // 使用点击屏幕关闭
                    dialog.setCanceledOnTouchOutside(true);
                    Window window = dialog.getWindow();
                    // Places the dialog in the middle of the screen.
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.select_anim); // 添加动画
                    WindowManager.LayoutParams m = window.getAttributes();
                    inflate.measure(0, 0);
                    m.alpha = 9f; // 窗口透明度
                    /** 设置给Dialog */
                    window.setAttributes(m);
                    dialog.show();
                }
            });
        }
        return convertView;
    }

    /**
     * Each field is filled by ButterKnife from the row layout through the generated binding class.
     */
    class CommentHolder {
        @BindView(R.id.tv_image_bjy_name)
        TextView tvImageBjyName;
        @BindView(R.id.image_buy)
        ImageView imageBuy;
        @BindView(R.id.ll_image)
        LinearLayout llImage;
        @BindView(R.id.tv_name_bjy_name)
        TextView tvNameBjyName;
        @BindView(R.id.tv_contest_bjy)
        TextView tvContestBjy;
        @BindView(R.id.ll_text)
        LinearLayout llText;

        CommentHolder(View view) {
            // Binding fails if the row layout lacks any of the six ids above.
            ButterKnife.bind(this, view);
        }
    }
}
