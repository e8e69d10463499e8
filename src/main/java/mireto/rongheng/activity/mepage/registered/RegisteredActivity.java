/*
 * Runs the registration screen: it loads server switches that decide which fields apply, validates
 * the form, and submits it through the presenter. initData has the presenter create the request
 * service and fetch the switches. returnPermisson stores them, and resetView hides every field
 * whose switch is not "ON". Tapping the workplace field fetches the company list each time;
 * getWorkNameList refills the shared datas list and drops it down in a popup. Registered checks
 * only the enabled fields, maps the chosen workplace name to a company id and submits. On success,
 * registeredOnNext saves the user, connects the socket and moves on to HideImageActivity.
 */
package mireto.rongheng.activity.mepage.registered;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.MyApplication;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.personalsetting.HideImageActivity;
import mireto.rongheng.activity.mepage.privacyprotocol.PrivacyProtocolActivity;
import mireto.rongheng.activity.mepage.registered.bean.WorkListBean;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.LoginEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.InitSdk;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.TimeCountUtil;
import mireto.rongheng.utils.UserInfo;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends MVPBaseActivity<RegisteredContract.View, RegisteredPresenter> implements RegisteredContract.View, AdapterView.OnItemClickListener {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_pwd_input)
    EditText etPwdInput;
    @BindView(R.id.et_pwd_input_again)
    EditText etPwdInputAgain;
    @BindView(R.id.btn_send)
    RoundTextView btnSend;
    @BindView(R.id.et_validation)
    EditText etValidation;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.cv_name)
    TextView cv_name;
    @BindView(R.id.et_work)
    TextView etwork;
    @BindView(R.id.rl_validation)
    RelativeLayout rl_validation;
    /**
     * Mirrors the agreement checkbox; only its click listener updates it, and Registered refuses
     * to submit while it is false.
     */
    boolean isChecked = false;
    /**
     * The five switch fields stay null until returnPermisson succeeds; TextUtils.equals against
     * "ON" treats null as off, so until then Registered skips the required checks those switches
     * guard.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;
    private String workRegister;
    private List<WorkListBean.EntityBean.CompanyListBean> companyList;
    private ArrayList<String> list;
    private ListView listView;
    private PopupWindow popupWindow;
    private MyAdapter adapter;
    /**
     * The same list instance is handed to MyAdapter, so clearing and refilling it in place updates
     * the popup without a new adapter; onItemClick and Registered both read it.
     */
    private List<WorkListBean.EntityBean.CompanyListBean> datas = new ArrayList<>();
    private String workName;
    /**
     * Company id sent on submit; it starts at 0 and Registered sets it only when the workplace
     * text matches a name in datas.
     */
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered;
    }

    @Override
    protected void initData() {
        // Frist creates the request service that getPermission and every later request uses, so it
        // must run first.
        mPresenter.Frist();
        mPresenter.getPermission();
        // Each tap requests the company list again; the popup only appears once that response
        // reaches getWorkNameList.
        etwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListData();
            }
        });

        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked = cbCheck.isChecked();
            }
        });
        // The HTML font tag colours only the agreement titles; the whole cv_name view is clickable
        // and opens PrivacyProtocolActivity through onViewClicked.
        String userName = "<font color=\"#ff8053\">《用户协议》和《隐私政策》</font>";
        cv_name.setText(Html.fromHtml("我已阅读并同意遵守" + userName));
    }

    /**
     * Builds the popup lazily on first use, taking its width from etwork at that moment with a
     * fixed 300 px height. Later calls reuse it. Being focusable, touchable outside and having a
     * background drawable lets a tap outside close it.
     */
    private void showpopup() {
        if (popupWindow == null) {
            // listView is already set here because showpopup is only called from getWorkNameList
            // after the list is created.
            popupWindow = new PopupWindow(listView, etwork.getWidth(), 300);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
        }
        popupWindow.showAsDropDown(etwork, 0, 0);
    }

    private void initListData() {
        mPresenter.getWorkList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes datas, the list the adapter displays, so the text shown and the entry
        // read always match.
        etwork.setText(datas.get(position).getName());
        popupWindow.dismiss();
    }

    /**
     * Copies the server's company list into datas. If the list is null, datas stays empty and an
     * empty popup is still shown.
     */
    @Override
    public void getWorkNameList(WorkListBean workListBean) {
        companyList = workListBean.getEntity().getCompanyList();
        datas.clear();
        if (companyList != null) {
            for (int i = 0; i < companyList.size(); i++) {
                datas.add(companyList.get(i));
            }
        }
        // The ListView and its adapter are built once on the first response; later responses reuse
        // them, which is why the data change must be announced below.
        if (listView == null) {
            listView = new ListView(RegisteredActivity.this);
            // 设置分割线的高度
            listView.setDividerHeight(1);
            // 设置背景颜色
            listView.setBackgroundColor(Color.WHITE);
            //listview的item点击事件
            listView.setOnItemClickListener(this);
            //设置适配器
            adapter = new MyAdapter(datas);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        showpopup();
    }

    /**
     * Receives the settings response as a JSON string. On success it reads the five switches and
     * applies them to the form. Otherwise it shows the server message. A missing key throws
     * JSONException, which is only logged, leaving the switches and the form unchanged.
     */
    @Override
    public void returnPermisson(String response) {
        try {
            JSONObject jsonobject = new JSONObject(response);
            boolean success = jsonobject.getBoolean("success");
            String message = jsonobject.getString("message");
            if (success) {
                JSONObject entity = jsonobject.getJSONObject("entity");
                nameRegister = entity.getString("nameRegister");
                emailRegister = entity.getString("emailRegister");
                phoneRegister = entity.getString("phoneRegister");
                phoneProving = entity.getString("phoneProving");
                workRegister = entity.getString("workRegister");
                Log.e("TAG", "returnPermisson: " + phoneProving + ", " + phoneRegister);
                resetView();
            } else {
                ToastUtil.showShort(message);
            }
        } catch (JSONException e) {
            Log.e("TAG", "RegisteredActivity==returnPermisson==解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void countDown(String message) {
        Utils.setToast(message);
        // The send button starts its countdown only after the server reports the code was sent.
        TimeCountUtil.getTimeCountUtil().observerTime(this, btnSend);
    }

    /**
     * Saves the new user to Constants.ID and SharedPreferences, which requires a non-null company
     * on the user. It then connects the socket for that user id and posts a login event. Finally
     * it opens HideImageActivity with the user and route 2, and finishes so Back does not return
     * to registration.
     */
    @Override
    public void registeredOnNext(LoginEntity.EntityBean.UserBean user) {
        Constants.ID = user.getUserId();
        SPCacheUtils.putInt(this, "user_id", user.getUserId());
        SPCacheUtils.putString(this, "user_name", user.getDisplayName());
        SPCacheUtils.putString(this, "user_icon", user.getPicImg());
        SPCacheUtils.putString(this, "user_last_system_time", user.getLastSystemTime());
        SPCacheUtils.putString(this, UserInfo.COMPANYID, user.getCompany().getName());
        //socket
        MyApplication.connectSocket(user.getUserId());
        EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/login?", "Login"));
        Intent intent = new Intent(this, HideImageActivity.class);
        Bundle bundle = new Bundle();
        //把数据放到bundle中
        bundle.putSerializable("hideImage1", user);
        bundle.putInt("route", 2);
        //把bundle放到Intent中
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Only ever hides views and never shows them again. The code row is hidden when phone
     * registration is off, or when it is on but proving is off. For example, phoneRegister "ON"
     * with phoneProving "OFF" keeps the phone field but hides the code row.
     */
    private void resetView() {
        if (!TextUtils.equals(workRegister, "ON")) etwork.setVisibility(View.GONE);
        if (!TextUtils.equals(nameRegister, "ON")) etAccount.setVisibility(View.GONE);
        if (!TextUtils.equals(phoneRegister, "ON")) {
            etPhone.setVisibility(View.GONE);
            rl_validation.setVisibility(View.GONE);
        } else if (!TextUtils.equals(phoneProving, "ON")) {
            rl_validation.setVisibility(View.GONE);
        }
        if (!TextUtils.equals(emailRegister, "ON")) etEmail.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_back, R.id.tv_register, R.id.btn_send, R.id.cv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.tv_register: //注册
                // Registration proceeds only when Utils.isFastClick() returns true.
                boolean isUtils = Utils.isFastClick();
                if (isUtils) {
                    // NETWORK_NONE is treated as offline.
                    if (NetUtil.getNetWorkState(this) == NetUtil.NETWORK_NONE) {
                        Utils.setToast(this, "请您连接网络");
                        return;
                    }
                    //判断注册信息
                    Registered();
                }
                break;
            case R.id.btn_send: //获取验证码
                if (NetUtil.getNetWorkState(this) == NetUtil.NETWORK_NONE) {
                    Utils.setToast(this, "请您连接网络");
                    return;
                }
                Log.e("TAG", "手机号，==" + etPhone.getText().toString().trim());
                // A number that fails Utils.isPhoneNumber stops here without any request being
                // sent.
                boolean phoneNumber = Utils.isPhoneNumber(etPhone.getText().toString().trim());
                if (!phoneNumber) return;
                mPresenter.sendValidation(String.valueOf(etPhone.getText().toString().trim()));
                break;
            case R.id.cv_name:
                Intent intent = new Intent(this, PrivacyProtocolActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. Workplace,
     * account, phone and email are required only when their switch is "ON". The password is always
     * required, must be at least 6 characters after trimming and must equal the confirmation. The
     * code is required only when both phone switches are "ON". Last, the agreement must be ticked.
     * For example, "abc12" fails the length check before the confirmation is compared.
     */
    private void Registered() {
        Utils.hideSoftInput(this);

        workName = etwork.getText().toString().trim();
        if (TextUtils.equals(workRegister, "ON") && TextUtils.isEmpty(workName)) {
            ToastUtil.showShort("请选择工作单位");
            return;
        }

        String userName = etAccount.getText().toString().trim();
        if (TextUtils.equals(nameRegister, "ON") && TextUtils.isEmpty(userName)) {
            ToastUtil.showShort("请输入账号");
            return;
        }
        String mobile = etPhone.getText().toString().trim();
        if (TextUtils.equals(phoneRegister, "ON") && TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        String email = String.valueOf(etEmail.getText()).trim();
        if (TextUtils.equals(emailRegister, "ON") && TextUtils.isEmpty(email)) {
            ToastUtil.showShort("请输入邮箱");
            return;
        }
        String password = etPwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort("请输入密码");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showShort("请输入不小于6位的密码");
            return;
        }
        String passwordAgain = etPwdInputAgain.getText().toString().trim();
        if (!TextUtils.equals(password, passwordAgain)) {
            ToastUtil.showShort("请确认密码");
            return;
        }
        String mobileCode = etValidation.getText().toString().trim();
        if (TextUtils.equals(phoneRegister, "ON") && TextUtils.equals(phoneProving, "ON") && TextUtils.isEmpty(mobileCode)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        if (!isChecked) {
            ToastUtil.showShort("请勾选同意用户协议和隐私政策");
            return;
        }
        // Matches the workplace text against names in datas; with duplicate names the last match
        // wins, and with no match id keeps its previous value.
        if (!workName.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                if (workName.equals(datas.get(i).getName())) {
                    id = datas.get(i).getId();
                }
            }
        }
        //数据提交服务器
        mPresenter.Registered(userName, mobile, email, password, passwordAgain, mobileCode, id);
        new InitSdk();
    }

    /**
     * Shows company names in the popup list. It holds the activity's datas list itself rather than
     * a copy, and uses the position as the item id.
     */
    class MyAdapter extends BaseAdapter {
        // 填充数据的list
        List<WorkListBean.EntityBean.CompanyListBean> datas;

        //构造器
        public MyAdapter(List<WorkListBean.EntityBean.CompanyListBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // listview的item总数
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            // 获取指定item
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, fetching its cached ViewHolder from the
            // view tag instead of inflating itempop again.
            RegisteredActivity.ViewHolder holder;
            // 提升listview的效率
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.itempop, null);
                // 将holder与View进行绑定
                holder = new RegisteredActivity.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RegisteredActivity.ViewHolder) convertView.getTag();
            }
            // 填充数据
            holder.tv.setText(datas.get(position).getName());
            return convertView;
        }
    }

    /**
     * Caches the row's tv_item lookup so getView does not search the view tree on each bind.
     */
    static class ViewHolder {
        //定义一个内部类，用于封装列表项的文本
        TextView tv;

        //ViewHolder构造器
        ViewHolder(View view) {
            tv = (TextView) view.findViewById(R.id.tv_item);
        }
    }

}
