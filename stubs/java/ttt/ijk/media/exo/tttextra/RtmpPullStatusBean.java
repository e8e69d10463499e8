/* Stand-in for RtmpPullStatusBean of the FensaNex (3T) ijk fork: the figures of a running pull. */
package ttt.ijk.media.exo.tttextra;

public class RtmpPullStatusBean {
    public int mVideoFps;
    public int mVideoBitrate;
    public int mAudioBitrate;
    public long mVideoDelay;
    public long mAudioDelay;
}
