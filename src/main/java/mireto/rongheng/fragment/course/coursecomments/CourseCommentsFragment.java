/*
 * Lists comments for an item, with pull-to-refresh and paged loading. The presenter fetches one
 * page at a time, and state records whether the pending request is a first load, a refresh or a
 * load-more. onResponse uses state both to stop the matching spinner and to choose whether to
 * append or replace rows. A "comments" event on the event bus forces a refresh from page one. Each
 * response posts bus events carrying the score visibility and the halved rating.
 */
package mireto.rongheng.fragment.course.coursecomments;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.view.CircleImageView;
import mireto.rongheng.view.MyRatingBar;
import mireto.rongheng.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCommentsFragment extends MVPBaseFragment<CourseCommentsContract.View, CourseCommentsPresenter> implements CourseCommentsContract.View {

    /**
     * Request modes: each one marks how the next response merges into the list and which spinner
     * to stop.
     */
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    private int state = STATE_NORMAL;// 普通状态
    private int currentPage = 1;
    /**
     * Upper bound for paging until the first successful response overwrites it with the server's
     * total page count.
     */
    private int totalPager = 10;

    EasyRefreshLayout easylayout;
    RecyclerView rv_content;
    private String otherId;
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private CommentsAdapter commentsAdapter;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.course_comment;
    }

    @Override
    public void initData() {
        // Frist must come before getNetData, which uses the API client it creates.
        mPresenter.Frist();
        // Paired with the unregister in onDestroyView; onEvent receives posts between the two.
        EventBus.getDefault().register(this);
        otherId = getArguments().getString("courseComments");
        // The type value is forwarded unchanged to the request.
        type = getArguments().getInt("type");

        commentList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        rv_content.addItemDecoration(dividerItemDecoration);
        commentsAdapter = new CommentsAdapter(R.layout.item_course_comment);
        rv_content.setAdapter(commentsAdapter);
        getNetData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            // Past the last known page this requests nothing.
            @Override
            public void onLoadMore() {
                // 加载更多逻辑处理
                if (currentPage < totalPager) {
                    //state为加载更多
                    state = STATE_LOADMORE;
                    //当前的页数
                    currentPage++;

                    getNetData();

                } else {
                    easylayout.loadMoreComplete();
                }


            }

            @Override
            public void onRefreshing() {
                //state为刷新
                state = STATE_REFRESH;
                //当前的页数
                currentPage = 1;
                // 刷新逻辑处理
                commentList.clear();
                commentsAdapter.notifyDataSetChanged();
                // The refresh response takes the STATE_REFRESH branch, which replaces the
                // adapter's rows with page one.
                getNetData();
            }
        });
    }

    private void getNetData() {

        mPresenter.getNetData(String.valueOf(otherId), String.valueOf(currentPage), type);
    }

    @Override
    public void onError(String arg0) {

        // Stops only the spinner that matches the pending request; a first-load failure just shows
        // the message.
        if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
        Toast.makeText(getContext(), arg0, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(CourseCommentsEntity courseCommentsEntity) {
        if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
        // Sent before the success check; on failure, a second post with false follows below.
        setBtScore(courseCommentsEntity.getEntity().isComment());
        //解析数据
        if (courseCommentsEntity.isSuccess()) {
            CourseCommentsEntity.EntityBean.PageBean pageBean = courseCommentsEntity.getEntity().getPage();



            totalPager = pageBean.getTotalPageSize();
            // The mode follows the server's isLast flag on every successful page, so it can switch
            // back on after a refresh.
            easylayout.setLoadMoreModel(pageBean.isLast() ? LoadModel.NONE : LoadModel.COMMON_MODEL);
            //添加数据
            if (courseCommentsEntity.getEntity().getCommentList() != null) {
                // Load-more appends the page; refresh and first load both replace the rows,
                // through setNewData and replaceData. A null list leaves the rows as they were.
                if (state == STATE_LOADMORE) {

                    commentsAdapter.addData(courseCommentsEntity.getEntity().getCommentList());
                } else if (state == STATE_REFRESH) {

                    commentsAdapter.setNewData(courseCommentsEntity.getEntity().getCommentList());
                } else if (state == STATE_NORMAL) {

                    commentsAdapter.replaceData(courseCommentsEntity.getEntity().getCommentList());
                }

            }
            // Halves the server rating before posting it as text: an evaluateR of 9 becomes "4.5",
            // sent with type ratingScore.
            EventBus.getDefault().post(new MessageEvent((courseCommentsEntity.getEntity().getEvaluateR() / 2f) + "","ratingScore"));

        }else {
            // Posts false as the score visibility and shows the server's message.
            setBtScore(false);
            Toast.makeText(getContext(), courseCommentsEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        // Only the comments event type triggers a reload; other messages on the bus are ignored
        // here.
        if (TextUtils.equals("comments", message.type)) {
            // Same reset as onRefreshing, triggered from the bus.
            currentPage = 1;
            //state为刷新
            state = STATE_REFRESH;

            commentList.clear();
            commentsAdapter.notifyDataSetChanged();
            getNetData();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one comment row: avatar, name, text, time, star rating and a nested reply list.
     */
    public static class CommentsAdapter extends BaseQuickAdapter<CourseCommentsEntity.EntityBean.CommentListBean, BaseViewHolder> {
        public CommentsAdapter(int item_course_comment) {
            super(item_course_comment);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseCommentsEntity.EntityBean.CommentListBean item) {
            RequestOptions options = new RequestOptions()
                   //centerCrop 会充满ImageView ，fitCenter 则不会

                   .centerCrop()
                   .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存源资源和转换后的资源

                   .error(R.drawable.head_commets)
                   .placeholder(R.drawable.head_commets);

            CircleImageView iv_head_comment = helper.getView(R.id.iv_head_comment);
            Glide.with(mContext).load("https://images.example" + item.getPicImg()).apply(options).into(iv_head_comment);
            helper.setText(R.id.tv_name_comment,item.getUserName())
                    .setText(R.id.tv_content_comment,item.getContent())
                    .setText(R.id.tv_time_comment,item.getAddTime());
            MyRatingBar rt_comments =  helper.getView(R.id.rt_comments);
            // Scores are halved for the stars: a commentScore of 7 shows as 3.5.
            rt_comments.setStar(item.getCommentScore()/2f);

            // Rows are recycled, so a row without replies clears any nested adapter that a
            // previous item may have set.
            if(item.getReplyCount()<1){
                MyRecyclerView rv_empty_reply = helper.getView(R.id.rv_replay_comment);
                rv_empty_reply.setAdapter(null);
                return;
            }

            MyRecyclerView rv_replay_comment = helper.getView(R.id.rv_replay_comment);
            // Each bind that has replies creates a fresh layout manager and reply adapter for the
            // nested list.
            rv_replay_comment.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            CommentReplayAdapter commentReplayAdapter = new CommentReplayAdapter(R.layout.item_course_reply);
            rv_replay_comment.setAdapter(commentReplayAdapter);

            commentReplayAdapter.setNewData(item.getCommentList());
        }
    }
    /**
     * Broadcasts the flag as the text true or false, with type scoreVisible.
     */
    public void setBtScore(boolean b){
        EventBus.getDefault().post(new MessageEvent(String.valueOf(b),"scoreVisible"));
    }
}
