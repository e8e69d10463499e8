/* Stand-in for the BaijiaYun live-core SDK's LPConstants: only the PPT display mode, used by the in-tree PPTController. */
package com.baijiahulian.livecore.context;

public class LPConstants {
    /** How a PPT page is fitted: whole page shown, or the view filled and the page cropped. */
    public enum LPPPTShowWay {
        SHOW_FULL_SCREEN, SHOW_COVERED
    }
}
