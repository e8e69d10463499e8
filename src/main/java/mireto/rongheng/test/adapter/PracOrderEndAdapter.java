/*
 * Shows one numbered cell per question in a RecyclerView of question numbers, styles each cell as
 * done or not done, and jumps the hosting practice activity to that question when tapped. The done
 * set is parsed once from a comma-separated string in the constructor and matched against the
 * mNumber entries during each bind.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import mireto.rongheng.R;
import mireto.rongheng.test.activity.practise_order.PractiseOrderActivity;

public class PracOrderEndAdapter extends RecyclerView.Adapter<PracOrderEndAdapter.ViewHolder> {

    private  Context mContext;
    private  ArrayList<String> mNumber;
    boolean isDone= false;
    private final ArrayList splits;
    private String userQUestions;
    private String state;

    public PracOrderEndAdapter(Context context, ArrayList<String> mNumber, String userQUestions, String state) {
        this.mContext=context;
        this.mNumber=mNumber;
        this.userQUestions=userQUestions;
        this.state=state;
        // userQUestions must be non-null; for example, "3,7" becomes the list ["3", "7"].
        String[] split = userQUestions.split(",");
        splits = new ArrayList<>(Arrays.asList(split));
    }
    @Override
    public PracOrderEndAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(mContext, R.layout.item_question_number,null);
        return new PracOrderEndAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PracOrderEndAdapter.ViewHolder holder, final int position) {

        // Labels are 1-based positions, not the mNumber values.
        holder.tv_qst_number.setText(String.valueOf(position+1));
        // With no state, a cell counts as done when its mNumber entry equals one of the split
        // strings exactly. State "no" forces every cell to the undone style.
        if(state==null||state.isEmpty()){
            isDone = splits.contains(mNumber.get(position));
        }else if ("no".equals(state)){
            isDone=false;
        }
        if(isDone){
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_do);
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.White));
        }else{
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_undo);
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.Black));
        }

        // The cast requires the context passed in to be a PractiseOrderActivity, and the bound
        // position is captured for the jump.
        holder.tv_qst_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PractiseOrderActivity)mContext).scrollToViewPager(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNumber.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_qst_number;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_qst_number = (TextView) itemView.findViewById(R.id.tv_qst_number);
        }
    }
}
