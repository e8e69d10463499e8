package com.ixdetia.educationroom.tttSdk;

/**
 * The local user's state in the TTT channel, kept by TTTSDK's event handler.
 */
public class LocalConfig {

    /** Client role: 1 host, 2 co-host (on stage), 3 audience. */
    public static int mRole = 3;

    /** This user's id in the channel, 0 until the join succeeds. */
    public static long mLocalUserID;
}
