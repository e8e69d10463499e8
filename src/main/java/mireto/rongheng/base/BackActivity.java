package mireto.rongheng.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of simple pages with a back button: onCreate sets the layout from
 * {@link #getContentLayout()} and binds its views, so a subclass can use them right after
 * super.onCreate.
 */
public abstract class BackActivity extends AppCompatActivity {

    public abstract int getContentLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        ButterKnife.bind(this);
    }
}
