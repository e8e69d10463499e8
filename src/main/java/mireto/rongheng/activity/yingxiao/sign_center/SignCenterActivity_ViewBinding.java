package mireto.rongheng.activity.yingxiao.sign_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.hzw.zwcalendar.ZWCalendarView;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.CircleImageView;
import mireto.rongheng.view.NoScrollListView;

public class SignCenterActivity_ViewBinding<T extends SignCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.tvCalendarToday = Utils.findRequiredViewAsType(source, R.id.tv_calendar_today, "field 'tvCalendarToday'", TextView.class);
    target.tvCalendarShow = Utils.findRequiredViewAsType(source, R.id.tv_calendar_show, "field 'tvCalendarShow'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", ZWCalendarView.class);
    target.signSv = Utils.findRequiredViewAsType(source, R.id.sign_sv, "field 'signSv'", ScrollView.class);
    target.jifenTv = Utils.findRequiredViewAsType(source, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    target.btn_sgn = Utils.findRequiredViewAsType(source, R.id.btn_sgn, "field 'btn_sgn'", RoundTextView.class);
    target.lv_newshou = Utils.findRequiredViewAsType(source, R.id.rv_sign_jifen, "field 'lv_newshou'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_sign_jifen, "field 'listView'", NoScrollListView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipsTv'", TextView.class);
    target.tv_today_allget = Utils.findRequiredViewAsType(source, R.id.tv_today_allget, "field 'tv_today_allget'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.llMall = Utils.findRequiredViewAsType(source, R.id.ll_mall, "field 'llMall'", RoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadImg = null;
    target.userNameTv = null;
    target.tvCalendarToday = null;
    target.tvCalendarShow = null;
    target.calendarView = null;
    target.signSv = null;
    target.jifenTv = null;
    target.btn_sgn = null;
    target.lv_newshou = null;
    target.listView = null;
    target.tipsTv = null;
    target.tv_today_allget = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rightImg = null;
    target.llMall = null;
  }
}
