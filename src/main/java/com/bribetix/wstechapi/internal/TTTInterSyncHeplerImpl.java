/*
 * Each execute method takes the lock, runs the matching body of the given TTTInterSyncHepler, logs
 * the result and unlocks in finally. An exception from the body therefore still releases the lock
 * and skips the log.
 */
package com.bribetix.wstechapi.internal;

import com.bribetix.utils.PviewLog;
import com.bribetix.wstechapi.inter.TTTInterSyncHepler;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs engine API calls one at a time. The lock is reentrant, so a call made from inside another
 * call (setLogFilter calling setLogFile) does not block.
 */
public class TTTInterSyncHeplerImpl {

    private static final String TAG = "FensaNexEngine";

    /**
     * One lock shared by all three methods, so int, boolean and object calls on the same helper
     * never run at the same time.
     */
    private final ReentrantLock mLock = new ReentrantLock();

    public int executeInter(String msg, TTTInterSyncHepler hepler) {
        mLock.lock();
        try {
            int result = hepler.run();
            log(msg, result);
            return result;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Calls runBool only, so a helper that overrides just run gets the default false here.
     */
    public boolean executeInterBool(String msg, TTTInterSyncHepler hepler) {
        mLock.lock();
        try {
            boolean result = hepler.runBool();
            log(msg, result);
            return result;
        } finally {
            mLock.unlock();
        }
    }

    public Object executeInterObj(String msg, TTTInterSyncHepler hepler) {
        mLock.lock();
        try {
            Object result = hepler.runObj();
            log(msg, result);
            return result;
        } finally {
            mLock.unlock();
        }
    }

    private void log(String msg, Object result) {
        // A null or empty msg skips logging, which is how FensaNexEngineExtendImpl runs quietly by
        // passing "".
        if (msg != null && !msg.isEmpty()) {
            PviewLog.d(TAG, msg + " -> result : " + result);
        }
    }
}
