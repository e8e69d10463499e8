/*
 * Connects a HomeFragment's fields to views found in an inflated view tree, and later disconnects
 * them. The constructor looks up each required view by id, casts it to its field type and assigns
 * it to the target. The two image views also get debounced click listeners that forward to
 * target.onClick, and they are kept in fields so unbind can detach those listeners later. unbind
 * nulls every target field, removes both listeners and drops the target, so it can succeed only
 * once per binding.
 */
package mireto.rongheng.fragment.main.home;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.youth.banner.Banner;

import mireto.rongheng.R;
import mireto.rongheng.view.NoScrollGridView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the search image view so unbind can remove its click listener.
     */
    private View view2131297218;

    private View view2131297232;

    /**
     * Every lookup uses ButterKnife's required-view helpers, which throw if an id is absent or the
     * view has the wrong type, so the layout must contain all ten views.
     */
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onClick'");
        target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
        view2131297218 = view;
        // The debouncing listener filters rapid repeat clicks before forwarding them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same onClick, so the fragment must tell the search and
                // news icons apart by the View it receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onClick'");
        target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
        view2131297232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.gvHomeFree = Utils.findRequiredViewAsType(source, R.id.gv_home_free, "field 'gvHomeFree'", NoScrollGridView.class);
        target.gvHomeHot = Utils.findRequiredViewAsType(source, R.id.gv_home_hot, "field 'gvHomeHot'", NoScrollGridView.class);
        target.gvHomeGood = Utils.findRequiredViewAsType(source, R.id.gv_home_good, "field 'gvHomeGood'", NoScrollGridView.class);
        target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
        target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", GridView.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null at its end, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivMainSrarch = null;
        target.ivNews = null;
        target.tvCenter = null;
        target.gvHomeFree = null;
        target.gvHomeHot = null;
        target.gvHomeGood = null;
        target.easylayout = null;
        target.gvGridview = null;
        target.tvPrompt = null;
        target.banner = null;

        // Clearing the listeners stops these views from holding the anonymous listeners, which
        // capture the fragment.
        view2131297218.setOnClickListener(null);
        view2131297218 = null;
        view2131297232.setOnClickListener(null);
        view2131297232 = null;

        this.target = null;
    }
}
