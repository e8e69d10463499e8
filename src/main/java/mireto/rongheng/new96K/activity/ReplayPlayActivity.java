/*
 * Shows a replay title, plus the room, recording and viewer name from DWLiveReplay's login info,
 * in the same layout the live screen uses, and finishes on the back icon.
 */
package mireto.rongheng.new96K.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import mireto.rongheng.R;

/**
 * 功能：CC直播回放
 * Opened once DWLiveReplay's login succeeded; shows the room and the recording it logged in to.
 */
public class ReplayPlayActivity extends AppCompatActivity {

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
        // Because the live layout is reused, the same view ids and the same binding fields apply;
        // tv_live_viewer shows the replay viewer's name here.
        setContentView(R.layout.activity_cc_live_play);
        ButterKnife.bind(this);
        tvCenter.setText("直播回放");
        ReplayLoginInfo loginInfo = DWLiveReplay.getInstance().getLoginInfo();
        // With no login info, both lines keep the layout's text. Room and recording share one
        // line, separated by two spaces.
        if (loginInfo != null) {
            tvLiveRoom.setText("直播间：" + loginInfo.getRoomId() + "  回放：" + loginInfo.getRecordId());
            tvLiveViewer.setText("观看者：" + loginInfo.getViewerName());
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
