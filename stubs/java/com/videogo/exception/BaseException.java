/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.exception;

public class BaseException extends Exception {
    private final int mErrorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
