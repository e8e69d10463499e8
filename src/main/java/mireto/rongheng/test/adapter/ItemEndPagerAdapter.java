/*
 * Fills a grid of numbered buttons for one section, one button per item or, when questionType is
 * 4, one per nested query question. Each button is colored as answered or not, and a tap goes to
 * the hosting AnswerActivity. onBindViewHolder works out the answered state into the shared isDone
 * field, maps the button to a page, and calls scrollToViewPager with qstPosition and that page.
 * getItemCount and both type 4 lookups walk the items' query question lists in the same order, so
 * a button's position counts nested questions across items in list order. The Context must be an
 * AnswerActivity, because taps cast it.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.test.entity.bean.QuestionBean;

public class ItemEndPagerAdapter extends RecyclerView.Adapter<ItemEndPagerAdapter.ViewHolder>{
    private Context mContext;
    private List<QuestionBean> qstMiddleList;

    private int qstPosition;//小题位置
    /**
     * Section type code: 4 switches the adapter to one button per nested question, and 7 changes
     * how an item is judged answered.
     */
    private int questionType;

    public ItemEndPagerAdapter(Context context, List<QuestionBean> qstMiddleList,int qstPosition,int questionType){
        this.mContext = context;
        this.qstMiddleList = qstMiddleList;
        this.qstPosition =qstPosition;
        this.questionType =questionType;
    }
    /**
     * Scratch result shared across binds, reset at the start of every onBindViewHolder so a
     * recycled holder never inherits another row's state.
     */
    boolean isDone =false;

    @Override
    public ItemEndPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_question_number,null);
        ItemEndPagerAdapter.ViewHolder viewHolder = new ItemEndPagerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemEndPagerAdapter.ViewHolder holder, final int position) {
        // Labels are one-based, so position 0 shows 1.
        holder.tv_qst_number.setText(String.valueOf(position+1));
        isDone = false;

        //判断docs题是否做过
        if (questionType ==7){
          // For type 7 the item counts as answered once any entry of its user fill list is
          // non-null and non-empty; an empty list leaves it unanswered.
          if (qstMiddleList.get(position).getUserFillList().size()>0){
              for (int i=0;i<qstMiddleList.get(position).getUserFillList().size();i++){
                  if (qstMiddleList.get(position).getUserFillList().get(i) ==null ||
                  TextUtils.isEmpty(qstMiddleList.get(position).getUserFillList().get(i))) {
                  }else {
                      isDone = true;

                  }

              }
          }
        }else if(questionType ==4){ //判断是不是复合题,复合题docs是否做过
            // count runs over nested questions in list order until it equals position + 1, which
            // picks out the nested question this button stands for; with items holding 2 and 3
            // nested questions, position 3 reaches count 4 at i = 1, j = 1.
            int count =0;
            for (int i=0;i<qstMiddleList.size();i++){
                for (int j =0;j<qstMiddleList.get(i).getQueryQuestionList().size();j++){
                    count ++;
                    if (count == position + 1) {
                        int type = qstMiddleList.get(i).getQueryQuestionList().get(j).getQstType();
                        // A nested type 7 question is judged by its fill entries; any other nested
                        // type is answered only when userAnswer is non-empty and not the literal
                        // text "null".
                        if (type ==7){
                            if (qstMiddleList.get(i).getQueryQuestionList().get(j).getUserFillList().size()>0){
                                // Each fill entry overwrites isDone, so the result is that of the
                                // last entry: entries "x" then "" end false, and "" then "x" end
                                // true.
                                for (int k=0;k<qstMiddleList.get(i).getQueryQuestionList().get(j).getUserFillList().size();k++){
                                    if (qstMiddleList.get(i).getQueryQuestionList().get(j).getFillList().size() >0 && qstMiddleList.get(i).getQueryQuestionList().get(j).getUserAnswer() !=null){
                                        isDone = true;
                                    }else {
                                        isDone = false;
                                    }

                                    if (TextUtils.isEmpty(qstMiddleList.get(i).getQueryQuestionList().get(j).getUserFillList().get(k))){
                                        isDone = false;
                                    }else {
                                        isDone = true;
                                    }
                                }
                            }

                        }else if ("null".equals(qstMiddleList.get(i).getQueryQuestionList().get(j).getUserAnswer()) ||
                                TextUtils.isEmpty(qstMiddleList.get(i).getQueryQuestionList().get(j).getUserAnswer())) {
                            isDone =false;
                        }else {
                            isDone =true;
                        }

                    }


                }
            }

        }else {
            // Other section types read the item's own userAnswer, and null, empty and the literal
            // string "null" all mean unanswered.
            if (qstMiddleList.get(position).getUserAnswer() == null ||
                    "null".equals(qstMiddleList.get(position).getUserAnswer()) ||
                    TextUtils.isEmpty(qstMiddleList.get(position).getUserAnswer())){
                isDone = false;

            }else {
                isDone = true;
            }
        }

        // Answered buttons get white text on the done shape, the rest black text on the undone
        // shape.
        if (isDone){
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_do);
        }else {
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.Black));
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_undo);
        }


        // A composite section has one button per nested question but one page per composite
        // question, so the tap goes to the page of the question that holds it.
        int page = position + 1;
        // count accumulates nested questions per item, and the first item whose running total
        // exceeds position owns the button: with 2 and 3 nested questions, position 3 fails 3 < 2
        // at i = 0 and passes 3 < 5 at i = 1, giving page 2; other types keep page = position + 1.
        if (questionType == 4) {
            for (int i = 0, count = 0; i < qstMiddleList.size(); i++) {
                count += qstMiddleList.get(i).getQueryQuestionList().size();
                if (position < count) {
                    page = i + 1;
                    break;
                }
            }
        }
        // Copied to a final local so the anonymous listener can capture it.
        final int pageInSection = page;
        holder.tv_qst_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException if the adapter was built with any Context other than
                // an AnswerActivity.
                AnswerActivity answerActivity = (AnswerActivity)mContext;
                // Passes the one-based place of the page in its section.
                answerActivity.scrollToViewPager(qstPosition,pageInSection);
            }
        });

    }

    @Override
    public int getItemCount() {
         // getCompCount returns the total number of nested query questions across all items.
         return questionType ==4?getCompCount():qstMiddleList.size();

    }
   /**
    * Returns 0 for an empty list; every item needs a non-null query question list or the size call
    * throws.
    */
   private int getCompCount(){
        int count =0;
        for (int i=0;i<qstMiddleList.size();i++){
            count += qstMiddleList.get(i).getQueryQuestionList().size();
        }
        return count;

   }
    /**
     * Holds the number TextView found once at creation so each bind skips the lookup.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_qst_number;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_qst_number = (TextView) itemView.findViewById(R.id.tv_qst_number);
        }
    }
}
