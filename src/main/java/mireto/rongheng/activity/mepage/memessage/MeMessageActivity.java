/*
 * Lists the user's system messages, rendered from HTML, with pull-to-refresh, paged load-more and
 * deletion by long press. initData builds the list and adapter, asks for page 1 and registers the
 * gesture callbacks. The presenter's replies arrive in onResponse or onError, which end the
 * running animation according to state. A long press hands the message id and row position to the
 * presenter's confirm popup, and a confirmed delete comes back through onResposnRemove.
 */
package mireto.rongheng.activity.mepage.memessage;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.MeMessageEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的消息
 */

public class MeMessageActivity extends MVPBaseActivity<MeMessageContract.View,MeMessagePresenter>
        implements MeMessageContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.ll_message_none)
    LinearLayout llMessageNone;
    /**
     * This list is shared with the adapter, and refresh, long press and onResposnRemove all work
     * on it by position.
     */
    private List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetterList;
    public MeMessageAdapter meMessageAdapter;
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_MORE = 3;
    private int state = STATE_NORMAL;//1:正常 2：刷新 3：加载更多
    private int currentPage = 1;
    /**
     * Holds the total page count from the last successful reply. It stays 0 before that, so
     * load-more only ends its animation.
     */
    private int totalPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_message;
    }

    @Override
    protected void initData() {
        // Must come before getNetData, which uses the API object that Frist creates.
        mPresenter.Frist();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统消息");
        queryLetterList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        meMessageAdapter = new MeMessageAdapter(R.layout.item_me_message, queryLetterList);
        rv_content.setAdapter(meMessageAdapter);
        // Sent with state STATE_NORMAL, so the reply ends no animation. This screen shows no
        // progress dialog.
        getNetData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Only requests a page that exists. With totalPager 3, pages 2 and 3 load, and
                // after that the gesture requests nothing.
                if (currentPage < totalPager) {
                    currentPage++;
                    state = STATE_MORE;
                    getNetData();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // Starting again at page 1 and emptying the list first keeps the reply's rows from
                // being appended after stale ones.
                currentPage = 1;
                queryLetterList.clear();
                meMessageAdapter.notifyDataSetChanged();
                state = STATE_REFRESH;
                getNetData();
            }
        });
        meMessageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the message id for the server and the row position for the local removal
                // after a confirmed delete. Returning false leaves the long press unconsumed.
                mPresenter.popupWindow(MeMessageActivity.this,queryLetterList.get(position).getId(),position);
                return false;
            }
        });
    }

    private void getNetData() {
        // No sell-type filter is sent, so only the page number varies between calls.
        mPresenter.getNetData(this,String.valueOf(currentPage));
    }

    //系统消息
    public static class MeMessageAdapter extends BaseQuickAdapter<MeMessageEntity.EntityBean.QueryLetterListBean, BaseViewHolder> {
        public MeMessageAdapter(int layoutResId, List<MeMessageEntity.EntityBean.QueryLetterListBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, MeMessageEntity.EntityBean.QueryLetterListBean item) {
            // API 24 and up take the flags argument, and older versions use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                helper.setText(R.id.tv_message_content, Html.fromHtml(item.getContent(),Html.FROM_HTML_MODE_LEGACY));
            }else {
                helper.setText(R.id.tv_message_content, Html.fromHtml(item.getContent()));
            }
            helper.setText(R.id.tv_me_time, item.getAddTime());
        }
    }
    @Override
    public void onError(String msg) {
        Log.e("TAG","我的课程联网失败=="+msg);
        if (state == STATE_MORE) {
            // Rolls the page back so the next load-more asks for the same page. For example, a
            // failed page 3 leaves currentPage at 2, and the next gesture requests 3 again.
            currentPage--;
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
    }
    @Override
    public void onResponse(MeMessageEntity meMessageEntity) {
        if (state == STATE_MORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
        //去除主页提示的小原点消息的显示个数
        EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "MyTitleNum"));
        if (meMessageEntity.isSuccess()) {
            MeMessageEntity.EntityBean.PageBean pageBean = meMessageEntity.getEntity().getPage();
            // Refreshed from each successful reply, so the bound in onLoadMore tracks the server's
            // count.
            totalPager = pageBean.getTotalPageSize();
            if (pageBean.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            // Rows are appended only when this page has some. An empty page shows the notice and
            // leaves any rows already listed.
            if (meMessageEntity.getEntity().getQueryLetterList() != null
                    && meMessageEntity.getEntity().getQueryLetterList().size() > 0) {
                llMessageNone.setVisibility(View.GONE);
                meMessageAdapter.addData(meMessageEntity.getEntity().getQueryLetterList());
            } else {
                llMessageNone.setVisibility(View.VISIBLE);
            }
        }else{
            // A failed load-more page is rolled back here the same way as in onError.
            if (state == STATE_MORE) {
                currentPage--;
            }
            Toast.makeText(this,meMessageEntity.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onResposnRemove(int position) {
        // The presenter calls this after the server confirms the delete, with the position
        // captured at the long press.
        queryLetterList.remove(position);
        meMessageAdapter.notifyDataSetChanged();
    }
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
