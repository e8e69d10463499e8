/*
 * Shows the sequential-practice answer card as a flowing grid of numbered cells, one per question,
 * and gives answered questions a different background. initData reads paperId from the arguments,
 * prepares the presenter and requests the card. The presenter calls back into orderProblemData. On
 * success, the grouped question numbers are flattened into one list and the comma-separated
 * answered ids are split into strings. Both lists feed the nested adapter, which marks a cell when
 * its question number matches an answered id.
 */
package mireto.rongheng.test.fragment.practiseansewercard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.entity.PractiseAnsewerCardEntity;
import mireto.rongheng.test.view.SpaceItemDecoration;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.FlowLayoutManager;

public class PractiseAnsewerCardFragment extends MVPBaseFragment<PractiseAnsewerCardContract.View, PractiseAnsewerCardPresenter> implements PractiseAnsewerCardContract.View {

    /**
     * Must be assigned before setRecyclViewData runs, because that method configures it directly.
     */
    RecyclerView rvAnsewerCardNumber;
    private PractiseAnsewerCardEntity.EntityBean recyclViewData;
    private String paperId;
    /**
     * All question numbers, flattened in group order. One grid cell is shown per entry.
     */
    private List<Integer> number;
    /**
     * Ids of the questions the user has answered, kept as strings from the server's
     * comma-separated list.
     */
    private List<String> numberQUestions;

    @Override
    public int getLayoutId() {
        return R.layout.practise_ansewer_card_fragment;
    }
    @Override
    public void initData() {
        // The arguments must contain paperId. frist must run before orderProblem, because it
        // creates the service that orderProblem uses.
        paperId = getArguments().getString("paperId");
        Log.i("TAG","顺序做题答题卡url："+"https://app.example/webapp/practiceQuestion/orderProblem?paperId="+paperId+"&userId="+Constants.ID);
        mPresenter.frist();
        mPresenter.orderProblem(paperId);
    }
    @Override
    public void orderProblemData(PractiseAnsewerCardEntity practiseAnsewerCardEntity) {
        // On failure, only the server message is shown as a toast and the grid is left unchanged.
        if (practiseAnsewerCardEntity.isSuccess()) {
            PractiseAnsewerCardEntity.EntityBean recyclViewData = practiseAnsewerCardEntity.getEntity();
            setRecyclViewData(recyclViewData);
        } else {
            Utils.setToast(practiseAnsewerCardEntity.getMessage());
        }
    }
    /**
     * Each call builds new lists and a new adapter from the entity. userQUestions must not be
     * null, because it is split directly.
     */
    public void setRecyclViewData(PractiseAnsewerCardEntity.EntityBean entity) {
        this.recyclViewData = entity;
        number = new ArrayList<>();
        numberQUestions=new ArrayList<>();
        String userQUestions = entity.getUserQUestions();

        // For example, "3,7,12" gives ["3","7","12"]. An empty string gives [""], which matches no
        // question number.
        String[] split = userQUestions.split(",");
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            numberQUestions.add(s);
        }

        // Flattens the groups in order. For example, groups [1,2] and [5] become [1,2,5].
        for (int i = 0; i < entity.getTitleNumber().size(); i++) {
            for (int j = 0; j < entity.getTitleNumber().get(i).getNumber().size(); j++) {
                number.add(entity.getTitleNumber().get(i).getNumber().get(j));
            }
        }
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(getContext(),true);
        rvAnsewerCardNumber.addItemDecoration(new SpaceItemDecoration(getContext()));
        rvAnsewerCardNumber.setLayoutManager(flowLayoutManager);
        PractiseAnsewerCardAdapter practiseAnsewerCardAdapter = new PractiseAnsewerCardAdapter(getContext(),number,numberQUestions);
        rvAnsewerCardNumber.setAdapter(practiseAnsewerCardAdapter);

    }
    /**
     * Static, so it holds no reference to the fragment. It gets its context and both lists from
     * the constructor.
     */
    private static class PractiseAnsewerCardAdapter extends RecyclerView.Adapter<PractiseAnsewerCardAdapter.ViewHolder> {
        private Context mContext;
        private List<Integer> recyclViewData;
        private List<String> numberQUestions;

        public PractiseAnsewerCardAdapter(Context context, List<Integer> numbers,List<String> numberQUestions) {
            this.mContext = context;
            this.recyclViewData = numbers;
            this.numberQUestions = numberQUestions;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the inflater does not apply layout params from the
            // item's root.
            View inflate = View.inflate(mContext, R.layout.item_question_number, null);
            ViewHolder viewHolder = new ViewHolder(inflate);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // numberAll is used only for the answered check. The label is position + 1, so the
            // list [4,9] shows 1 and 2 but checks 4 and 9.
            Integer numberAll = recyclViewData.get(position);
            // Mark questions the user has already answered
            holder.textView.setBackground(holder.normalBackground);
            for (int i=0;i<numberQUestions.size();i++){
                String number = numberQUestions.get(i);
                // The match is exact string equality on the decimal form, so "07" would not match
                // question 7.
                if (String.valueOf(numberAll).equals(number)){
                    holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_qst_number_do));
                }
            }
            holder.textView.setText(String.valueOf(position + 1));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null instead of throwing.
            return recyclViewData == null ? 0 : recyclViewData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            Drawable normalBackground;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_qst_number);
                // Captured when the holder is created, before any bind changes it, so this is the
                // layout's own background.
                normalBackground = textView.getBackground();
            }

        }
    }
}
