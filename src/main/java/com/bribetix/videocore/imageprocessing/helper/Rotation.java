/*
 * Models a picture's clockwise rotation in quarter turns and maps each one to and from its angle
 * in degrees.
 */
package com.bribetix.videocore.imageprocessing.helper;

/**
 * A clockwise rotation of a picture.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /** The angle in degrees. */
    public int asInt() {
        return ordinal() * 90;
    }

    public static Rotation fromInt(int degrees) {
        // Folds any int, negatives included, into the range 0 to 359, so -90 becomes 270. An angle
        // such as 45 falls to NORMAL.
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                return NORMAL;
        }
    }
}
