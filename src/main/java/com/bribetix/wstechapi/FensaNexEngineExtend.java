package com.bribetix.wstechapi;

/**
 * Calls beside the main engine API (getFensaNexEngineExtend).
 */
public interface FensaNexEngineExtend {

    /** The current connection state: 1 disconnected, 2 connecting, 3 connected, 4 reconnecting, 5 failed. */
    int getConnectionState();
}
