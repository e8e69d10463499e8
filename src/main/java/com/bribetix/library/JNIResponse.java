package com.bribetix.library;

/**
 * The outcome of a request to the server: success or failure with the server's code.
 */
public class JNIResponse {

    public enum Result {
        SUCCESS, FAILED
    }

    private final Result mResult;
    private final int mCode;

    public JNIResponse(int code) {
        mCode = code;
        mResult = code == 0 ? Result.SUCCESS : Result.FAILED;
    }

    public Result getResult() {
        return mResult;
    }

    /** 0 on success, otherwise the server's error code. */
    public int getCode() {
        return mCode;
    }
}
