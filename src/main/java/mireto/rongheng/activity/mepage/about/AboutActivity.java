/*
 * Shows the "about us" screen. initData first has the presenter build its network service, then
 * sets up the title bar and asks the presenter to fetch the profile. On success the presenter
 * hands back the raw JSON text through responseData, which reads the "entity" object into fields
 * and then into the views. Frist must run before getNetData, because getNetData calls the service
 * that Frist creates.
 */
package mireto.rongheng.activity.mepage.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutActivity extends MVPBaseActivity<AboutContract.View, AboutPresenter> implements AboutContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.about_name)
    TextView aboutName;
    @BindView(R.id.tv_about_content)
    TextView tvAboutContent;
    @BindView(R.id.tv_about_name)
    TextView tvAboutName;
    @BindView(R.id.tv_about_copyright)
    TextView tvAboutCopyright;


    /**
     * These hold the values parsed from the last response; they are only read inside responseData.
     */
    private String logo;
    private String description;
    private String copyright;
    private String icpFiling;
    private String company;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private String version;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
//        把AboutInterface与AboutPresenter关联起来，这样AboutPresenter拥用了对AboutInterface的所有控制
        mPresenter.Frist();

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("关于我们");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

//        请求数据的方法
        mPresenter.getNetData();
    }

    /**
     * Each getString throws JSONException if its key is missing. All fields are read before any
     * view is touched, so one missing key leaves every view unchanged and only logs the stack
     * trace.
     */
    @Override
    public void responseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject entity = jsonObject.getJSONObject("entity");
            logo = entity.getString("logo");
            copyright = entity.getString("copyright");
            description = entity.getString("description");
            icpFiling = entity.getString("IcpFiling");
            company = entity.getString("company");

            // The logo value is a relative path joined onto a fixed host prefix.
            Glide.with(this).load("https://www.edu-portal.example" + logo).into(ivAbout);
            aboutName.setText(company);
            // The three leading spaces indent the description paragraph.
            tvAboutContent.setText("   " + description);
            tvAboutName.setText(copyright);
            tvAboutCopyright.setText(icpFiling);
            // The version comes from the installed app through Utils, not from the response.
            tvVersion.setText("v "+ Utils.getVersionName(this) );

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
