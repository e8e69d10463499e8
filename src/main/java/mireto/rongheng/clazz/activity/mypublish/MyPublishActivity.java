/*
 * Shows the current user's posts for one class as a paged list with pull-to-refresh and load-more.
 * initData prepares the presenter and requests page 1. The presenter answers through showData,
 * deleteResult and addLikeResult, and calls exitProgressDialog on both success and error, which
 * also stops the refresh or load-more spinner. The load-more listener and showData share three
 * fields: currentPage, requestedPage and totalPage. A failed page therefore leaves the list and
 * the paging position as they were.
 */
package mireto.rongheng.clazz.activity.mypublish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.clazz.activity.publishdetail.PublishDetailActivity;
import mireto.rongheng.clazz.adapter.ClassGroupAdapter;
import mireto.rongheng.clazz.entity.ClassGroupEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishActivity extends
        MVPBaseActivity<MyPublishContract.View, MyPublishPresenter> implements
        MyPublishContract.View,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Last page actually shown; pages are 1-based and each holds pageSize items.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int classId;
    private ClassGroupAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Page count reported by the most recent successful response.
     */
    private int totalPage = 0;//总页数
    /**
     * Page most recently asked for; it becomes currentPage only after a successful showData.
     */
    private int requestedPage = 1;

    /*-----------------公共控件-----------------*/
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.tv_nothing)
    TextView tvNothing;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void initData() {
        // frist must run first, because it creates the service object that every presenter request
        // uses.
        mPresenter.frist();
        progressDialog = new ProgressDialog(this);
        //得到传递的值
        classId = getIntent().getIntExtra("classId", 0);

        //设置布局管理器
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置适配器
        adapter = new ClassGroupAdapter(R.layout.item_class_group, true);
        rvContent.setAdapter(adapter);

        //请求网络数据
        mPresenter.getNetData(classId, currentPage, pageSize);

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // totalPage stays 0 until the first successful response, so load-more requests nothing
                // before then. currentPage is advanced only when showData receives the page that
                // was asked for.
                if (currentPage < totalPage) {
                    // Example: with currentPage 2 and totalPage 5, page 3 is requested. If the
                    // response fails, currentPage stays 2, so the next load-more asks for page 3
                    // again.
                    requestedPage = currentPage + 1;
                    mPresenter.getNetData(classId, requestedPage, pageSize);
                } else {
                    // At or past the last page, only the load-more indicator is closed.
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // Resetting both counters makes showData treat the reply as page 1 and replace the
                // list instead of appending to it.
                currentPage = 1;
                requestedPage = 1;
                mPresenter.getNetData(classId, currentPage, pageSize);
            }
        });

        //事件监听
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    //请求网络数据结果：获取我的发表
    @Override
    public void showData(ClassGroupEntity classGroupEntity) {
        // An unsuccessful entity leaves the list, the paging fields and the load-more mode
        // unchanged; it only shows the server message. The spinner has already been stopped,
        // because the presenter calls exitProgressDialog before showData.
        if (!classGroupEntity.isSuccess()) {
            Toast.makeText(this, classGroupEntity.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        currentPage = requestedPage;
        ClassGroupEntity.EntityBean.PageBean pageBean = classGroupEntity.getEntity().getPage();
        totalPage = pageBean.getTotalPageSize();
        // When the server marks this page as the last, the load-more footer is switched off. Any
        // other page switches it back on, for example after a refresh.
        if (pageBean.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        // Page 1 replaces the adapter data, which covers both the first load and a refresh; later
        // pages are appended.
        if (currentPage == 1) {
            adapter.setNewData(classGroupEntity.getEntity().getCircleList());
        } else {
            adapter.addData(classGroupEntity.getEntity().getCircleList());
        }

        // The empty-state text appears only when the whole list, not just this page, has no rows.
        if(adapter.getItemCount()>0){
            tvNothing.setVisibility(View.GONE);
        }else{
            tvNothing.setVisibility(View.VISIBLE);
        }
    }

    //点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, PublishDetailActivity.class);
        // The detail screen receives the post id under the "id" extra.
        intent.putExtra("id", this.adapter.getItem(position).getId());
        this.startActivity(intent);
    }

    //点击事件
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                //删除
                mPresenter.deletePublish(this.adapter.getItem(position).getId(), position);
                break;
            case R.id.tv_support_num:
                //点赞
                mPresenter.addLike(this.adapter.getItem(position).getId(), position);

                break;
            case R.id.tv_comment_num:
                //评论
                Intent intent = new Intent(this, PublishDetailActivity.class);
                intent.putExtra("id", this.adapter.getItem(position).getId());

                this.startActivity(intent);
                break;

        }

    }

    //删除:删除发表结果
    @Override
    public void deleteResult(String response, int position) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean and getString throw JSONException when a key is missing. In that case
            // nothing changes and no message is shown.
            boolean isSuc = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (isSuc) {
                // The row is removed at the position captured when delete was tapped.
                adapter.remove(position);//移除该位置的数据并刷新
            }
            // The server message is shown whether or not the delete succeeded.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //点赞： 添加点赞结果
    @Override
    public void addLikeResult(String response, int position) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuc = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (isSuc) {
                // The like count is raised by one on the local item instead of reloading the list.
                // The on-screen counter is updated only if the row currently has a bound view;
                // getViewByPosition returns null otherwise.
                adapter.getItem(position).setLikeNum(adapter.getItem(position).getLikeNum() + 1);
                TextView tv_support_num = (TextView) adapter.getViewByPosition(rvContent, position, R.id.tv_support_num);
                if (tv_support_num != null) {
                    tv_support_num.setText(String.valueOf(adapter.getItem(position).getLikeNum()));
                }
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked() {
        finish();
    }

    //打开等待框
    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);

    }

    //取消等待框
    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
        // Only one indicator is closed: the refresh spinner if it is running, otherwise the
        // load-more indicator.
        if (easylayout.isRefreshing()) {
            easylayout.refreshComplete();
        } else if (easylayout.isLoading()) {
            easylayout.loadMoreComplete();
        }
    }

}
