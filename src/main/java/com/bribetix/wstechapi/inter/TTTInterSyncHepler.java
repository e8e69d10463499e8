package com.bribetix.wstechapi.inter;

/**
 * One API call run by TTTInterSyncHeplerImpl. A call overrides the one body matching the result
 * it returns.
 */
public interface TTTInterSyncHepler {

    default int run() {
        return 0;
    }

    default boolean runBool() {
        return false;
    }

    default Object runObj() {
        return null;
    }
}
