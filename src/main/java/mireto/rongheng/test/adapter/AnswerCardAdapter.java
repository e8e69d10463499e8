/*
 * Shows an answer card: one numbered cell per question, where grouped questions are flattened into
 * their sub-questions. getItemCount calls getCount, which rebuilds the flat myQuestionList from
 * queryQuestionList on every call. onBindViewHolder reads that flat list by position, so it relies
 * on a count having been taken first. Answered cells get the filled style and white text. Tapping
 * a cell asks the hosting PractiseActivity to scroll its pager to that flat index.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.activity.practise.PractiseActivity;
import mireto.rongheng.test.entity.bean.QuestionBean;

public class AnswerCardAdapter extends RecyclerView.Adapter<AnswerCardAdapter.ViewHolder> {

    private List<QuestionBean> queryQuestionList;
    /**
     * Flat list of every question shown. It is filled only by getCount and stays empty until then.
     */
    private List<QuestionBean> myQuestionList;
    private Context mContext;

    public AnswerCardAdapter(Context mContext, List<QuestionBean> queryQuestionList) {
        this.mContext = mContext;
        myQuestionList = new ArrayList<>();
        this.queryQuestionList = queryQuestionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_question_number, null);
        return new ViewHolder(inflate);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        boolean isDo = false;
        holder.tv_qst_number.setText(String.valueOf(position + 1));

        // A null or empty user answer both count as unanswered.
        if (!TextUtils.isEmpty(myQuestionList.get(position).getUserAnswer())) {
            isDo = true;
        }
        if (isDo) {
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_do);
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.White));
        } else {
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_undo);
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.Black));
        }

        // The cast requires mContext to be a PractiseActivity. position is the flat index: with a
        // first group of 3 sub-questions, the first sub-question of the second group is index 3.
        holder.tv_qst_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PractiseActivity) mContext).scrollToViewPager(position);

            }
        });


    }

    @Override
    public int getItemCount() {

        return getCount();
    }


    /**
     * A group with sub-questions contributes each of them; an item with a null or empty sub-list
     * contributes itself. Example: groups with 3 sub-questions, none, and 2 sub-questions give 3 +
     * 1 + 2 = 6. Clearing first keeps repeated calls from appending duplicates.
     */
    public int getCount() {
        int count = 0;
        if (myQuestionList.size() > 0) {
            myQuestionList.clear();
        }
        for (int i = 0; i < queryQuestionList.size(); i++) {
            if (queryQuestionList.get(i).getQueryQuestionList() != null && queryQuestionList.get(i).getQueryQuestionList().size() > 0) {
                for (int j = 0; j < queryQuestionList.get(i).getQueryQuestionList().size(); j++) {
                    myQuestionList.add(queryQuestionList.get(i).getQueryQuestionList().get(j));
                    count = count + 1;
                }
            } else {
                myQuestionList.add(queryQuestionList.get(i));
                count = count + 1;
            }
        }
        return count;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_qst_number;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_qst_number = (TextView) itemView.findViewById(R.id.tv_qst_number);
        }
    }
}
