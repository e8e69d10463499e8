/*
 * Fills a title bar and two text lines from the state held by the DWLive singleton, and closes on
 * the back icon. The activity keeps no state of its own, so what it shows depends only on what
 * DWLive holds at the moment onCreate runs.
 */
package mireto.rongheng.new96K.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import mireto.rongheng.R;

/**
 * 功能：CC直播观看
 * Opened once DWLive's login succeeded; shows the live room and the viewer that DWLive logged in.
 */
public class DWLivePlayActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_live_room)
    TextView tvLiveRoom;
    @BindView(R.id.tv_live_viewer)
    TextView tvLiveViewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_live_play);
        // Binding must come after setContentView because the views are looked up in the layout
        // just set; the fields are null until this line runs.
        ButterKnife.bind(this);
        tvCenter.setText("直播");
        RoomInfo roomInfo = DWLive.getInstance().getRoomInfo();
        Viewer viewer = DWLive.getInstance().getViewer();
        // Either value can be null, for example when no login took place, and then the matching
        // line keeps the layout's own text.
        if (roomInfo != null) {
            tvLiveRoom.setText("直播间：" + roomInfo.getId());
        }
        if (viewer != null) {
            tvLiveViewer.setText("观看者：" + viewer.getName());
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
