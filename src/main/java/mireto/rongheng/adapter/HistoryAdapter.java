/*
 * Binds one exam-history record per row, turns its sell type into a label, and decides whether the
 * score, full mark and jump button are shown. Practice-question records overwrite the time header
 * text. For that reason, the header's layout text is cached in the view tag and written back on
 * every bind before any override. Taps on the jump button are registered so the host list receives
 * them.
 */
package mireto.rongheng.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.ExamHistoryEntity;

/**
 * 考试历史adapter
 *
 */

public class HistoryAdapter extends BaseQuickAdapter<ExamHistoryEntity.EntityBean.QueryPaperRecordListBean, BaseViewHolder> {

    public HistoryAdapter(int layoutResId, List<ExamHistoryEntity.EntityBean.QueryPaperRecordListBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, ExamHistoryEntity.EntityBean.QueryPaperRecordListBean item) {

        String sellType = item.getSellType();
        // Keeps the layout's own time header so recycled rows can be restored to it.
        TextView timeHeader = helper.getView(R.id.tt_time);
        // The first bind of a row stores the layout's own header text. Later binds of a recycled
        // row restore it, which undoes any "做题时间" text left behind by a practice-question record.
        if (timeHeader.getTag() == null) {
            timeHeader.setTag(timeHeader.getText());
        }
        helper.setText(R.id.tt_time, (CharSequence) timeHeader.getTag());
        String sellTypeString = null;
        // Controls five views together. Practice-question records and unknown sell types leave it
        // false, which hides scores and the jump button. Unknown sell types also leave the type
        // label null.
        boolean isflag = false;
        if (TextUtils.equals(sellType, "examPackage")) {
            sellTypeString = "考试套餐";
            isflag = true;
        } else if (TextUtils.equals(sellType, "passThrough")) {
            sellTypeString = "闯关";
            isflag = true;
        } else if (TextUtils.equals(sellType, "practiceQuestion")) {
            helper.setText(R.id.tt_time, "  做题时间：");
            sellTypeString = "练习题库";
            isflag = false;
        } else if (TextUtils.equals(sellType, "examPaper")) {
            sellTypeString = "试卷";
            isflag = true;
        }

        // Keeps the first ten characters of the update time. A value shorter than ten characters
        // makes substring throw, and so does a null value.
        String reTime = item.getUpdateTime().substring(0, 10);
        helper.
                setText(R.id.tt_his_type, sellTypeString).
                setText(R.id.tt_sellType, item.getPaperName()).
                setText(R.id.tt_pass_time, reTime).
                setText(R.id.tt_result, item.getUserScore() + "").
                setText(R.id.tt_full_mark, item.getPaperScore() + "").
                addOnClickListener(R.id.btn_jump).
                setVisible(R.id.tt_result, isflag).
                setVisible(R.id.tt_result1, isflag).
                setVisible(R.id.tt_full_mark, isflag).
                setVisible(R.id.tt_full_mark1, isflag).
                setVisible(R.id.btn_jump, isflag);

    }
}
