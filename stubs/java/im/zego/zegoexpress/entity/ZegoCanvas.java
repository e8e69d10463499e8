/* Stand-in for the ZEGO Express SDK (1.x/2.x) entity ZegoCanvas: the view a stream is drawn into. */
package im.zego.zegoexpress.entity;

import android.view.View;

import im.zego.zegoexpress.constants.ZegoViewMode;

public class ZegoCanvas {
    public Object view;
    public ZegoViewMode viewMode = ZegoViewMode.ASPECT_FIT;
    public int backgroundColor = 0xff000000;

    public ZegoCanvas(View view) {
        this.view = view;
    }
}
