/*
 * Shows a class's circle posts as a paged list with pull-to-refresh, load-more, likes and a
 * floating menu for publishing. initView creates the presenter service, loads page 1 and wires up
 * refresh, load-more and item clicks. showCircleList replaces the list on page 1 and appends later
 * pages. Likes go to the presenter and come back through addLikeResult. EventBus messages can
 * trigger a reload, or a like change on the last touched row, which currentPosition tracks. The
 * fab toggles a popup whose buttons open the publish, my-publish and related-to-me screens.
 */
package mireto.rongheng.clazz.fragment.class_group;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.activity.RelatedToMeActivity;
import mireto.rongheng.clazz.activity.mypublish.MyPublishActivity;
import mireto.rongheng.clazz.activity.publish.PublishActivity;
import mireto.rongheng.clazz.activity.publishdetail.PublishDetailActivity;
import mireto.rongheng.clazz.adapter.ClassGroupAdapter;
import mireto.rongheng.clazz.entity.ClassGroupEntity;
import mireto.rongheng.test.base.BaseLazyFragment;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassGroupFragment extends BaseLazyFragment<ClassGroupContract.View, ClassGroupPresenter> implements ClassGroupContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Like state words: LIKE_LIKE adds one to a row's count and marks it liked, and any other
     * value takes one off and unmarks it.
     */
    public static final String LIKE_LIKE = "LIKE_LIKE";
    public static final String LIKE_NONE = "LIKE_NONE";
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.fab_more)
    ImageView fabMore;
    @BindView(R.id.ll_popup)
    LinearLayout llPopup;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.ll_course_none)
    LinearLayout llcoursenone;
    @BindView(R.id.tt_course_none2)
    TextView ttCourseNone;

    private ClassGroupAdapter adapter;
    private int currentPage = 1;
    private int pageSize = 10;
    private int classId;
    /**
     * Stays 0 until the first successful page, so load-more requests nothing before then.
     */
    private int totalPage = 0;
    /**
     * Page asked for by the latest request; copied into currentPage only when that response
     * succeeds, so a failed load-more asks for the same page next time.
     */
    private int requestedPage = 1;
    private boolean isShow;
    /**
     * Row last clicked; showAddLike changes this row, including for refresh_addLike events that
     * arrive after a detail screen was opened from it.
     */
    private int currentPosition = 0;
    private ProgressDialog progressDialog;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_group;
    }

    @Override
    protected void initView() {
        // 注册事件
        EventBus.getDefault().register(this);

        // Recreated on each call, before the guard, so a dialog exists even when the rest of the
        // setup is skipped.
        progressDialog = new ProgressDialog(mContext);
        if (adapter != null) {
            return;
        }

        // Creates the presenter's service; must come before getCircleList.
        mPresenter.first();
        classId = getArguments().getInt("classId", 0);

        adapter = new ClassGroupAdapter(R.layout.item_class_group, false);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);

        //获取圈子列表
        mPresenter.getCircleList(classId, currentPage, pageSize);

        //加载更多
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with page 2 shown and totalPage 3, page 3 is requested; with page 3
                // shown, the spinner just stops.
                if (currentPage < totalPage) {
                    requestedPage = currentPage + 1;
                    mPresenter.getCircleList(classId, requestedPage, pageSize);
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // The page-1 response goes through setNewData, which replaces the list, so nothing
                // is cleared here.
                currentPage = 1;
                requestedPage = 1;
                mPresenter.getCircleList(classId, currentPage, pageSize);
            }
        });

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Message refresh_class_group reloads page 1; type refresh_addLike applies its message
        // (LIKE_LIKE or otherwise) to the row at currentPosition.
        if (TextUtils.equals(messageEvent.message, "refresh_class_group")){
            currentPage = 1;
            requestedPage = 1;
            mPresenter.getCircleList(classId,currentPage,pageSize);
        }
        if (TextUtils.equals(messageEvent.type,"refresh_addLike")){
            showAddLike(messageEvent.message);
        }
    }

    @Override
    public void showCircleList(ClassGroupEntity classGroupEntity) {
        if (!classGroupEntity.isSuccess()){
            Toast.makeText(mContext,classGroupEntity.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }
        // From here on the requested page counts as shown, and load-more uses it to pick the next
        // page.
        currentPage = requestedPage;
        //判断总页数
        ClassGroupEntity.EntityBean.PageBean pageBean =  classGroupEntity.getEntity().getPage();
        totalPage = pageBean.getTotalPageSize();
        List<ClassGroupEntity.EntityBean.CircleListBean> circleList = classGroupEntity.getEntity().getCircleList();
        // Page 1 replaces the adapter data, so a refresh or an event reload drops old rows; later
        // pages append.
        if (currentPage == 1) {
            // 1.更新循环列表
            adapter.setNewData(circleList);
        } else {
            adapter.addData(circleList);
        }
        // An empty result hides the list and shows the empty-state layout.
        if (adapter.getItemCount() < 1) {
            rvContent.setVisibility(View.GONE);
            llcoursenone.setVisibility(View.VISIBLE);
        } else {
            rvContent.setVisibility(View.VISIBLE);
            llcoursenone.setVisibility(View.GONE);
        }
        // Load-more is turned off on the last page and when the list is empty.
        if (pageBean.isLast() || adapter.getItemCount() < 1) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
    }


    @Override
    public void addLikeResult(String response, int position) {
        // A body that is not JSON, or that lacks success or message, throws JSONException and
        // shows no toast.
        try{
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success){
                // showAddLike works on currentPosition, so it is pointed at the liked row for the
                // call and restored afterwards.
                int clickedPosition = currentPosition;
                currentPosition = position;
                // The row's current state is flipped: isAddLike 1 with likeNum 5 becomes 0 with 4,
                // and isAddLike 0 with 5 becomes 1 with 6.
                showAddLike(adapter.getItem(position).getIsAddLike()>0?LIKE_NONE:LIKE_LIKE);
                currentPosition = clickedPosition;
            }
            Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void showAddLike(String message) {
        // Skips the update when the remembered row no longer exists, for example after a reload
        // returned fewer rows.
        if (currentPosition>=adapter.getItemCount())return;
        int num = adapter.getItem(currentPosition).getLikeNum();
        adapter.getItem(currentPosition).setLikeNum(TextUtils.equals(LIKE_LIKE,message)?num+1:num-1);
        adapter.getItem(currentPosition).setIsAddLike(TextUtils.equals(LIKE_LIKE,message)?1:0);
        // Updates the visible count text directly; the null check covers a row with no bound view,
        // in which case only the data changes.
        TextView tv_support_num = (TextView)adapter.getViewByPosition(rvContent,currentPosition,R.id.tv_support_num);
        Log.e("TAG", "测试数据" + "  -> " + adapter.getItem(currentPosition).getLikeNum());
        if (tv_support_num != null) {
            tv_support_num.setText("("+adapter.getItem(currentPosition).getLikeNum()+")");
        }
    }


    @OnClick({R.id.fab_more, R.id.tv_publish, R.id.tv_myPublish, R.id.tv_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_myPublish:
                Intent intentMyPublish = new Intent(mContext, MyPublishActivity.class);
                intentMyPublish.putExtra("classId",classId);
                mContext.startActivity(intentMyPublish);
                break;
            case R.id.tv_publish:
                Intent intentPublish = new Intent(mContext, PublishActivity.class);
                intentPublish.putExtra("classId",classId);
                intentPublish.putExtra("type",2);
                mContext.startActivity(intentPublish);
                break;
            case R.id.tv_relation:
                Intent intentRelation = new Intent(mContext, RelatedToMeActivity.class);
                mContext.startActivity(intentRelation);
                break;
        }
        switchPopup();
    }


    /**
     * 弹出关闭动画
     */
    private void switchPopup() {

        if (!isShow) {
            isShow = true;
            // Opening: rotates the fab to 45 degrees and scales the popup in horizontally from its
            // right edge over 300 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fabMore, "rotation", new float[]{45.0F});
            objectAnimator.setDuration(300);
            objectAnimator.start();
            llPopup.setVisibility(View.VISIBLE);
            ScaleAnimation mAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setDuration(300);
            llPopup.startAnimation(mAnimation);
            // When the fab sits less than 250 pixels below the empty-state text, the text is
            // blanked while the popup is open and restored on close.
            if (llcoursenone.getVisibility() == View.VISIBLE) {
                float fabMorey = fabMore.getY();
                float ttCoursenoney = ttCourseNone.getY();
                if (250.0f > fabMorey - ttCoursenoney) {
                    ttCourseNone.setText("");
                }
            }

        } else {
            isShow = false;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fabMore, "rotation", new float[]{0.0F});
            objectAnimator.setDuration(300);
            objectAnimator.start();
            ScaleAnimation mAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setDuration(300);
            llPopup.startAnimation(mAnimation);
            llPopup.setVisibility(View.GONE);
            if (llcoursenone.getVisibility() == View.VISIBLE) {
                float fabMorey = fabMore.getY();
                float ttCoursenoney = ttCourseNone.getY();
                if (250.0f > fabMorey - ttCoursenoney) {
                    ttCourseNone.setText("暂时没有内容哦");
                }
            }
        }
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
        // Also ends the refresh or load-more indicator, which is how the presenter stops them on
        // both success and error.
        if (easylayout.isLoading()){
            easylayout.loadMoreComplete();
        }else if (easylayout.isRefreshing()){
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Remembered before acting, so the like result and any later refresh_addLike event update
        // this row.
        currentPosition = position;
        switch (view.getId()) {
            case R.id.tv_support_num: //赞
                mPresenter.addLike(this.adapter.getItem(position).getId(),position);
                break;
            case R.id.tv_comment_num: //评论
                Intent intent = new Intent(mContext,PublishDetailActivity.class);
                intent.putExtra("id",this.adapter.getItem(position).getId());
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        currentPosition = position;
        Intent intent = new Intent(mContext,PublishDetailActivity.class);
        intent.putExtra("id",this.adapter.getItem(position).getId());
        intent.putExtra("position",position);
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so a destroyed view stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
