/*
 * Renders a class discussion chat list with two row layouts: type 0 for the current user's own
 * messages and type 1 for everyone else's. Each row loads the avatar from the server base address
 * plus the item's picture path and fills in the message text and sender name.
 */
package mireto.rongheng.clazz.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.ClassDiscussListEntity;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;

/**
 * BaseMultiItemQuickAdapter picks the layout from each item's item type, so the chat items must
 * report 0 or 1 to match a registered layout.
 */
public class ClassDiscussAdapter extends BaseMultiItemQuickAdapter<ClassDiscussListEntity.EntityBean.ChatListBean, BaseViewHolder> {

    private final int ME_TYPE = 0;
    private final int OTHERS_TYPE = 1;
    private Context context;

    public ClassDiscussAdapter(List<ClassDiscussListEntity.EntityBean.ChatListBean> data, Context context) {
        super(data);
        this.context = context;
        // These registrations link the type values to layouts; a type with no registration has no
        // layout here.
        addItemType(ME_TYPE, R.layout.adapter_class_discuss_me);
        addItemType(OTHERS_TYPE, R.layout.adapter_class_discuss_others);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDiscussListEntity.EntityBean.ChatListBean item) {
        // The view type equals the item type registered above, so each branch writes only to views
        // that exist in its own layout.
        switch (helper.getItemViewType()) {
            case ME_TYPE:
                // The picture path is appended directly to the base address, so it must begin with
                // a slash to form a valid URL.
                String strUrl ="https://www.edu-server.example"+ item.getPicImg();
                ImageView ivMeAvatar = helper.getView(R.id.civ_class_discuss_me);
                GlidManageUtils.GlidUtils(context,strUrl,ivMeAvatar);
                helper.setText(R.id.tv_content_discuss_me, item.getContent())
                        .setText(R.id.tv_name_class_discuss_me, item.getUserName());
                break;

            case OTHERS_TYPE:
                String strUrlOthers ="https://www.edu-server.example"+ item.getPicImg();
                ImageView ivOthersAvatar = helper.getView(R.id.civ_class_discuss);
                GlidManageUtils.GlidUtils(context,strUrlOthers,ivOthersAvatar);
                helper.setText(R.id.tv_content_discuss, item.getContent())
                        .setText(R.id.tv_name_class_discuss, item.getUserName());
                break;
        }
    }
}
