package mireto.rongheng.fragment.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.CircleImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  private View llMeUserView;

  private View rlMeMessageView;

  private View tvMeCourseView;

  private View tvMeLiveView;

  private View tvMeClassView;

  private View tvMeDownloadView;

  private View tvMeCollectionView;

  private View tvMeExamView;

  private View tvMeTestRecordView;

  private View tvMeErrorView;

  private View tvMeOrderView;

  private View tvMeCouponView;

  private View tvMeMemberView;

  private View tvMeAccountView;

  private View tvMeCardView;

  private View tvMeInviteView;

  private View tvMeFeedbackView;

  private View tvMePrivacyView;

  private View tvMeSettingView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_me_user, "field 'llMeUser' and method 'onViewClicked'");
    target.llMeUser = Utils.castView(view, R.id.ll_me_user, "field 'llMeUser'", LinearLayout.class);
    llMeUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMeIcon = Utils.findRequiredViewAsType(source, R.id.iv_me_icon, "field 'ivMeIcon'", CircleImageView.class);
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    target.tvMeInfo = Utils.findRequiredViewAsType(source, R.id.tv_me_info, "field 'tvMeInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_message, "field 'rlMeMessage' and method 'onViewClicked'");
    target.rlMeMessage = Utils.castView(view, R.id.rl_me_message, "field 'rlMeMessage'", RelativeLayout.class);
    rlMeMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMeMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_me_message_num, "field 'tvMeMessageNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_me_course, "field 'tvMeCourse' and method 'onViewClicked'");
    target.tvMeCourse = Utils.castView(view, R.id.tv_me_course, "field 'tvMeCourse'", TextView.class);
    tvMeCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_live, "field 'tvMeLive' and method 'onViewClicked'");
    target.tvMeLive = Utils.castView(view, R.id.tv_me_live, "field 'tvMeLive'", TextView.class);
    tvMeLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_class, "field 'tvMeClass' and method 'onViewClicked'");
    target.tvMeClass = Utils.castView(view, R.id.tv_me_class, "field 'tvMeClass'", TextView.class);
    tvMeClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_download, "field 'tvMeDownload' and method 'onViewClicked'");
    target.tvMeDownload = Utils.castView(view, R.id.tv_me_download, "field 'tvMeDownload'", TextView.class);
    tvMeDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_collection, "field 'tvMeCollection' and method 'onViewClicked'");
    target.tvMeCollection = Utils.castView(view, R.id.tv_me_collection, "field 'tvMeCollection'", TextView.class);
    tvMeCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMeGroupExam = Utils.findRequiredViewAsType(source, R.id.tv_me_group_exam, "field 'tvMeGroupExam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_me_exam, "field 'tvMeExam' and method 'onViewClicked'");
    target.tvMeExam = Utils.castView(view, R.id.tv_me_exam, "field 'tvMeExam'", TextView.class);
    tvMeExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_test_record, "field 'tvMeTestRecord' and method 'onViewClicked'");
    target.tvMeTestRecord = Utils.castView(view, R.id.tv_me_test_record, "field 'tvMeTestRecord'", TextView.class);
    tvMeTestRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_error, "field 'tvMeError' and method 'onViewClicked'");
    target.tvMeError = Utils.castView(view, R.id.tv_me_error, "field 'tvMeError'", TextView.class);
    tvMeErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_order, "field 'tvMeOrder' and method 'onViewClicked'");
    target.tvMeOrder = Utils.castView(view, R.id.tv_me_order, "field 'tvMeOrder'", TextView.class);
    tvMeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_coupon, "field 'tvMeCoupon' and method 'onViewClicked'");
    target.tvMeCoupon = Utils.castView(view, R.id.tv_me_coupon, "field 'tvMeCoupon'", TextView.class);
    tvMeCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_member, "field 'tvMeMember' and method 'onViewClicked'");
    target.tvMeMember = Utils.castView(view, R.id.tv_me_member, "field 'tvMeMember'", TextView.class);
    tvMeMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_account, "field 'tvMeAccount' and method 'onViewClicked'");
    target.tvMeAccount = Utils.castView(view, R.id.tv_me_account, "field 'tvMeAccount'", TextView.class);
    tvMeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_card, "field 'tvMeCard' and method 'onViewClicked'");
    target.tvMeCard = Utils.castView(view, R.id.tv_me_card, "field 'tvMeCard'", TextView.class);
    tvMeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_invite, "field 'tvMeInvite' and method 'onViewClicked'");
    target.tvMeInvite = Utils.castView(view, R.id.tv_me_invite, "field 'tvMeInvite'", TextView.class);
    tvMeInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_feedback, "field 'tvMeFeedback' and method 'onViewClicked'");
    target.tvMeFeedback = Utils.castView(view, R.id.tv_me_feedback, "field 'tvMeFeedback'", TextView.class);
    tvMeFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_privacy, "field 'tvMePrivacy' and method 'onViewClicked'");
    target.tvMePrivacy = Utils.castView(view, R.id.tv_me_privacy, "field 'tvMePrivacy'", TextView.class);
    tvMePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_setting, "field 'tvMeSetting' and method 'onViewClicked'");
    target.tvMeSetting = Utils.castView(view, R.id.tv_me_setting, "field 'tvMeSetting'", TextView.class);
    tvMeSettingView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llMeUser = null;
    target.ivMeIcon = null;
    target.tvMeName = null;
    target.tvMeInfo = null;
    target.rlMeMessage = null;
    target.tvMeMessageNum = null;
    target.tvMeCourse = null;
    target.tvMeLive = null;
    target.tvMeClass = null;
    target.tvMeDownload = null;
    target.tvMeCollection = null;
    target.tvMeGroupExam = null;
    target.tvMeExam = null;
    target.tvMeTestRecord = null;
    target.tvMeError = null;
    target.tvMeOrder = null;
    target.tvMeCoupon = null;
    target.tvMeMember = null;
    target.tvMeAccount = null;
    target.tvMeCard = null;
    target.tvMeInvite = null;
    target.tvMeFeedback = null;
    target.tvMePrivacy = null;
    target.tvMeSetting = null;

    llMeUserView.setOnClickListener(null);
    llMeUserView = null;
    rlMeMessageView.setOnClickListener(null);
    rlMeMessageView = null;
    tvMeCourseView.setOnClickListener(null);
    tvMeCourseView = null;
    tvMeLiveView.setOnClickListener(null);
    tvMeLiveView = null;
    tvMeClassView.setOnClickListener(null);
    tvMeClassView = null;
    tvMeDownloadView.setOnClickListener(null);
    tvMeDownloadView = null;
    tvMeCollectionView.setOnClickListener(null);
    tvMeCollectionView = null;
    tvMeExamView.setOnClickListener(null);
    tvMeExamView = null;
    tvMeTestRecordView.setOnClickListener(null);
    tvMeTestRecordView = null;
    tvMeErrorView.setOnClickListener(null);
    tvMeErrorView = null;
    tvMeOrderView.setOnClickListener(null);
    tvMeOrderView = null;
    tvMeCouponView.setOnClickListener(null);
    tvMeCouponView = null;
    tvMeMemberView.setOnClickListener(null);
    tvMeMemberView = null;
    tvMeAccountView.setOnClickListener(null);
    tvMeAccountView = null;
    tvMeCardView.setOnClickListener(null);
    tvMeCardView = null;
    tvMeInviteView.setOnClickListener(null);
    tvMeInviteView = null;
    tvMeFeedbackView.setOnClickListener(null);
    tvMeFeedbackView = null;
    tvMePrivacyView.setOnClickListener(null);
    tvMePrivacyView = null;
    tvMeSettingView.setOnClickListener(null);
    tvMeSettingView = null;

    this.target = null;
  }
}
