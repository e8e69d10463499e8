/*
 * Wires the five view fields of OrderHolderCourse to views found by id in the inflated row, and
 * sets them back to null on unbind. Unbind works only once: a second call throws, because target
 * is already null.
 */
package mireto.rongheng.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class OrderCourseAdapter$OrderHolderCourse_ViewBinding<T extends OrderCourseAdapter.OrderHolderCourse> implements Unbinder {
    protected T target;

    @UiThread
    public OrderCourseAdapter$OrderHolderCourse_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the id is missing or the view has a
        // different type.
        target.orderImage = Utils.findRequiredViewAsType(source, R.id.order_Image, "field 'orderImage'", ImageView.class);
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.tvOrderTitme = Utils.findRequiredViewAsType(source, R.id.tv_order_titme, "field 'tvOrderTitme'", TextView.class);
        target.rlCourseLive = Utils.findRequiredViewAsType(source, R.id.rl_course_live, "field 'rlCourseLive'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orderImage = null;
        target.tvOrderTitle = null;
        target.tvOrderMoney = null;
        target.tvOrderTitme = null;
        target.rlCourseLive = null;

        // Clearing target marks this binding as spent, which the null check at the top of unbind
        // relies on.
        this.target = null;
    }
}
