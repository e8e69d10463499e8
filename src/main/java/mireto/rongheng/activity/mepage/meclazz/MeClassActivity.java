/*
 * Lists the user's classes page by page in a RecyclerView under an EasyRefreshLayout and lets the
 * user open a class or apply for its certificate. initData creates the presenter's service and
 * then requests page 1; pages come back through showData, and easyRefreshComplete and the progress
 * dialog calls follow each request. currentPage advances to requestedPage only once a page arrives
 * successfully, so a failed load-more repeats the same page. Certificate taps branch on the row's
 * status, and a successful application marks the row as waiting.
 */
package mireto.rongheng.activity.mepage.meclazz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.adapter.MeClassAdapter;
import mireto.rongheng.clazz.activity.MyCredentialActivity;
import mireto.rongheng.clazz.activity.classdetails.ClassDetailActivity;
import mireto.rongheng.clazz.entity.MeClassEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeClassActivity extends MVPBaseActivity<MeClassContract.View, MeClassPresenter> implements MeClassContract.View
        , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_nothing)
    TextView tv_nothing;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;

    private MeClassAdapter adapter;
    private List<MeClassEntity.EntityBean.CourseDtoListBean> courseDtoList;
    /**
     * Last page that arrived successfully; onLoadMore counts from it.
     */
    private int currentPage = 1;
    /**
     * Page asked for by the pending request; copied into currentPage in showData.
     */
    private int requestedPage = 1;
    private int pageSize = 10;
    /**
     * From the latest response; it is 0 until then, so load-more only closes the footer.
     */
    private int totalPage;
    /**
     * Created before the first getNetData, which shows it at once.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_class;
    }

    @Override
    protected void initData() {
        // first must run before getNetData, which uses the service it creates.
        mPresenter.first();
        progressDialog = new ProgressDialog(this);

        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        courseDtoList = new ArrayList<>();
        adapter = new MeClassAdapter(R.layout.item_me_class, courseDtoList);
        rv_content.setAdapter(adapter);
        // Hidden until a response reports zero results.
        tv_nothing.setVisibility(View.GONE);
        mPresenter.getNetData(currentPage, pageSize);
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                if (currentPage < totalPage) {
                    // Example: currentPage 2 and totalPage 4 request page 3; if that fails
                    // currentPage stays 2, so the next load-more requests 3 again.
                    requestedPage = currentPage + 1;
                    mPresenter.getNetData(requestedPage, pageSize);
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                currentPage = 1;
                requestedPage = 1;
                // Clearing first keeps page 1 from being appended after the old rows.
                courseDtoList.clear();
                adapter.notifyDataSetChanged();
                mPresenter.getNetData(currentPage, pageSize);
            }
        });

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

    }

    @OnClick({R.id.tv_title,R.id.tv_exist_credential})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                // Result code 1001 goes back to the caller when the title closes the screen.
                setResult(1001);
                finish();
                break;
            case R.id.tv_exist_credential:
                startActivity(new Intent(this, MyCredentialActivity.class));
                break;
        }
    }

    @Override
    public void showData(MeClassEntity meClassEntity) {
        if (meClassEntity.isSuccess()) {
            MeClassEntity.EntityBean.PageBean pageBean = meClassEntity.getEntity().getPage();
            // The requested page counts as loaded only here, after a successful answer.
            currentPage = requestedPage;
            totalPage = pageBean.getTotalPageSize();
            // A total of zero results shows the empty-state text.
            if (pageBean.getTotalResultSize()==0){
                tv_nothing.setVisibility(View.VISIBLE);
            }else {
                tv_nothing.setVisibility(View.GONE);
            }
            // The last page turns off the load-more footer; any other page turns it back on.
            if (pageBean.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            // Appends to courseDtoList, the list the adapter was built with, so the positions used
            // by the click handlers match the rows.
            adapter.addData(meClassEntity.getEntity().getCourseDtoList());
        } else {
            Toast.makeText(this, meClassEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, ClassDetailActivity.class);
        // The class id for the detail screen comes from the row at the clicked position.
        intent.putExtra("classId", courseDtoList.get(position).getCourseId());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_apply:
                String certificateApplyStatus = courseDtoList.get(position).getCertificateApplyStatus();
                Log.e("TAG", "onItemChildClick: " + certificateApplyStatus);
                // pass opens the credential screen, wait shows a review-in-progress toast, and any
                // other status, null included, sends an application along with the row's position.
                if (TextUtils.equals(certificateApplyStatus, "pass")) {
                    startActivity(new Intent(this, MyCredentialActivity.class));
                } else if (TextUtils.equals(certificateApplyStatus, "wait")) {
                    Toast.makeText(this, "证书审核中", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.certificateApply(courseDtoList.get(position).getCourseId(), position);

                }
                break;
        }
    }

    @Override
    public void easyRefreshComplete() {
        if (easylayout.isLoading()) {
            easylayout.loadMoreComplete();
        } else if (easylayout.isRefreshing()) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void certificateApplyResult(String responseBody, int position) {
        JSONObject object;
        try {
            // Expects a JSON object with success and message; bad text or a missing key throws
            // JSONException, which is only printed, so no toast appears.
            object = new JSONObject(responseBody);
            boolean success = object.getBoolean("success");
            String message = object.getString("message");
            if (success){
                // Marking the row wait makes a second tap show the review toast instead of
                // applying again.
                courseDtoList.get(position).setCertificateApplyStatus("wait");
                adapter.notifyDataSetChanged();
            }
            // The server's message is shown whether the application succeeded or not.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog() {
        // Showing and hiding the dialog is delegated to Utils.
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }
}
