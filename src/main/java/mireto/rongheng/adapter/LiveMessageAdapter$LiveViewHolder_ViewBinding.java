/*
 * Connects the four chat views of a LiveViewHolder to its fields by id and clears them again on
 * unbind. ButterKnife's findRequiredViewAsType throws when a view is missing or has the wrong
 * type. The constructor runs when LiveViewHolder calls ButterKnife.bind with itself and its row
 * view.
 */
package mireto.rongheng.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.CircleImageView;

public class LiveMessageAdapter$LiveViewHolder_ViewBinding<T extends LiveMessageAdapter.LiveViewHolder> implements Unbinder {
    protected T target;

    public LiveMessageAdapter$LiveViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is placed in the exception message when the id is not found
        // in the row.
        target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", CircleImageView.class);
        target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
        target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
        target.tvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chat_content, "field 'tvChatContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivChat = null;
        target.tvChatName = null;
        target.tvChatTime = null;
        target.tvChatContent = null;

        this.target = null;
    }
}
