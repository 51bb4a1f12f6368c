// Stand-in for the HERE SDK InstantiationErrorException.
package com.here.sdk.core.errors;

public class InstantiationErrorException extends Exception {
    public InstantiationErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
