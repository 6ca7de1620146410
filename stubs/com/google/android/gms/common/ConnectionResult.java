// Stand-in for com.google.android.gms.common.ConnectionResult (play-services-basement): the result
// of GoogleApiClient.blockingConnect. The stand-in data layer always connects.
package com.google.android.gms.common;

/**
 * Lacks the library's getErrorCode and resolution methods.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }
}
