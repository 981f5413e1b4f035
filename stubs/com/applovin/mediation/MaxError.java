// Stand-in for the AppLovin MAX SDK, which is not served here:
// an error with a code and a message.
package com.applovin.mediation;

/** A MAX error. */
public interface MaxError {

    /** Returns the error code. */
    int getCode();

    /** Returns the error message. */
    String getMessage();
}
