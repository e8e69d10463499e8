/* Stand-in for ijkGLRenderer of the ijkplayer fork inside the FensaNex (3T) RTC SDK: the base of
 * the overlays its native renderer draws over the video (onCreated on the GL thread, then
 * onDrawFrame per frame with the frame's texture). */
package ttt.ijk.media.player.opengl;

public abstract class ijkGLRenderer {

    /** The GL context is ready. */
    public void onCreated() {
    }

    /** Draws over the frame; returns the texture to show (0 keeps the frame's own). */
    public int onDrawFrame(int textureId) {
        return 0;
    }
}
