/*
 * Binds SignCenterActivity's user header, calendar, point task lists and title bar from the source
 * view, and routes taps on ten views to one onViewClicked(View), so the activity must branch on
 * the tapped view's id. Six of those views are also stored in fields; the back icon, the two
 * calendar arrows and jifen_tv_show only get a listener. Each listened view is kept in its own
 * field here so unbind() can detach it after the activity's fields are nulled, and unbind() may
 * run only once.
 */
package mireto.rongheng.activity.yingxiao.sign_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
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
  /**
   * Non-null between construction and unbind(); null afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * These ten fields exist only to reach each listened view again in unbind().
   */
  private View viewTvCalendarToday;

  private View viewJifenTv;

  private View viewBtnSgn;

  private View viewTvTodayAllget;

  private View viewRightImg;

  private View viewLlMall;

  private View viewIvBack;

  private View viewCalendarNext;

  private View viewCalendarPrevious;

  private View viewJifenTvShow;

  @UiThread
  public SignCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view found is not a
    // CircleImageView.
    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar_today, "field 'tvCalendarToday' and method 'onViewClicked'");
    target.tvCalendarToday = Utils.castView(view, R.id.tv_calendar_today, "field 'tvCalendarToday'", TextView.class);
    viewTvCalendarToday = view;
    // Debouncing drops a click that follows another too quickly, so a double tap on this view is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCalendarShow = Utils.findRequiredViewAsType(source, R.id.tv_calendar_show, "field 'tvCalendarShow'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", ZWCalendarView.class);
    target.signSv = Utils.findRequiredViewAsType(source, R.id.sign_sv, "field 'signSv'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.jifen_tv, "field 'jifenTv' and method 'onViewClicked'");
    target.jifenTv = Utils.castView(view, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    viewJifenTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sgn, "field 'btn_sgn' and method 'onViewClicked'");
    // btn_sgn must be a RoundTextView in the layout, or the cast throws.
    target.btn_sgn = Utils.castView(view, R.id.btn_sgn, "field 'btn_sgn'", RoundTextView.class);
    viewBtnSgn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lv_newshou is bound to the id rv_sign_jifen as a RecyclerView, while listView takes
    // lv_sign_jifen as a NoScrollListView; both ids must be in the layout.
    target.lv_newshou = Utils.findRequiredViewAsType(source, R.id.rv_sign_jifen, "field 'lv_newshou'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_sign_jifen, "field 'listView'", NoScrollListView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today_allget, "field 'tv_today_allget' and method 'onViewClicked'");
    target.tv_today_allget = Utils.castView(view, R.id.tv_today_allget, "field 'tv_today_allget'", TextView.class);
    viewTvTodayAllget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field ivBack is bound to the id iv_title and gets no listener; the view with id iv_back
    // is wired further down as click-only.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mall, "field 'llMall' and method 'onViewClicked'");
    target.llMall = Utils.castView(view, R.id.ll_mall, "field 'llMall'", RoundLinearLayout.class);
    viewLlMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field for this view: only the listener is set, and viewIvBack keeps the reference for
    // unbind().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next and previous arrows share one handler, so onViewClicked must compare ids to tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.calendar_next, "method 'onViewClicked'");
    viewCalendarNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_previous, "method 'onViewClicked'");
    viewCalendarPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // jifen_tv_show is click-only, unlike jifen_tv above, which is also stored in target.jifenTv;
    // both reach the same handler.
    view = Utils.findRequiredView(source, R.id.jifen_tv_show, "method 'onViewClicked'");
    viewJifenTvShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    // Only the sixteen fields set in the constructor are nulled; the four click-only views have no
    // field on target to clear.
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
    // Each listener holds target, so all ten are removed to stop the views keeping the activity
    // alive after unbind.
    viewTvCalendarToday.setOnClickListener(null);
    viewTvCalendarToday = null;
    viewJifenTv.setOnClickListener(null);
    viewJifenTv = null;
    viewBtnSgn.setOnClickListener(null);
    viewBtnSgn = null;
    viewTvTodayAllget.setOnClickListener(null);
    viewTvTodayAllget = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewLlMall.setOnClickListener(null);
    viewLlMall = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCalendarNext.setOnClickListener(null);
    viewCalendarNext = null;
    viewCalendarPrevious.setOnClickListener(null);
    viewCalendarPrevious = null;
    viewJifenTvShow.setOnClickListener(null);
    viewJifenTvShow = null;
  }
}
