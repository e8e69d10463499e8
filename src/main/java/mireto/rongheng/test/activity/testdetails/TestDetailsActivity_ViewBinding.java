/*
 * Finds each view of TestDetailsActivity inside the source layout, stores it in the activity's
 * fields, and routes taps on seven of them to the activity's single onViewClicked method, which
 * receives the tapped view. unbind undoes this: it clears the activity's fields, removes the seven
 * listeners and drops the target. The binding is meant for one use: the constructor binds once,
 * and a second unbind throws.
 */
package mireto.rongheng.test.activity.testdetails;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class TestDetailsActivity_ViewBinding<T extends TestDetailsActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These seven fields hold the clickable views only so that unbind can remove their listeners;
     * views without a listener are not kept here.
     */
    private View view2131297135;
    private View view2131297156;
    private View view2131297293;
    private View view2131296953;
    private View view2131296497;
    private View view2131296499;
    private View view2131296498;

    public TestDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming this description if the id is not in the
        // layout, so a layout missing any of these views fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks the found view against ImageView and fails with the field description if
        // the type does not match.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131297135 = view;
        // Butterknife's debouncing listener ignores a repeated tap that arrives before the
        // previous one has been handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same method, so the activity must tell the taps
                // apart by the id of the view it is passed.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
        target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
        view2131297156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view2131297293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step, and no extra reference is
        // kept because there is no listener to remove later.
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.testTitleContent = Utils.findRequiredViewAsType(source, R.id.test_title_content, "field 'testTitleContent'", TextView.class);
        target.tvExaminationType = Utils.findRequiredViewAsType(source, R.id.tv_examination_type, "field 'tvExaminationType'", TextView.class);
        target.tvExaminationDifficult = Utils.findRequiredViewAsType(source, R.id.tv_examination_difficult, "field 'tvExaminationDifficult'", TextView.class);
        target.tvExaminationTime = Utils.findRequiredViewAsType(source, R.id.tv_examination_time, "field 'tvExaminationTime'", TextView.class);
        target.tvExaminationBuy = Utils.findRequiredViewAsType(source, R.id.tv_examination_buy, "field 'tvExaminationBuy'", TextView.class);
        target.tvExaminationNumber = Utils.findRequiredViewAsType(source, R.id.tv_examination_number, "field 'tvExaminationNumber'", TextView.class);
        target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
        target.tvExaminationTimushu = Utils.findRequiredViewAsType(source, R.id.tv_examination_timushu, "field 'tvExaminationTimushu'", TextView.class);
        target.tvExaminationName = Utils.findRequiredViewAsType(source, R.id.tv_examination_name, "field 'tvExaminationName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_information_test, "field 'ibInformationTest' and method 'onViewClicked'");
        // Cast to ImageView, the same type as the other icon fields.
        target.ibInformationTest = Utils.castView(view, R.id.ib_information_test, "field 'ibInformationTest'", ImageView.class);
        view2131296953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTestPrice = Utils.findRequiredViewAsType(source, R.id.tv_test_price, "field 'tvTestPrice'", TextView.class);
        // The three buttons are bound the same way as the icons but cast to Button, so the layout
        // must declare them as Button or a subclass.
        view = Utils.findRequiredView(source, R.id.bt_test_buy, "field 'btTestBuy' and method 'onViewClicked'");
        target.btTestBuy = Utils.castView(view, R.id.bt_test_buy, "field 'btTestBuy'", Button.class);
        view2131296497 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_test_random, "field 'btTestRandom' and method 'onViewClicked'");
        target.btTestRandom = Utils.castView(view, R.id.bt_test_random, "field 'btTestRandom'", Button.class);
        view2131296499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_test_last, "field 'btTestLast' and method 'onViewClicked'");
        target.btTestLast = Utils.castView(view, R.id.bt_test_last, "field 'btTestLast'", Button.class);
        view2131296498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tab strip and the ViewPager are only bound here; any link between them is made by
        // the activity.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
        target.m_vp = Utils.findRequiredViewAsType(source, R.id.m_vp, "field 'm_vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity drop its references to the views once it is torn
        // down.
        target.ivBack = null;
        target.ivCollection = null;
        target.ivShare = null;
        target.tvCenter = null;
        target.testTitleContent = null;
        target.tvExaminationType = null;
        target.tvExaminationDifficult = null;
        target.tvExaminationTime = null;
        target.tvExaminationBuy = null;
        target.tvExaminationNumber = null;
        target.tvTestTime = null;
        target.tvExaminationTimushu = null;
        target.tvExaminationName = null;
        target.ibInformationTest = null;
        target.tvTestPrice = null;
        target.btTestBuy = null;
        target.btTestRandom = null;
        target.btTestLast = null;
        target.tabLayout = null;
        target.tvFloorPrice = null;
        target.tvOriginalPrice = null;
        target.llBargaining = null;
        target.m_vp = null;

        // Each listener's inner class holds the target, so removing the listeners stops the views
        // from keeping the activity reachable.
        view2131297135.setOnClickListener(null);
        view2131297135 = null;
        view2131297156.setOnClickListener(null);
        view2131297156 = null;
        view2131297293.setOnClickListener(null);
        view2131297293 = null;
        view2131296953.setOnClickListener(null);
        view2131296953 = null;
        view2131296497.setOnClickListener(null);
        view2131296497 = null;
        view2131296499.setOnClickListener(null);
        view2131296499 = null;
        view2131296498.setOnClickListener(null);
        view2131296498 = null;

        // Cleared last, so the null check above only passes while every binding is still in place.
        this.target = null;
    }
}
