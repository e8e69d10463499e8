/*
 * Renders a list of parent subjects, each row holding a title and a single-choice tag flow of its
 * child subjects built by ClassMajorItemAdapter. The selection lives in the child beans' selected
 * flags, not in the flow layouts. Every tap clears the flags in every row before setting at most
 * one, so the whole list has one chosen subject or none. After each change the registered
 * OnSelectListener receives the chosen subject id, or 0 for none. Every row is then rebuilt so the
 * tag views redraw from those flags.
 */
package mireto.rongheng.clazz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.ClassListEntity;

public class ClassMajorAdapter extends BaseQuickAdapter<ClassListEntity.EntityBean.ParentSubjectListBean, BaseViewHolder> {
    private OnSelectListener listener;
    /**
     * Receives the chosen child subject id, or 0 when the selection was cleared.
     */
    public interface OnSelectListener{
        void onSelected(int subjectId);

    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public ClassMajorAdapter(int layoutResId, List<ClassListEntity.EntityBean.ParentSubjectListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassListEntity.EntityBean.ParentSubjectListBean item) {
        helper.setText(R.id.item_title,item.getSubjectName());
        TagFlowLayout item_tfl = helper.getView(R.id.item_tf);
        // A fresh tag adapter is built on every bind, and its getView styles each tag from the
        // bean's selected flag; this is how the flags set below become visible after
        // notifyDataSetChanged.
        ClassMajorItemAdapter majorItemAdapter = new ClassMajorItemAdapter(mContext, item.getSubjectList());
        item_tfl.setAdapter(majorItemAdapter);
        item_tfl.setMaxSelectCount(1);
        item_tfl.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With no listener registered the flags are left untouched and no refresh happens,
                // so taps only change the flow layout's own highlight.
                if (listener != null){
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    Integer next;
                    if (iterator.hasNext()){
                        next = iterator.next();
                        // Tapping the subject that is already flagged acts as a toggle: all flags
                        // in every row are cleared and 0 is reported.
                        if (item.getSubjectList().get(next).isSelected()) {
                            listener.onSelected(0);
                            for (int i = 0; i < getItemCount(); i++) {
                                ClassListEntity.EntityBean.ParentSubjectListBean parentSubjectListBean = getItem(i);
                                if (parentSubjectListBean.getSubjectList()!=null){
                                    for (int j = 0; j < parentSubjectListBean.getSubjectList().size(); j++) {
                                        parentSubjectListBean.getSubjectList().get(j).setSelected(false);
                                    }
                                }
                            }
                        }else{
                            for (int i = 0; i < getItemCount(); i++) {
                                ClassListEntity.EntityBean.ParentSubjectListBean parentSubjectListBean = getItem(i);
                                if (parentSubjectListBean.getSubjectList()!=null){
                                    for (int j = 0; j < parentSubjectListBean.getSubjectList().size(); j++) {
                                        parentSubjectListBean.getSubjectList().get(j).setSelected(false);
                                    }
                                }

                            }
                            // The flag is set only after every row has been cleared, which keeps a
                            // single selected subject across the list; for example, choosing a tag
                            // in row 2 removes a choice made earlier in row 0.
                            item.getSubjectList().get(next).setSelected(true);
                            listener.onSelected(item.getSubjectList().get(next).getSubjectId());
                        }
                    }else{
                        // An empty set means the flow layout deselected its only tag, so the
                        // listener is told nothing is chosen.
                        listener.onSelected(0);
                    }

                    notifyDataSetChanged();
                }

            }
        });
    }
}
