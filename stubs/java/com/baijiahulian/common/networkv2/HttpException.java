/* Stand-in for the BaijiaYun SDK's com.baijiahulian.common.networkv2.HttpException: a failure with a code. */
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
