/*
 * Backs a grid of subjects in which each cell shows a subject name. The cell whose id matches the
 * subject id read from SP is drawn in white on a highlight colour. That id is read only in the
 * constructor, so a subject saved later is not shown as selected until a new adapter is made.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.bean.SPTestBean;
import mireto.rongheng.utils.SPCacheUtils;

/**
 * Grid of exam subjects in the subject dialog. The subject saved under SP "subjectid" is drawn
 * highlighted.
 */
public class GvTestDialogAdapter extends BaseAdapter {
    private Context mContext;
    private List<SPTestBean> testList;
    /**
     * This value can be null when nothing was saved; TextUtils.equals then matches only a subject
     * whose id is also null.
     */
    private String savedSubjectId;

    public GvTestDialogAdapter(Context mContext, List<SPTestBean> testList) {
        this.mContext = mContext;
        this.testList = testList;
        this.savedSubjectId = SPCacheUtils.getString(mContext, "subjectid");
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, and getItem and getView are then never called, because
        // the grid asks only for positions below the count.
        return testList == null ? 0 : testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled, so both colours are set on every call; otherwise a reused
        // highlighted cell would keep its highlight while showing another subject.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_test_dialog, null);
        }
        TextView tv_gv_test = (TextView) convertView.findViewById(R.id.tv_gv_test);
        SPTestBean bean = testList.get(position);
        tv_gv_test.setText(bean.getSubjectName());
        // TextUtils.equals compares content and allows nulls, so a saved "12" matches a bean id
        // "12" even when they are separate String objects.
        boolean selected = TextUtils.equals(savedSubjectId, bean.getSubjectId());
        tv_gv_test.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.White : R.color.color_33));
        tv_gv_test.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.color_53 : R.color.color_f6));
        return convertView;
    }
}
