/*
 * Shows one article: initData reads the id argument and asks the presenter for the detail,
 * parseData fills the title, time, read count and HTML body and sets the like icon from the
 * server's flag, and parseLike flips that icon after a like request. Like and share both send a
 * user whose Constants.ID is 0 to the login screen first; share also waits until parseData has
 * stored the article.
 */
package mireto.rongheng.test.infomationdetail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.infodetail.InfoDetailContract;
import mireto.rongheng.activity.infodetail.InfoDetailPresenter;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.entity.InfoDetailEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.ShareUtil;
import mireto.rongheng.view.HtmlWebView;

/**
 * 考试资讯详情
 * One news article of the exam tab (argument "articleId", a String), opened inside MainActivity
 * on its back stack: title, date, reads and body, with like and share.
 */
public class InfomationDetailFragment extends MVPBaseFragment<InfoDetailContract.View, InfoDetailPresenter>
        implements InfoDetailContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_like)
    ImageView ivLike;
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

    private String articleId;
    /**
     * Mirrors the server's like flag from parseData; parseLike flips it, so the icon stays in step
     * only if every successful like request reaches parseLike.
     */
    private boolean isLike;
    /**
     * Null until the article arrives; share does nothing before that.
     */
    private InfoDetailEntity.EntityBean.ArticleBean article;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_infomation_detail;
    }

    @Override
    public void initData() {
        mPresenter.First();
        tvCenter.setText("资讯详情");
        // Without arguments or without the key the id falls back to "0", and that value is still
        // sent to the presenter.
        articleId = getArguments() == null ? "0" : getArguments().getString("articleId", "0");
        mPresenter.getDetailData(articleId);
    }

    @Override
    public void parseData(InfoDetailEntity infoDetailEntity) {
        article = infoDetailEntity.getEntity().getArticle();
        tvInfoTitle.setText(article.getTitle());
        tvInfoTime.setText(article.getPublishTime());
        // getClickNum() is concatenated as text, so a count of 128 shows as "128" followed by the
        // suffix.
        tvInfoAudience.setText(article.getClickNum() + "人阅读");
        wvContent.setupBody(infoDetailEntity.getEntity().getContent());
        // The like state comes from the server here, overwriting whatever a previous parseLike
        // left.
        isLike = infoDetailEntity.getEntity().getUserPraise();
        ivLike.setImageResource(isLike ? R.drawable.like_press : R.drawable.like);
    }

    @Override
    public void parseLike(String message) {
        // The request toggles the like, so the icon follows it.
        isLike = !isLike;
        ivLike.setImageResource(isLike ? R.drawable.like_press : R.drawable.like);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestError(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.iv_back, R.id.iv_like, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Pops the activity's fragment back stack to return to the previous screen.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.iv_like:
                // ID 0 means nobody is signed in, so the tap opens login and no like request is
                // sent.
                if (Constants.ID == 0) {
                    startActivity(new Intent(getActivity(), LoginPageActivity.class));
                } else {
                    mPresenter.addLike(articleId);
                }
                break;
            case R.id.iv_share:
                if (Constants.ID == 0) {
                    startActivity(new Intent(getActivity(), LoginPageActivity.class));
                } else if (article != null) {
                    ShareUtil.getShareInstance(getActivity())
                            .setTitle(article.getTitle())
                            .setContent(article.getSummary())
                            .setUrl("https://www.edu-portal.example/front/articleinfo/" + article.getArticleId())
                            .setLogoUrl("https://www.edu-portal.example" + article.getImageUrl())
                            .build();
                }
                break;
        }
    }
}
