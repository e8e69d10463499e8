/*
 * Binds the personal details screen: eleven clickable views and a number of text and edit views.
 * Every click goes to the one onViewClicked(View) method on the activity. That handler therefore
 * has to switch on the clicked view's id to tell apart the right title, the image row, the user,
 * name, email, phone and work rows, the back image, the two card images and the ID row. The
 * constructor needs the inflated layout, since every lookup is required and checks the view's
 * class. unbind nulls all twenty-two fields, then removes each of the eleven listeners. It throws
 * if this binding was already unbound.
 */
package mireto.rongheng.activity.mepage.personalsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. That null is what stops a second unbind.
   */
  protected T target;

  /**
   * The first of eleven private view references, one for each clickable view. They exist so unbind
   * can still reach the views after the activity's own fields are nulled.
   */
  private View viewTvRight;

  private View viewRlHideImage;

  private View viewRlHideUsre;

  private View viewRlHideName;

  private View viewRlHideEmail;

  private View viewRlHidePhone;

  private View viewRlHidePwd;

  /**
   * Declared after the row views, but unbind handles it in this same order. The declaration,
   * constructor and unbind sequences line up one to one.
   */
  private View viewIvBack;

  private View viewIcCardLeft;

  private View viewIcCardRight;

  private View viewRlPersonId;

  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both a field and a method, so an exception for a missing tv_right says
    // which two bindings depend on it.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through. With eleven sources sharing this handler, p0.getId()
        // is the only way the activity can tell which row was tapped.
        target.onViewClicked(p0);
      }
    });
    // ivHideImage is only displayed, not clicked; the click for the image goes to its row,
    // rl_hide_image, below.
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_image, "field 'rlHideImage' and method 'onViewClicked'");
    target.rlHideImage = Utils.castView(view, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    viewRlHideImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    // The id rl_hide_usre and the field rlHideUsre are spelled the same way, so a change to one
    // must be matched in the other.
    view = Utils.findRequiredView(source, R.id.rl_hide_usre, "field 'rlHideUsre' and method 'onViewClicked'");
    target.rlHideUsre = Utils.castView(view, R.id.rl_hide_usre, "field 'rlHideUsre'", RelativeLayout.class);
    viewRlHideUsre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored under tvUserNaem from the id tv_user_naem. The two spellings match each other, and
    // both must stay that way.
    target.tvUserNaem = Utils.findRequiredViewAsType(source, R.id.tv_user_naem, "field 'tvUserNaem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_name, "field 'rlHideName' and method 'onViewClicked'");
    target.rlHideName = Utils.castView(view, R.id.rl_hide_name, "field 'rlHideName'", RelativeLayout.class);
    viewRlHideName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_email, "field 'rlHideEmail' and method 'onViewClicked'");
    target.rlHideEmail = Utils.castView(view, R.id.rl_hide_email, "field 'rlHideEmail'", RelativeLayout.class);
    viewRlHideEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_phone, "field 'rlHidePhone' and method 'onViewClicked'");
    target.rlHidePhone = Utils.castView(view, R.id.rl_hide_phone, "field 'rlHidePhone'", RelativeLayout.class);
    viewRlHidePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    // Bound to the rl_hide_pwd id, while the text view just above it is tvWork.
    view = Utils.findRequiredView(source, R.id.rl_hide_pwd, "field 'rlHidePwd' and method 'onViewClicked'");
    target.rlHidePwd = Utils.castView(view, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    viewRlHidePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image is bound late in the sequence, yet it is still required. A layout without
    // iv_back fails here after the earlier fields are already set.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each card image is a separate click source. The handler gets the ImageView itself and can
    // check for ic_card_left or ic_card_right.
    view = Utils.findRequiredView(source, R.id.ic_card_left, "field 'ic_card_left' and method 'onViewClicked'");
    target.ic_card_left = Utils.castView(view, R.id.ic_card_left, "field 'ic_card_left'", ImageView.class);
    viewIcCardLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_card_right, "field 'ic_card_right' and method 'onViewClicked'");
    target.ic_card_right = Utils.castView(view, R.id.ic_card_right, "field 'ic_card_right'", ImageView.class);
    viewIcCardRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // etEmail and etPhone are checked only as TextView. An EditText in the layout also passes,
    // because EditText extends TextView.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.tv_person_id = Utils.findRequiredViewAsType(source, R.id.tv_person_id, "field 'tv_person_id'", TextView.class);
    // The last clickable view. Its listener, like the others, captures the activity through the
    // final target parameter.
    view = Utils.findRequiredView(source, R.id.rl_person_id, "field 'rl_person_id' and method 'onViewClicked'");
    target.rl_person_id = Utils.castView(view, R.id.rl_person_id, "field 'rl_person_id'", RelativeLayout.class);
    viewRlPersonId = view;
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
    // Cleared before any field. If a later step threw, the binding would already count as unbound
    // and could not be retried.
    this.target = null;

    // Fields are nulled in the order they were bound, so a field added to the constructor needs a
    // matching line here.
    target.tvTitle = null;
    target.tvRight = null;
    target.ivHideImage = null;
    target.rlHideImage = null;
    target.tvUser = null;
    target.rlHideUsre = null;
    target.tvUserNaem = null;
    target.rlHideName = null;
    target.tvEmail = null;
    target.rlHideEmail = null;
    target.tvPhone = null;
    target.rlHidePhone = null;
    target.tvWork = null;
    target.rlHidePwd = null;
    target.ivBack = null;
    target.ic_card_left = null;
    target.ic_card_right = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.tv_person_id = null;
    target.rl_person_id = null;
    // Removing each listener drops the view's reference to the anonymous listener and through it
    // to the activity. Each private reference is nulled right after its listener is removed.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewRlHideImage.setOnClickListener(null);
    viewRlHideImage = null;
    viewRlHideUsre.setOnClickListener(null);
    viewRlHideUsre = null;
    viewRlHideName.setOnClickListener(null);
    viewRlHideName = null;
    viewRlHideEmail.setOnClickListener(null);
    viewRlHideEmail = null;
    viewRlHidePhone.setOnClickListener(null);
    viewRlHidePhone = null;
    viewRlHidePwd.setOnClickListener(null);
    viewRlHidePwd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIcCardLeft.setOnClickListener(null);
    viewIcCardLeft = null;
    viewIcCardRight.setOnClickListener(null);
    viewIcCardRight = null;
    // The last listener removed. After this, no view bound here keeps a link back to the activity.
    viewRlPersonId.setOnClickListener(null);
    viewRlPersonId = null;
  }
}
