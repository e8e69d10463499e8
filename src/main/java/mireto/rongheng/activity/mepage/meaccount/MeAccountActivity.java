/*
 * Shows the user's coin account: a balance text and a paged list of transactions in a RecyclerView
 * inside an EasyRefreshLayout. initData sets up the title bar, registers with EventBus and asks
 * MeAccountPresenter for page 1, which answers through onResponse or onError. The state field
 * records whether the pending request came from a pull-to-refresh or a load-more, so the answer
 * stops the matching indicator. currentPage and totalPager drive paging, and a payzf event reloads
 * from page 1. The right-hand title button opens AccountRechargeActivity.
 */
package mireto.rongheng.activity.mepage.meaccount;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.buynowtwo.AccountRechargeActivity;
import mireto.rongheng.entity.MeAccountEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeAccountActivity extends MVPBaseActivity<MeAccountContract.View, MeAccountPresenter> implements MeAccountContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    private MeAccountAdapter meAccountAdapter;
    /**
     * Backing list handed to the adapter; refresh clears it in place and then notifies the
     * adapter, so both must stay the same list.
     */
    private List<MeAccountEntity.EntityBean.AccListBean> accList;
    /**
     * Total page count from the last successful response; it stays 0 until then, so a load-more
     * before the first answer only closes the footer.
     */
    private int totalPager;
    private final int STATE_NORMAL = 1;// 自然状态
    private final int STATE_REFRESH = 2;// 下拉刷新
    private final int STATE_MORE = 3; // 加载更多
    /**
     * Kind of request now pending; set before getNetData and read in onResponse and onError to
     * choose loadMoreComplete or refreshComplete.
     */
    private int state = STATE_NORMAL;// 默认状态
    /**
     * One Intent reused for every recharge click; setClass and putExtra overwrite the same values
     * each time.
     */
    private Intent intent = new Intent();
    /**
     * Last page requested, starting at 1; load-more raises it before asking and onError lowers it
     * again.
     */
    private int currentPage = 1;
    private final String TAG = "TAG";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_account;
    }

    @Override
    protected void initData() {
        // Frist must come first: it creates the Retrofit service that getNetData uses in easyData
        // below.
        mPresenter.Frist();
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值");
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("学币账户");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        easyData();
    }

    private void easyData() {
        accList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(MeAccountActivity.this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        meAccountAdapter = new MeAccountAdapter(R.layout.item_account, accList);
        // 设置适配器
        rv_content.setAdapter(meAccountAdapter);
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: totalPager 3 and currentPage 2 asks for page 3; at currentPage 3 only
                // the footer is closed.
                if (currentPage < totalPager) {
                    currentPage++;
                    state = STATE_MORE;
                    mPresenter.getNetData(MeAccountActivity.this, String.valueOf(currentPage));
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                currentPage = 1;
                state = STATE_REFRESH;
                // Rows are cleared before the request so page 1, which onResponse appends with
                // addData, does not land after the old rows.
                accList.clear();
                meAccountAdapter.notifyDataSetChanged();
                mPresenter.getNetData(MeAccountActivity.this, String.valueOf(currentPage));
            }
        });
        // First load of page 1, sent while state is still STATE_NORMAL.
        mPresenter.getNetData(MeAccountActivity.this, String.valueOf(currentPage));
    }

    /**
     * The error text is not shown; only state decides what happens, and in STATE_NORMAL, as for
     * the first load, nothing on screen changes.
     */
    @Override
    public void onError(String e) {
        if (state == STATE_MORE) {
            // A failed load-more gives its page back, so the next load-more asks for it again.
            if (easylayout.isLoading()) {
                currentPage--;
            }
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onResponse(MeAccountEntity meAccountEntity) {

        // Indicators stop before the body is checked, so they stop even when the server reports a
        // failure.
        if (state == STATE_MORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
        if (meAccountEntity.isSuccess()) {
            // Concatenating an empty string turns the balance into text for setText.
            tvMoney.setText(meAccountEntity.getEntity().getUserAccount().getBalance() + "");
            MeAccountEntity.EntityBean.PageBean pageBean = meAccountEntity.getEntity().getPage();
            // Updated from every page, so onLoadMore compares against the latest count.
            totalPager = pageBean.getTotalPageSize();
            // On the last page the load-more footer is switched off; on any other page it is
            // switched back on, for example after a refresh.
            if (pageBean.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            if (meAccountEntity.getEntity().getAccList() != null) {
                // addData appends, so page 2 rows follow page 1 rows; a null list leaves the rows
                // unchanged.
                meAccountAdapter.addData(meAccountEntity.getEntity().getAccList());
            }
        } else {
            // On a server failure the balance and rows keep their old values.
            Toast.makeText(MeAccountActivity.this, meAccountEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread, because it empties the adapter. A "payzf" event reloads from page 1
     * as a refresh does, which updates the balance text without doubling the rows.
     */
    @Subscribe(priority = 99, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent message) {
        // Events of any other type are ignored.
        if (message.type.equals("payzf")) {
            currentPage = 1;
            accList.clear();
            meAccountAdapter.notifyDataSetChanged();
            mPresenter.getNetData(MeAccountActivity.this, String.valueOf(currentPage));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // type_pay ACCOUNT is passed on to the recharge screen.
                intent.setClass(MeAccountActivity.this, AccountRechargeActivity.class);
                intent.putExtra("type_pay", "ACCOUNT");
                startActivity(intent);
                break;
        }
    }


    /*
    * 账户明细适配器
    * */
    public static class MeAccountAdapter extends BaseQuickAdapter<MeAccountEntity.EntityBean.AccListBean, BaseViewHolder> {

        public MeAccountAdapter(int layoutResId, @Nullable List<MeAccountEntity.EntityBean.AccListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Positive amounts get a leading + and color_05; zero and negative amounts use color_0a
         * and the plain value, which already carries its minus sign. Example: 12.5 gives "+12.5",
         * -3.0 gives "-3.0", 0.0 gives "0.0".
         */
        @Override
        protected void convert(BaseViewHolder helper, MeAccountEntity.EntityBean.AccListBean item) {
            String money = "";
            int color;
            double trxAmount = item.getTrxAmount();
            if (trxAmount > 0) {
                color = ContextCompat.getColor(mContext, R.color.color_05);
                money = "+" + trxAmount;
            } else {
                color = ContextCompat.getColor(mContext, R.color.color_0a);
                money = "" + trxAmount;
            }
            helper.setText(R.id.tv_account_title, item.getDescription())
                    .setText(R.id.tv_account_time, item.getFormateCreateTime())
                    .setText(R.id.tv_account_money, money)
                    .setTextColor(R.id.tv_account_money, color);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this EventBus would keep delivering payzf events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
