/*
 * Renders a class description, passed as an HTML string in the "class_content" argument, in a
 * WebView.
 */
package mireto.rongheng.clazz.fragment.class_detail;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.test.base.BaseLazyFragment;
import mireto.rongheng.utils.MyWebViewClient;

public class ClassDetailFragment extends BaseLazyFragment {

    @BindView(R.id.wv_content)
    WebView wvContent;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_detail;
    }

    @Override
    protected void initView() {
        WebSettings settings=wvContent.getSettings();
        // Password saving is off, and MyWebViewClient is given the WebView itself.
        settings.setSavePassword(false);
        wvContent.setWebViewClient(new MyWebViewClient(wvContent));
    }

    @Override
    protected void lazyLoad() {
        String class_content = getArguments().getString("class_content");
        if (wvContent!=null){
            // The site root is the base URL, so relative links and image paths in the HTML resolve
            // against it.
            wvContent.loadDataWithBaseURL("https://www.edu-portal.example", class_content, "text/html", "utf-8",null);
        }
    }
}
