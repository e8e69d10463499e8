/*
 * Holds the two parts of a server reply, the status block and the typed payload, with accessors
 * named after the JSON keys; BaseObserver reads the status to pick success or error handling.
 */
package com.ixdetia.educationroom.base;

/**
 * Every classroom server reply: {"error_info":{"errno":1,"error":""},"data":...}. errno 1 means
 * success.
 */
public class BaseResponse<T> {

    /**
     * Null when the reply carries no error_info, which BaseObserver counts as success.
     */
    private ErrorInfoBean error_info;
    private T data;

    public ErrorInfoBean getError_info() {
        return error_info;
    }

    public void setError_info(ErrorInfoBean error_info) {
        this.error_info = error_info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{error_info=" + error_info + ", data=" + data + '}';
    }

    public static class ErrorInfoBean {
        /**
         * An int, so an unset errno reads 0, which is not the success value.
         */
        private int errno;
        private String error;

        public int getErrno() {
            return errno;
        }

        public void setErrno(int errno) {
            this.errno = errno;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        @Override
        public String toString() {
            return "{errno=" + errno + ", error=" + error + '}';
        }
    }
}
