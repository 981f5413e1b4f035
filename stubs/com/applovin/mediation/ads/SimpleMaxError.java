// Stand-in for the AppLovin MAX SDK, which is not served here:
// the error value handed to listeners.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxError;

/** A plain MAX error value. */
final class SimpleMaxError implements MaxError {

    /** Error for a load that found no ad. */
    static final SimpleMaxError NO_FILL = new SimpleMaxError(204, "No fill");

    private final int code;
    private final String message;

    SimpleMaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
