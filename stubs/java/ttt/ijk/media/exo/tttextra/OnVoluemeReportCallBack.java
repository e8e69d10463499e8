/* Stand-in for OnVoluemeReportCallBack of the FensaNex (3T) ijk fork: volume levels (0 to 1) of the
 * users heard in a pulled stream, by user id. */
package ttt.ijk.media.exo.tttextra;

import java.util.HashMap;

import ttt.ijk.media.player.IMediaPlayer;

public interface OnVoluemeReportCallBack {
    boolean onVolume(IMediaPlayer mp, HashMap<Long, Double> volumeLevelMap);
}
