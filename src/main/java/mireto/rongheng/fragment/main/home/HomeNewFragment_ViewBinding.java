/*
 * Assigns HomeNewFragment's search bar, tab layout and pager fields from an inflated view, and
 * clears them on unbind. A missing or mistyped view makes the constructor throw. A second unbind
 * throws because the first sets target to null.
 */
package mireto.rongheng.fragment.main.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class HomeNewFragment_ViewBinding<T extends HomeNewFragment> implements Unbinder {
    protected T target;

    public HomeNewFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rlSerach = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSerach'", RelativeLayout.class);
        target.tlHome = Utils.findRequiredViewAsType(source, R.id.tl_home, "field 'tlHome'", TabLayout.class);
        target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlSerach = null;
        target.tlHome = null;
        target.vpHome = null;

        this.target = null;
    }
}
