package com.bribetix.videocore.imageprocessing.helper;

/**
 * Texture coordinates of a full-frame quad (bottom-left, bottom-right, top-left, top-right, the
 * order GLRenderer draws in) for a rotation and flips.
 */
public class TextureRotationUtil {

    /** Coordinates of the unrotated picture, in the quad's vertex order. */
    private static final float[] NORMAL = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };

    private TextureRotationUtil() {
    }

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = new float[NORMAL.length];
        int turns = rotation.ordinal();
        for (int i = 0; i < NORMAL.length; i += 2) {
            float x = NORMAL[i];
            float y = NORMAL[i + 1];
            // Each clockwise quarter turn of the picture maps (x, y) to (1 - y, x) in texture space.
            for (int t = 0; t < turns; t++) {
                float nx = 1f - y;
                y = x;
                x = nx;
            }
            if (flipHorizontal) {
                x = 1f - x;
            }
            if (flipVertical) {
                y = 1f - y;
            }
            coords[i] = x;
            coords[i + 1] = y;
        }
        return coords;
    }
}
