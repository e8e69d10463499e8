/* Stand-in for ijkSeiBean of the ijkplayer fork inside the FensaNex (3T) RTC SDK: one region of a
 * mixed stream's layout, as read from its SEI, in fractions of the frame. */
package ttt.ijk.media.player.opengl;

public class ijkSeiBean {

    public float mXLocation;
    public float mYLocation;
    public float mWidth;
    public float mHeight;

    public ijkSeiBean(float x, float y, float width, float height) {
        mXLocation = x;
        mYLocation = y;
        mWidth = width;
        mHeight = height;
    }
}
