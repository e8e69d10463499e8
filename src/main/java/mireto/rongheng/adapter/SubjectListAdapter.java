/*
 * Feeds the subject column of a filter and marks one row as chosen. setCheck stores the index and
 * asks the list to redraw. getView compares each position with that index to set the row's
 * background and text color. No holder is kept, so each call looks up the label again with
 * findViewById.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;

/**
 * Left column of a subject filter: the checked subject is drawn on White in color_53, the others
 * on color_f6 in color_33. The first row ("全部") is checked until setCheck picks another one.
 */
public class SubjectListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> subjects;
    /**
     * Position in subjects; a value that matches no row leaves every row in the unchecked colors.
     */
    private int checkPosition = 0;

    public SubjectListAdapter(Context mContext, List<String> subjects) {
        this.mContext = mContext;
        this.subjects = subjects;
    }

    public void setCheck(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_subject;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_subject_list, null);
        }
        // The lookup also runs for reused views, since no reference to the label is kept on the
        // row.
        tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
        tv_subject.setText(subjects.get(position));
        // Both branches set both colors, so a reused row never keeps the chosen look of the
        // position it showed before.
        if (position == checkPosition) {
            tv_subject.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White));
            tv_subject.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));
        } else {
            tv_subject.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f6));
            tv_subject.setTextColor(ContextCompat.getColor(mContext, R.color.color_33));
        }
        return convertView;
    }
}
