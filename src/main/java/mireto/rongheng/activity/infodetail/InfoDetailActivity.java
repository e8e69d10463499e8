/*
 * Shows one article's detail: the article id arrives as an intent extra, the presenter fetches the
 * detail, and parseData fills in the title, publish time, click count and HTML body. It also shows
 * the like icon as pressed when the server reports that the user has already praised the article.
 * A like tap sends the article id to the presenter, and on success parseLike flips the local like
 * state and icon. A share tap opens the login page while Constants.ID is 0; otherwise it builds a
 * share from the loaded article. Both the detail response and an error dismiss the progress
 * dialog.
 */
package mireto.rongheng.activity.infodetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.entity.InfoDetailEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.ShareUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.HtmlWebView;

/**
 *资讯详情
 */
public class InfoDetailActivity extends MVPBaseActivity<InfoDetailContract.View, InfoDetailPresenter>
        implements InfoDetailContract.View {

    /**
     * Header bar views; initTitle makes back, title, like and share visible and hides the like
     * count.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.tv_info_time)
    TextView tvInfoTime;
    @BindView(R.id.tv_info_audience)
    TextView tvInfoAudience;
    @BindView(R.id.wv_content)
    HtmlWebView wvContent;

    /**
     * Read from the intent extra "id", defaulting to 0 when absent, and sent as a string to
     * getDetailData.
     */
    private int id;
    private ProgressDialog progressDialog; // 加载中的请求对话框
    /**
     * Set true from the server's userPraise in parseData, then toggled by parseLike after each
     * successful like request; parseData never sets it back to false.
     */
    private boolean isLike;
    private int likeCount;
    /**
     * Stays 0 until parseData runs; like taps before the detail loads are ignored.
     */
    private int targetId;
    /**
     * Null until parseData runs, so like and share taps do nothing before the detail loads.
     */
    private InfoDetailEntity.EntityBean.ArticleBean article;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_detail;
    }

    @Override
    protected void initData() {
        // Must run before initDataOne, because First creates the API client that getDetailData
        // uses.
        mPresenter.First();
        initTitle();
        initDataOne();
    }

    /**
     * 初始化数据
     */
    private void initDataOne() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        progressDialog = new ProgressDialog(this);
        mPresenter.getDetailData(String.valueOf(id));
    }

    /**
     * 请求返回数据
     * @param infoDetailEntity infoDetailEntity
     */
    @Override
    public void parseData(InfoDetailEntity infoDetailEntity) {
        Utils.exitProgressDialog(progressDialog);
        // Only reached when the presenter saw isSuccess true on the response.
        article = infoDetailEntity.getEntity().getArticle();

        tvInfoTitle.setText(article.getTitle());
        targetId = article.getArticleId();
        tvInfoTime.setText(article.getPublishTime());
        // Concatenated to a String, because TextView.setText(int) would treat the count as a
        // resource id.
        tvInfoAudience.setText(article.getClickNum() + "");

        wvContent.setupBody(infoDetailEntity.getEntity().getContent());

        // When userPraise is false the icon keeps its layout default and isLike stays false.
        if (infoDetailEntity.getEntity().getUserPraise()) {
            isLike = true;
            ivLike.setImageResource(R.drawable.like_press);
        }
    }

    /**
     * 点赞 取消点赞
     * @param message message
     */
    @Override
    public void parseLike(String message) {
        // Flips on any successful response, assuming the server toggled the praise: false then a
        // tap gives true and like_press, and a second tap gives false and like.
        if (isLike) {
            isLike = !isLike;
            ivLike.setImageResource(R.drawable.like);
        } else {
            isLike = !isLike;
            ivLike.setImageResource(R.drawable.like_press);
        }
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击事件
     * @param view view
     */
    @OnClick({R.id.iv_back, R.id.iv_like, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_like:
                if (article != null) {
                    mPresenter.addLike(String.valueOf(targetId));
                }
                break;
            case R.id.iv_share:

                // An ID of 0 counts as not logged in, so the user goes to the login page instead
                // of sharing.
                if (Constants.ID == 0) {
                    Intent i = new Intent(InfoDetailActivity.this, LoginPageActivity.class);
                    startActivity(i);
                } else {
                    if (article != null){
                        ShareUtil.getShareInstance(this)
                                .setTitle(article.getTitle()) // 标题
                                .setContent(article.getSummary()) // 内容
                                .setUrl("https://www.edu-portal.example/front/articleinfo/" + article.getArticleId()) // 链接
                                .setLogoUrl("https://www.edu-portal.example" +  article.getImageUrl()) // logo地址
                                .build();
                    }
                }
                break;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);

        ivShare.setVisibility(View.VISIBLE);
        ivLike.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE, so the count keeps its space in the header.
        tv_like_count.setVisibility(View.INVISIBLE);

        tvCenter.setText("资讯详情");
    }

    /**
     * 请求失败
     * @param error error
     */
    @Override
    public void requestError(String error) {
        // Only dismisses the dialog; the error text is not shown here.
        Utils.exitProgressDialog(progressDialog);
    }
}
