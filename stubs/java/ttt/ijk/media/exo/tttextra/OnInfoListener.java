/* Stand-in for OnInfoListener of the FensaNex (3T) ijk fork: player info events (3 = first video
 * frame drawn). */
package ttt.ijk.media.exo.tttextra;

import ttt.ijk.media.player.IMediaPlayer;

public interface OnInfoListener {
    boolean onInfo(IMediaPlayer mp, int what, int extra);
}
