/*
 * Opens a full-screen viewer for one picture. The path from the "image" extra is appended to a
 * fixed server address. Glide loads it scaled to fit, with a placeholder shown while it loads, and
 * tapping the picture closes the screen.
 */
package mireto.rongheng.clazz.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mireto.rongheng.R;

/**
 * Shows one picture of a class-circle post over the whole screen (extra "image", the picture's
 * path on the server). A tap closes it.
 */
public class BigImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        // The action bar is absent under a theme without one, so it is checked before hiding.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ImageView ivBigImage = (ImageView) findViewById(R.id.iv_big_image);
        String image = getIntent().getStringExtra("image");
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).fitCenter();
        // A missing extra becomes the text "null" in the address, because Java string
        // concatenation turns null into "null".
        Glide.with(this).load("https://www.edu-server.example" + image).apply(options).into(ivBigImage);
        ivBigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
