/*
 * Lists the papers shown on a test detail page, each row with its name, sale-type label, allowed
 * tries and question count. A tap on a row first checks login through Constants.ID and then access
 * through hasVip or isOk. If both pass, ContentItemlistener starts the activity that matches the
 * paper's sell type and passes the paper id. The adapter holds one Intent and reuses it for every
 * launch.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.test.activity.passthrough.PassThroughActivity;
import mireto.rongheng.test.activity.practise.PractiseActivity;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.test.utlis.TestUtlis;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

public class TestContentAdapter extends BaseAdapter {
    private Context context;
    private boolean hasVip;
    private boolean isOk;
    private List<TestDetailsEntity.EntityBean.PaperListBean> paperList;
    /**
     * One object is shared by all taps, and setClass and putExtra are applied to it again for each
     * launch.
     */
    private Intent intent = new Intent();

    public TestContentAdapter(Context context, List<TestDetailsEntity.EntityBean.PaperListBean> paperList, boolean hasVip, boolean isOk) {
        this.context = context;
        this.paperList = paperList;
        this.hasVip = hasVip;
        this.isOk = isOk;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return paperList == null ? 0 : paperList.size();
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
        ViewHolderContent viewHolderContent = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_test_content_adpater, null);
            viewHolderContent = new ViewHolderContent(convertView);
            convertView.setTag(viewHolderContent);
        }
        // The tag is read back on both paths, so new and recycled rows are bound the same way.
        viewHolderContent = (ViewHolderContent) convertView.getTag();
        TestDetailsEntity.EntityBean.PaperListBean paperListBean = paperList.get(position);
        String sellType = paperListBean.getSellType();
        String selltype = TestUtlis.Selltype(sellType);

        viewHolderContent.tvTitleTestContent.setText(paperListBean.getName());
        viewHolderContent.tvContentTestType.setText(selltype);
        // Only examPaper rows use joinFrequency: 0 shows 无限次, and 3 shows 可做3次. Every other sell
        // type shows 无限次.
        if (TextUtils.equals(sellType, "examPaper")) {
            int joinFrequency = paperListBean.getJoinFrequency();
            if (joinFrequency == 0) {
                viewHolderContent.tvContentTestNumber.setText("无限次");
            } else {
                viewHolderContent.tvContentTestNumber.setText("可做" + joinFrequency + "次");
            }
        } else {
            viewHolderContent.tvContentTestNumber.setText("无限次");
        }
        viewHolderContent.tvContentTestTopic.setText("共" + String.valueOf(paperListBean.getQstCount()) + "道题目");
        // A fresh listener is set on each bind and captures this row's sellType and position, so a
        // recycled row opens the paper it now shows.
        viewHolderContent.llTestContentApdater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Constants.ID above zero counts as logged in. After that, either hasVip or isOk
                // is enough to continue; otherwise a toast asks the user to buy a package.
                if (Constants.ID > 0) {
                    if (hasVip || isOk) {
                        ContentItemlistener(sellType, position);

                    } else {
                        Utils.setToast(context, "请购买套餐");
                    }
                } else {
                    Utils.setToast(context, "请登录查做题");
                }
            }
        });
        return convertView;
    }

    static class ViewHolderContent {
        @BindView(R.id.tv_title_test_content)
        TextView tvTitleTestContent;
        @BindView(R.id.tv_content_test_type)
        TextView tvContentTestType;
        @BindView(R.id.tv_content_test_number)
        TextView tvContentTestNumber;
        @BindView(R.id.ll_test_content_apdater)
        LinearLayout llTestContentApdater;
        @BindView(R.id.tv_content_test_topic)
        TextView tvContentTestTopic;

        ViewHolderContent(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * passThrough and practiceQuestion send the id under "id", and practice also adds type
     * "Practise". Every other type, examPaper included, opens AnswerActivity with the id under
     * "paperId".
     */
    public void ContentItemlistener(String sellType, int position) {
        Log.i("TAG", "sellType===" + sellType);
//                跳转
        if (TextUtils.equals(sellType, "passThrough")) {
            intent.setClass(context, PassThroughActivity.class);
            intent.putExtra("id", paperList.get(position).getId());

        } else if (TextUtils.equals(sellType, "practiceQuestion")) {
            intent.setClass(context, PractiseActivity.class);
            intent.putExtra("id", paperList.get(position).getId());
            intent.putExtra("type", "Practise");
        } else {
            intent.setClass(context, AnswerActivity.class);
            intent.putExtra("paperId", paperList.get(position).getId());
        }
        context.startActivity(intent);
    }
}
