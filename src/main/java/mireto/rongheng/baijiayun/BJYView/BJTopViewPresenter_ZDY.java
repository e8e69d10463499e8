/*
 * Fills the player's top bar, made of a back image, a title label and a half-transparent
 * container. The title is set once in the constructor; setTitle and setOrientation ignore their
 * arguments. A back tap goes first to the bound player and then to the listener passed in.
 */
package mireto.rongheng.baijiayun.BJYView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.player.playerview.IPlayerTopContact;

import mireto.rongheng.R;

public class BJTopViewPresenter_ZDY implements IPlayerTopContact.TopView {

    private ImageView backImage;
    private LinearLayout ll_top;
    private TextView titleText;
    private String title;

    private IPlayerTopContact.IPlayer iPlayer;

    public BJTopViewPresenter_ZDY(View v, String title) {
        backImage = (ImageView) v.findViewById(R.id.image_top);
        titleText = (TextView) v.findViewById(R.id.textview);
        ll_top = (LinearLayout) v.findViewById(R.id.ll_top);
        // Draws the whole top container at half opacity.
        ll_top.setAlpha(0.5f);
        this.title = title;
        titleText.setText(title);
    }

    @Override
    public void onBind(IPlayerTopContact.IPlayer iPlayer) {
        this.iPlayer = iPlayer;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setOrientation(int orientation) {

    }

    @Override
    public void setOnBackClickListener(final View.OnClickListener onClickListener) {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before onBind a back tap does nothing, and the given listener is not called
                // either.
                if (iPlayer != null) {
                    iPlayer.onBackPressed();
                    // Runs only after the player has handled onBackPressed.
                    onClickListener.onClick(v);
                }
            }
        });
    }
}
