/*
 * Binds one lesson row inside a kpoint. The file type maps to a label for audio, video, text or
 * document. The enrolment flag and the item's free value together pick the status text. Rows of
 * any other file type get an empty label and a hidden status.
 */
package mireto.rongheng.clazz.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.ClassDetailEntity;

public class ClassContentChildAdapter extends BaseQuickAdapter<ClassDetailEntity.EntityBean.ClassContentBean.KpointListBean.ChildKpointsBean, BaseViewHolder> {
    /**
     * Comes from the parent adapter and is read on every bind to choose the status text.
     */
    private boolean isCanWatch;

    public ClassContentChildAdapter(int layoutResId, List<ClassDetailEntity.EntityBean.ClassContentBean.KpointListBean.ChildKpointsBean> data, boolean isCanWatch) {
        super(layoutResId, data);
        this.isCanWatch = isCanWatch;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailEntity.EntityBean.ClassContentBean.KpointListBean.ChildKpointsBean item) {
        String fileType=item.getFileType();
        int free=item.getFree();//是否免费
        String type="";
        // Any fileType outside the four handled values leaves the label as the empty string.
        if (TextUtils.equals(fileType,"AUDIO")){
            type="音频";
        }else if (TextUtils.equals(fileType,"VIDEO")){
            type="视频";
        }else if (TextUtils.equals(fileType,"TXT")){
            type="文本";
        }else if (TextUtils.equals(fileType,"PDF")){
            type="文档";
        }
        helper.setText(R.id.tv_type,type)
                .setText(R.id.tv_name,item.getName());//视频 文档 音频
        if (TextUtils.equals(fileType,"VIDEO")||TextUtils.equals(fileType,"AUDIO")||TextUtils.equals(fileType,"TXT")||TextUtils.equals(fileType,"PDF")){
            // A free value of 2 counts as free, per the field comment above. With isCanWatch true
            // the status shows the start-learning text; otherwise a trial-listen text is shown and
            // forced visible.
            if (isCanWatch||free==2){
                //已报名或者免费
                    helper.setVisible(R.id.tv_status,isCanWatch)
                            .setText(R.id.tv_status,"开始学习");
            }else {
                //未报名
                helper.setVisible(R.id.tv_status,true)
                        .setText(R.id.tv_status,"试听");
            }
        }else {
            //不显示
            helper.setVisible(R.id.tv_status,false);
        }
    }
}
