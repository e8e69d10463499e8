/*
 * Shows a class's average rating and a paged comment list, with a pull-to-refresh layout that
 * drives page requests to the presenter. initView reads classId, isInClass and className from the
 * arguments and builds the list once. onResume and pull-to-refresh clear the list and ask for page
 * 1, while load-more asks for the page after loadedPage. Each response comes back through
 * showComment, which updates the score, the paging state and the evaluate button, then appends the
 * comments. The evaluate button opens EvaluateActivity for this class.
 */
package mireto.rongheng.clazz.fragment.class_evaluate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.activity.EvaluateActivity;
import mireto.rongheng.clazz.adapter.ClassEvaluateAdapter;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.test.base.BaseLazyFragment;
import mireto.rongheng.utils.Utils;

public class ClassEvaluateFragment extends BaseLazyFragment<ClassEvaluateContract.View,ClassEvaluatePresenter> implements ClassEvaluateContract.View {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    /**
     * Backing list handed to the adapter; clearing it and notifying empties the view before a
     * page-1 reload.
     */
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private ClassEvaluateAdapter adapter;
    /**
     * Read from the arguments with a default of 0, and sent as otherId with each comment request.
     */
    private int classId;
    private boolean isInClass;
    /**
     * Page of the request in flight; it becomes loadedPage only when a successful response
     * arrives.
     */
    private int currentPage = 1;
    /** The last page that arrived; a load-more asks for the one after it. */
    private int loadedPage = 1;
    private int pageSize = 10;
    private int totalPage;
    private ProgressDialog progressDialog;
    private String className;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_evaluate;
    }

    @Override
    protected void initView() {
        // Runs before the guard, so the presenter's service is created on every initView call and
        // before any getComment.
        mPresenter.first();
        // The adapter persists on this fragment instance, so the arguments, dialog and listeners
        // are set up only on the first call.
        if (adapter!=null){
            return;
        }
        Bundle bundle = getArguments();
        classId = bundle.getInt("classId",0);
        isInClass = bundle.getBoolean("isInClass");
        className = bundle.getString("className");
        progressDialog = new ProgressDialog(mContext);

        // Hidden until a response says the user may still evaluate.
        tvEvaluate.setVisibility(View.GONE);

        commentList = new ArrayList<>();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ClassEvaluateAdapter(R.layout.item_class_evaluate,commentList);
        rvContent.setAdapter(adapter);


        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // totalPage stays 0 until the first successful response, so load-more requests nothing
                // before then.
                if (loadedPage<totalPage){
                    // Example: after page 2 has arrived with totalPage 4, this asks for page 3.
                    currentPage = loadedPage + 1;
                    mPresenter.getComment(classId,currentPage,pageSize);
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                currentPage = 1;
                commentList.clear();
                adapter.notifyDataSetChanged();
                mPresenter.getComment(classId,currentPage,pageSize);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void showComment(CourseCommentsEntity courseCommentsEntity) {
        Log.e("TAG", "showComment: "+courseCommentsEntity.isSuccess() );
        // The presenter has already called refreshComplete before this, so returning early still
        // stops the spinner.
        if(!courseCommentsEntity.isSuccess()){
            Toast.makeText(mContext,courseCommentsEntity.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }
        // Recorded only after success, so a failed load-more leaves loadedPage unchanged and the
        // next load-more asks for the same page again.
        loadedPage = currentPage;
        CourseCommentsEntity.EntityBean.PageBean pageBean = courseCommentsEntity.getEntity().getPage();
        if(pageBean!=null){
            totalPage = pageBean.getTotalPageSize();
            if(pageBean.isLast()){
                easylayout.setLoadMoreModel(LoadModel.NONE);
            }else{
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
        }

        tvScore.setText(courseCommentsEntity.getEntity().getEvaluateR()+"");
        // The score is halved for the stars: an evaluateR of 9 shows 4.5 stars.
        ratingbar.setRating(courseCommentsEntity.getEntity().getEvaluateR()/2.0f);

        // The evaluate button shows only to a user who is in the class and has not commented yet.
        if(!courseCommentsEntity.getEntity().isComment() && isInClass){
            tvEvaluate.setVisibility(View.VISIBLE);
        }else{
            tvEvaluate.setVisibility(View.GONE);
        }
        Log.e("TAG", "showComment: size = "+courseCommentsEntity.getEntity().getCommentList().size() );
        // Appends rather than replaces; page-1 loads rely on onRefreshing or onResume having
        // cleared the list first.
        if (adapter!=null)
            adapter.addData(courseCommentsEntity.getEntity().getCommentList());
        refreshComplete();
    }

    @Override
    public void refreshComplete() {
        // Ends whichever of the two indicators is running, so one method serves both refresh and
        // load-more responses.
        if (easylayout.isRefreshing()){
            easylayout.refreshComplete();
        }else if (easylayout.isLoading()){
            easylayout.loadMoreComplete();
        }
    }

    @Override
    public ClassEvaluateFragment myView() {
        return this;
    }

    @OnClick(R.id.tv_evaluate)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, EvaluateActivity.class);
        intent.putExtra("otherId",classId);
        intent.putExtra("className",className);
        startActivity(intent);
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the list and the evaluate button are fetched
        // again after returning from EvaluateActivity.
        currentPage = 1;
        commentList.clear();
        adapter.notifyDataSetChanged();
        mPresenter.getComment(classId,currentPage,pageSize);
    }
}
