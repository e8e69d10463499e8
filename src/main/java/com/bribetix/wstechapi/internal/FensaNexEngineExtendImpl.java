/*
 * Wraps each extended call in a TTTInterSyncHepler and hands it to the helper supplied at
 * construction, so the call runs under that helper's lock.
 */
package com.bribetix.wstechapi.internal;

import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.wstechapi.FensaNexEngineExtend;
import com.bribetix.wstechapi.inter.TTTInterSyncHepler;

/**
 * The extended calls, run through the engine's call helper like the main API.
 */
public class FensaNexEngineExtendImpl implements FensaNexEngineExtend {

    private final TTTInterSyncHeplerImpl mTTTInterSyncHeplerImpl;

    /**
     * Package-private, so only code in the internal package can build this and supply the helper.
     */
    FensaNexEngineExtendImpl(TTTInterSyncHeplerImpl helper) {
        mTTTInterSyncHeplerImpl = helper;
    }

    @Override
    public int getConnectionState() {
        // The empty message makes executeInter skip its log line for this call. The state itself
        // comes straight from EnterConfApiImpl.
        return mTTTInterSyncHeplerImpl.executeInter("", new TTTInterSyncHepler() {
            @Override
            public int run() {
                return EnterConfApiImpl.getInstance().getConnectionState();
            }
        });
    }
}
