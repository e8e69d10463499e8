package mireto.rongheng.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

/**
 * Base of the screens that set up their own layout in onCreate. Once onCreate has run,
 * {@link #initData()} is called. The screen is its own click and list-item listener; both do
 * nothing until a subclass overrides them.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    public abstract void initData();

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
