/*
 * Lists recommended papers in a ListView, each row showing a sell-type label with the name, the
 * join count, the allowed tries, the question total and the price. Rows are recycled through a
 * TestViewHolder kept in the view's tag. A tap on a row passes the paper id to that holder's
 * getTestDetailsData.
 */
package mireto.rongheng.test.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.TestDetailsEntity;

public class TestRecommendedAdapter extends BaseAdapter {
    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;
    private Activity mContext;

    public TestRecommendedAdapter(Activity context, List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList) {
        this.mContext = context;
        this.recommendPaperList = recommendPaperList;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return recommendPaperList == null ? 0 : recommendPaperList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long, not the paper bean.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TestViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.test_fragment_adpater, null);
            // The holder keeps the Activity as well as its bound views.
            viewHolder = new TestViewHolder(mContext, convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (TestViewHolder) convertView.getTag();
        //套餐类型: 考试套餐 examPackage,练习套餐 practiceExam,练习题库 practiceQuestion,试卷 examPaper,闯关 passThrough,定时试卷 examTimed
        String sellType = recommendPaperList.get(position).getSellType();
        // Stays null for any unlisted type, so the title shows only the name.
        String s = null;
        if (TextUtils.equals(sellType, "examPackage")) {
            s = "考试套餐";
        } else if (TextUtils.equals(sellType, "practiceExam")) {
            s = "练习套餐";
        } else if (TextUtils.equals(sellType, "passThrough")) {
            s = "闯关";
        } else if (TextUtils.equals(sellType, "practiceQuestion")) {
            s = "练习题库";
        } else if (TextUtils.equals(sellType, "examPaper")) {
            s = "试卷";
        } else if (TextUtils.equals(sellType, "examTimed")) {
            s = "定时试卷";
        }

        // For example, an examPaper named "Unit 1" is titled 试卷--Unit 1, and a type not listed
        // above gets no prefix.
        viewHolder.tvTitleTest.setText((s == null ? "" : s + "--") + recommendPaperList.get(position).getName());
        viewHolder.tvAllPeople.setText(String.valueOf(recommendPaperList.get(position).getJoinNum()));
        // Zero allowed tries reads as unlimited; any other value is shown as is.
        viewHolder.tvNumberTest.setText((recommendPaperList.get(position).getJoinFrequency() == 0 ? "可做次数：无限次" : "可做次数：" + recommendPaperList.get(position).getJoinFrequency()));
        viewHolder.tvAllTopic.setText("总题数：" + recommendPaperList.get(position).getQstCount());
        viewHolder.tvMoney.setText((recommendPaperList.get(position).getSellingPrice() == 0 ? "免费" : "￥" + recommendPaperList.get(position).getSellingPrice()));
        // Free papers use color_09 and priced ones color_00, matching the price text above.
        viewHolder.tvMoney.setTextColor(mContext.getResources().getColor(recommendPaperList.get(position).getSellingPrice() == 0 ? R.color.color_09 : R.color.color_00));

        // The id and the holder are copied into effectively final locals so the anonymous listener
        // can capture them. A recycled row gets a new listener with its new id.
        int id = recommendPaperList.get(position).getId();
        TestViewHolder finalViewHolder = viewHolder;
        viewHolder.rlRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finalViewHolder.getTestDetailsData(id);
            }
        });
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter and takes the Activity through its
     * constructor.
     */
    public static class TestViewHolder {
        @BindView(R.id.tv_title_test)
        TextView tvTitleTest;
        @BindView(R.id.tv_number_test)
        TextView tvNumberTest;
        @BindView(R.id.tv_all_topic)
        TextView tvAllTopic;
        @BindView(R.id.tv_all_people)
        TextView tvAllPeople;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.rl_relativelayout)
        RelativeLayout rlRelativelayout;
        private Activity mContext;

        public void getTestDetailsData(int id) {
        }

        TestViewHolder(Activity context, View view) {
            this.mContext = context;
            ButterKnife.bind(this, view);
        }
    }

}
