/*
 * Shows one commodity's details. On start it asks the presenter for the item named by the "shopId"
 * intent extra. loadDataEntity then fills the banner, prices, a count and the HTML description,
 * requests one comment, and hands the entity to the order dialog. Buttons that need the item are
 * ignored until the entity arrives. A choice made in the dialog comes back through onShopListener,
 * which stores it in selectShop and asks the presenter to verify it; on success commentVerify
 * opens order confirmation and closes this screen.
 */
package mireto.rongheng.activity.yingxiao.shop_detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.yingxiao.comment_list.CommentListActivity;
import mireto.rongheng.activity.yingxiao.confirm_order.ConfirmOrderActivity;
import mireto.rongheng.activity.yingxiao.shop_detail.adapter.CommentRecyclerAdapter;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopDetailEntity;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopVerifyEntity;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.MyRecyclerView;

public class ShopDetialActivity extends MVPBaseActivity<ShopDetialContract.View, ShopDetialPresenter>
        implements ShopDetialContract.View, ShopOrderDialog.OnShopEnterListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.watch_all)
    TextView watchAll;
    @BindView(R.id.jifen_number)
    TextView jifenNumber;
    @BindView(R.id.money_number)
    TextView moneyNumber;
    @BindView(R.id.remain_number)
    TextView remainNumber;
    @BindView(R.id.change_button)
    Button changeButton;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.comment_recycler)
    MyRecyclerView commentRecycler;

    private CommentRecyclerAdapter commentAdapter;

    /**
     * Null until loadDataEntity runs; the click handlers check it to ignore taps made before the
     * details arrive.
     */
    private ShopDetailEntity.EntityBean entity;
    /**
     * Taken unchanged from the intent extra; if the extra is absent this is null and is still sent
     * as the "id" query parameter.
     */
    String shopId;
    private ShopOrderDialog orderDialog;

    private ProgressDialog progressDialog;

    /**
     * Written by onShopListener and read later by commentVerify when the verification reply
     * succeeds, so the selection must outlive the request.
     */
    private String [] selectShop = new String[3]; // 0:shopId   1:shopNum  2:shopComment

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detial;
    }

    @Override
    protected void initData() {
        // Must come before any presenter request: it creates the Retrofit service that every
        // request method of the presenter dereferences.
        mPresenter.getShopDetialApi();

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("商品详情");
        shopId = getIntent().getStringExtra("shopId");
        // Created before getShopDetailData, because that call's first step shows this dialog.
        progressDialog = new ProgressDialog(this);
        mPresenter.getShopDetailData(shopId);
        orderDialog = new ShopOrderDialog(this);
        // The dialog reports a confirmed selection to onShopListener and quantity taps to
        // onShopNum.
        orderDialog.setShopEnterListener(this);

        commentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommentRecyclerAdapter(R.layout.item_shop_details_comment);
        commentRecycler.setAdapter(commentAdapter);
    }

    @OnClick({R.id.iv_back, R.id.watch_all, R.id.change_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.watch_all:
                // entity is null until the details load, so a tap before then is ignored. courseId
                // must parse as an int. Type 14 is the same comment type the presenter queries.
                if (entity == null) {
                    break;
                }
                CommentListActivity.startActivity(this, Integer.parseInt(entity.getCommodity().getCourseId()), 14);
                break;
            case R.id.change_button:
                // The dialog gets its data from the loaded entity, so a tap before then is ignored.
                if (entity == null) {
                    break;
                }
                orderDialog.show();
                break;
        }
    }

    @Override
    public void hideProgress() {
        // The presenter calls hideProgress from both onNext and onCompleted of one request, so the
        // second call finds the dialog already closed and this check makes it do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            Utils.exitProgressDialog(progressDialog);
        }
    }

    @Override
    public void showProgress() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void loadDataEntity(ShopDetailEntity.EntityBean entity) {
        // Stored first so the click handlers and the order dialog see the loaded item.
        this.entity = entity;
        GlidManageUtils.GlideCnterCrop(this, entity.getCommodity().getLogo(), banner);
        shopName.setText(entity.getCommodity().getCourseName());
        jifenNumber.setText(String.valueOf(entity.getCommodity().getIntegralPrice()));
        moneyNumber.setText(entity.getCommodity().getCurrentPrice() + "");
        remainNumber.setText(String.valueOf(entity.getCommodity().getPageBuycount()));

        // The commodity's context value is rendered as HTML text, not fetched as an address.
        loadWebView(entity.getCommodity().getContext());

        // Asks for one comment page of size 1, keyed by the recommend id rather than the shop id.
        mPresenter.getCommentList(String.valueOf(entity.getCommodity().getRecommendId()), 1);

        orderDialog.setShopDialogData(entity);
    }

    /**
     * The url parameter holds page markup: loadDataWithBaseURL renders it as UTF-8 HTML, resolves
     * relative links against the fixed base URL and uses the empty string as the history URL.
     */
    public void loadWebView(String url) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);

        //设置是否显示水平滚动条、竖直滚动条
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(true);

        webSettings.setAppCacheEnabled(true);//是否使用缓存
        // Uses a cached resource whenever one exists, even an expired one, and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//缓存的模式
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        //支持内容重新布局，SINGLE_COLUMN 不支持横向滚动
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDisplayZoomControls(true);
        webview.loadDataWithBaseURL("https://www.shop.example", url, "text/html", "UTF-8", "");
        // Returning false lets the WebView open tapped links itself instead of handing them to
        // another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

    }

    @Override
    public void loadCommentData(CourseCommentsEntity.EntityBean entity) {
        // An empty or missing list leaves the adapter as it was; otherwise only the last element
        // is shown, so a list of three comments displays the third.
        if (entity.getCommentList() == null || entity.getCommentList().size() < 1) {
            return;
        }
        List<CourseCommentsEntity.EntityBean.CommentListBean> list = new ArrayList<>();
        list.add(entity.getCommentList().get(entity.getCommentList().size() - 1));
        commentAdapter.setNewData(list);
    }

    @Override
    public void commentVerify(ShopVerifyEntity.EntityBean entity) {
        // Passes the three values stored by onShopListener; finishing afterwards removes this
        // screen from the back stack.
        ConfirmOrderActivity.startActivity(this,selectShop);
        orderDialog.dismiss();
        finish();
    }

    @Override
    public void onShopListener(String... shopId) {
        // An ID of 0 is treated as logged out: the user is sent to log in and nothing is stored or
        // verified.
        if (Constants.ID == 0) {
            startActivity(new Intent(this, LoginPageActivity.class));
            return;
        }
        // The dialog must pass at least three values in the order id, quantity, comment; fewer
        // throws ArrayIndexOutOfBoundsException.
        selectShop[0] = shopId[0];
        selectShop[1] = shopId[1];
        selectShop[2] = shopId[2];
        mPresenter.getCommentVerify(selectShop[0],selectShop[1],selectShop[2]);
    }

    @Override
    public void onShopNum(boolean isAdd) {
        // Hands isAdd straight back to the dialog, which changes its own quantity.
        orderDialog.setShopDialogNum(isAdd);
    }
}
