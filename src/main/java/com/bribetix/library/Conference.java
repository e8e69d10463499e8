package com.bribetix.library;

/**
 * A channel (room) as the server names it.
 */
public class Conference {

    private final long mId;
    private final int mRole;

    public Conference(long id, int role) {
        mId = id;
        mRole = role;
    }

    public long getId() {
        return mId;
    }

    /** The role the local user entered with. */
    public int getRole() {
        return mRole;
    }
}
