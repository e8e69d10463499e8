/*
 * Membership screen. It shows the cached user name and avatar, then asks the presenter for
 * membership data. parseData fills a header line and two lists, one for opened memberships and one
 * for memberships not yet opened. Each list is hidden together with its heading when it is empty.
 * The right-hand title link opens RecordActivity. A returned result with request code 273 and
 * RESULT_OK fetches the data again. First must run before getNetAssociator, because the request
 * uses the service First creates.
 */
package mireto.rongheng.activity.mepage.associator;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.record.RecordActivity;
import mireto.rongheng.adapter.AssociatorAdapter;
import mireto.rongheng.entity.MyAssociatorEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.view.CircleImageView;
import mireto.rongheng.view.MyScrollView;

/**
 * 我的会员-》会员开通
 */
public class AssociatorActivity extends MVPBaseActivity<AssociatorContract.View, AssociatorPresenter> implements AssociatorContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_associator)
    CircleImageView ivAssociator;
    @BindView(R.id.tv_name_associator)
    TextView tvNameAssociator;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.tv_asociator)
    TextView tvAsociator;
    @BindView(R.id.lv_asociator)
    ListView lvAsociator;
    @BindView(R.id.tv_noasociator)
    TextView tvNoasociator;
    @BindView(R.id.lv_noAsociator)
    ListView lvNoAsociator;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;

    /**
     * Created once in initData and reused for every tap on the record link.
     */
    private Intent intent;
    private MyAssociatorEntity.EntityBean entity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_associator;
    }

    @Override
    protected void initData() {
        scrollView.smoothScrollBy(0, 0);
        mPresenter.First();

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通会员");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("开通记录");
        intent = new Intent();

        // Name and avatar path come from the local SPCacheUtils cache under these keys, not from
        // the network. The avatar path is joined onto a fixed host prefix.
        String stringNAME = SPCacheUtils.getString(this, "user_name");
        String stringNAMEIMG = SPCacheUtils.getString(this, "user_icon");
        Glide.with(this).load("https://www.edu-portal.example" + stringNAMEIMG).into(ivAssociator);
        tvNameAssociator.setText(stringNAME);
        mPresenter.getNetAssociator();
    }

    /**
     * The presenter has already logged the failure; the screen keeps whatever it last showed.
     */
    @Override
    public void requestError(String e) {

    }

    @Override
    public void parseData(MyAssociatorEntity myAssociatorEntity) {

        // Kept in a field so the latest server entity stays available after this call.
        entity = myAssociatorEntity.getEntity();

        tvTimeName.setText(entity.getMemberShowInfo());

        // Both adapters get the same show-info text. The int is 0 for the opened list and 1 for
        // the not-opened list.
        AssociatorAdapter adapter = new AssociatorAdapter(AssociatorActivity.this,
                entity.getOpenedMemberList(), 0, entity.getMemberShowInfo());
        lvAsociator.setAdapter(adapter);
        AssociatorAdapter adapters = new AssociatorAdapter(AssociatorActivity.this,
                entity.getNoOpenedMemberList(), 1, entity.getMemberShowInfo());
        lvNoAsociator.setAdapter(adapters);

        // A count of 0 hides both the heading and its list. For example, a user with no opened
        // memberships sees only the not-opened section.
        tvAsociator.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        lvAsociator.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);

        tvNoasociator.setVisibility(adapters.getCount() > 0 ? View.VISIBLE : View.GONE);
        lvNoAsociator.setVisibility(adapters.getCount() > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Reuses the shared intent; setClass replaces any earlier target.
                intent.setClass(AssociatorActivity.this, RecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any other request code, or a result other than RESULT_OK, is ignored.
            case 273:
                if(resultCode==RESULT_OK){
                    mPresenter.getNetAssociator();
                }
                break;
        }
    }
}
