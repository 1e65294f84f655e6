// Stand-in for the EZviz (Ys7) SDK's com.videogo.exception.BaseException (the SDK is not served): the
// error a failed EZOpenSDK call throws.
package com.videogo.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
