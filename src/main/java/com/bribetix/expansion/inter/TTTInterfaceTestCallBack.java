package com.bribetix.expansion.inter;

/**
 * Receives test strings the SDK reports while an interface test runs.
 */
public interface TTTInterfaceTestCallBack {

    void reportTestString(String testInfo);
}
