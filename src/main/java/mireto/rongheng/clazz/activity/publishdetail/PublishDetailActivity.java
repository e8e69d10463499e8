/*
 * Shows one post (author, text, images and like count) as a header above a paged comment list, and
 * lets the user like the post, comment on it or reply. initData asks the presenter for the post
 * and the first comment page. showData builds the header, showComment appends each page, and the
 * presenter's raw JSON replies go to addLikeResult and addCommentResult. currentPage and totalPage
 * drive load-more, and pCommentId decides whether a send is a new comment or a reply. A reply is
 * armed by tapping a comment child view and is cleared again when the soft keyboard hides.
 */
package mireto.rongheng.clazz.activity.publishdetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.MyApplication;
import mireto.rongheng.R;
import mireto.rongheng.clazz.activity.BigImageActivity;
import mireto.rongheng.clazz.adapter.ClassGroupImageAdapter;
import mireto.rongheng.clazz.adapter.PublishCommentAdapter;
import mireto.rongheng.clazz.entity.ClassGroupEntity;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.view.SoftKeyBoardListener;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.KeyboardUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.RecyclerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情
 */

public class PublishDetailActivity extends MVPBaseActivity<PublishDetailContract.View, PublishDetailPresenter> implements PublishDetailContract.View, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_send)
    RoundTextView tvSend;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    /**
     * Post id from the launching intent, passed to every presenter request.
     */
    private int id;
    private int position;
    private ProgressDialog progressDialog;
    private PublishCommentAdapter commentAdapter;
    /**
     * Holds the post list from showData; addLikeResult reads and updates its first entry.
     */
    private List<ClassGroupEntity.EntityBean.CircleListBean> circleList;
    /**
     * The same list object is handed to commentAdapter, so clearing it and notifying empties the
     * shown comments. onItemChildClick also reads entries from this list by position.
     */
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private TextView tvSupportNum;
    private int likeNum = 0;
    /**
     * currentPage is 1-based. totalPage stays 0 until the first page arrives, so a load-more
     * before then only ends the loading state.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int totalPage = 0;
    /**
     * 0 sends a plain comment on the post; any other value is the id of the comment being replied
     * to.
     */
    private int pCommentId=0;
    /**
     * publisherUserId stays 0 until the header is built from the post, and replies are blocked while it
     * is 0.
     */
    private int publisherUserId=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_detail;
    }

    @Override
    protected void initData() {
        // Must come before getNetData and getComment, which are called just below.
        mPresenter.frist();
        progressDialog = new ProgressDialog(this);
        id = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", 0);
        Log.e("TAG", "帖子详情initData: id=" + id);
        // Pull-to-refresh is off, so the list only grows through onLoadMore.
        easylayout.setEnablePullToRefresh(false);
        commentList = new ArrayList<>();
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new PublishCommentAdapter(R.layout.publish_comment, commentList);
        rvComment.setAdapter(commentAdapter);
        mPresenter.getNetData(id);
        mPresenter.getComment(id, currentPage, pageSize);
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // For example, with totalPage 3 the list loads pages 2 and 3, and any later pull
                // only ends the loading state.
                if (currentPage < totalPage) {
                    currentPage++;
                    mPresenter.getComment(id, currentPage, pageSize);
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // Restarts from page 1 and empties the list first, because showComment appends
                // with addData and would otherwise duplicate entries.
                currentPage = 1;
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
                mPresenter.getComment(id, currentPage, pageSize);
            }
        });

        commentAdapter.setOnItemChildClickListener(this);

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                //键盘收起改变评论类型为0（评论问题）
                etComment.setText("");
                // Any text typed so far is dropped too, and the hint returns to the default, so
                // the next send is a plain comment.
                pCommentId=0;
                etComment.setHint("我来说几句");
            }
        });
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
    public void showData(ClassGroupEntity classGroupEntity) {
        // On failure only the server message is shown and no header is added.
        if (!classGroupEntity.isSuccess()) {
            Toast.makeText(PublishDetailActivity.this, classGroupEntity.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        circleList = classGroupEntity.getEntity().getCircleList();
        // Only the first post of the list is shown. With an empty list, no header, like button or
        // publisherUserId is set.
        if (circleList != null && circleList.size() > 0) {
            View headerView = View.inflate(this, R.layout.publish_detail_header, null);
            final ClassGroupEntity.EntityBean.CircleListBean circleListBean = circleList.get(0);
            TextView tvName = headerView.findViewById(R.id.tv_name);
            TextView tvPublishTime = headerView.findViewById(R.id.tv_publish_time);
            TextView tvContent = headerView.findViewById(R.id.tv_content);
            tvSupportNum = headerView.findViewById(R.id.tv_support_num);
            ImageView ivIcon = headerView.findViewById(R.id.iv_icon);
            RecyclerView rvImages = headerView.findViewById(R.id.rv_images);
            // publisherUserId is the author of the post. onItemChildClick lets only that user reply to
            // comments.
            publisherUserId = circleListBean.getUserId();
            tvName.setText(circleListBean.getDisplayName());
            tvPublishTime.setText(Utils.timeToShort(circleListBean.getAddTime()));
            tvContent.setText(Html.fromHtml(circleListBean.getWords()));
            likeNum = circleListBean.getLikeNum();
            tvSupportNum.setText("(" + circleListBean.getLikeNum() + ")");
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.placeholder);
            // The avatar path from the post is appended to a fixed host, and the placeholder shows
            // until Glide has loaded the image.
            Glide.with(this).load("https://www.edu-portal.example" + circleListBean.getPicImg()).apply(options).into(ivIcon);
            // Images are laid out three per row; tapping one opens BigImageActivity with that
            // image's path.
            rvImages.setLayoutManager(new GridLayoutManager(this, 3));
            ClassGroupImageAdapter classGroupImageAdapter = new ClassGroupImageAdapter(MyApplication.mContext, circleListBean.getImageList());
            rvImages.setAdapter(classGroupImageAdapter);
            classGroupImageAdapter.setOnImageClick(new ClassGroupImageAdapter.onImageClick() {
                @Override
                public void onImageClick(int positions, View v) {
                    Intent intent = new Intent(getApplicationContext(), BigImageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);    //注意本行的FLAG设置
                    List<String> imageList = circleListBean.getImageList();
                    intent.putExtra("image", imageList.get(positions));
                    String msj = imageList.get(positions);
                    Log.e("msj", msj);
                    startActivity(intent);

                }
            });
            rvImages.addItemDecoration(new RecyclerItemDecoration(20, 3));
            // The header sits above the comments in the same adapter, and its like-count view is
            // the only place that calls addLike.
            commentAdapter.addHeaderView(headerView);
            tvSupportNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //addLike
                    mPresenter.addLike(id);
                }
            });
        }
    }

    @Override
    public void addLikeResult(String result) {
        try {
            // circleList already holds the post here, because the like view that leads to this
            // call exists only after showData has built the header.
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                // The event text comes from the state before the toggle: a liked post yields
                // LIKE_NONE and an unliked one LIKE_LIKE. For example, isAddLike 1 with likeNum 8
                // becomes 0 and 7, the label shows (7), and LIKE_NONE is posted.
                String eventMessage = circleList.get(0).getIsAddLike() > 0 ? "LIKE_NONE" : "LIKE_LIKE";
                if (circleList.get(0).getIsAddLike() > 0) {
                    //设置没点赞
                    circleList.get(0).setIsAddLike(0);
                    circleList.get(0).setLikeNum(circleList.get(0).getLikeNum() - 1);
                    tvSupportNum.setText("(" + circleList.get(0).getLikeNum() + ")");
                } else if (circleList.get(0).getIsAddLike() < 1) {
                    //设置已点赞
                    circleList.get(0).setIsAddLike(1);
                    circleList.get(0).setLikeNum(circleList.get(0).getLikeNum() + 1);
                    tvSupportNum.setText("(" + circleList.get(0).getLikeNum() + ")");
                }
                // Posted on the default EventBus with tag refresh_addLike, and only after a
                // successful toggle.
                EventBus.getDefault().post(new MessageEvent(eventMessage, "refresh_addLike"));
            }
            // The server message is shown on both success and failure.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showComment(CourseCommentsEntity commentsEntity) {
        // Ends the loading indicator first, so it stops even when the page request failed.
        easylayout.loadMoreComplete();
        if (!commentsEntity.isSuccess()) {
            return;
        }
        CourseCommentsEntity.EntityBean.PageBean page = commentsEntity.getEntity().getPage();
        totalPage = page.getTotalPageSize();
        // The last page turns load-more off; any other page keeps it available.
        if (page.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        // Appends the page rather than replacing the list, which is why every refresh path clears
        // commentList first.
        commentAdapter.addData(commentsEntity.getEntity().getCommentList());
    }

    @Override
    public void addCommentResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                // After a successful send the list is reloaded from page 1, so the new comment
                // appears in the server's order rather than being inserted locally.
                KeyboardUtils.hideKeyboard(etComment);
                //刷新评论列表
                currentPage = 1;
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
                mPresenter.getComment(id, currentPage, pageSize);
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_title, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_send:
                String comment = etComment.getText().toString();
                // TextUtils.isEmpty only tests for zero length, so text made of spaces is still
                // sent.
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With pCommentId 0 this posts a comment on the post; any other value posts a
                // reply to that comment.
                mPresenter.addComment(id, pCommentId, comment);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //如果不是自己可以回复
        if(Constants.ID == commentList.get(position).getUserId()){
            return;
        }
        if(publisherUserId == 0){
            return;
        }
        //他人发表的信息,自己不能回复
        if(Constants.ID != publisherUserId){
            return;
        }
        etComment.setHint("回复"+commentList.get(position).getDisplayName());
        pCommentId=commentList.get(position).getCommentId();
        //弹出软键盘
        KeyboardUtils.showKeyboard(etComment);
    }
}
