/*
 * Wires PrivacyProtocolActivity to its layout using the Butter Knife runtime. The constructor
 * looks up the WebView and the back view in the given root view and stores them in the activity's
 * fields. It also installs a click listener that calls the activity's onClick. unbind reverses
 * each step and may run only once.
 */
package mireto.rongheng.activity.mepage.privacyprotocol;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class PrivacyProtocolActivity_ViewBinding<T extends PrivacyProtocolActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the clicked view so unbind can remove its listener.
     */
    private View view2131298339;

    public PrivacyProtocolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
        // The back field is filled from the tv_back id and cast to ImageView; a view of another
        // type fails the cast.
        View view = Utils.findRequiredView(source, R.id.tv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.tv_back, "field 'ivBack'", ImageView.class);
        view2131298339 = view;
        // The debouncing listener drops a second click arriving in the same frame, so finish is
        // not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wv_content = null;
        target.ivBack = null;
        view2131298339.setOnClickListener(null);
        view2131298339 = null;

        this.target = null;
    }
}
