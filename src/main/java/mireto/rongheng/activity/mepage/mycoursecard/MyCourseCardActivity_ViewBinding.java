/*
 * Binds the course card form: a back image, a title, an EditText for the card number and one for
 * its password, and a submit RoundTextView. Both the back image and the submit view send clicks to
 * onViewClicked(View). The activity tells them apart by the id of the view it receives. Every
 * lookup is required, and unbind clears the five fields and both listeners exactly once.
 */
package mireto.rongheng.activity.mepage.mycoursecard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundTextView;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class MyCourseCardActivity_ViewBinding<T extends MyCourseCardActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  /**
   * Private copy of the submit view, used by unbind to detach its listener after
   * target.btCourseCard is already null.
   */
  private View viewBtCourseCard;

  @UiThread
  public MyCourseCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCourseCard = Utils.findRequiredViewAsType(source, R.id.et_course_card, "field 'etCourseCard'", EditText.class);
    // et_pwd_course must be an EditText or a subclass of it, otherwise the constructor throws.
    target.etPwdCourse = Utils.findRequiredViewAsType(source, R.id.et_pwd_course, "field 'etPwdCourse'", EditText.class);
    // This one lookup serves both the btCourseCard field and the click binding, so a single
    // missing id reports both uses in its message.
    view = Utils.findRequiredView(source, R.id.bt_course_card, "field 'btCourseCard' and method 'onViewClicked'");
    target.btCourseCard = Utils.castView(view, R.id.bt_course_card, "field 'btCourseCard'", RoundTextView.class);
    viewBtCourseCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Repeat taps on submit within the same main-thread cycle are dropped by the debouncing
        // listener, so the handler sees one click.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first makes any later unbind call throw, so the activity's fields are
    // cleared only once.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etCourseCard = null;
    target.etPwdCourse = null;
    target.btCourseCard = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtCourseCard.setOnClickListener(null);
    viewBtCourseCard = null;
  }
}
