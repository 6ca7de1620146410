// Stand-in for Play Billing's BillingResult (com.android.billingclient:billing is not served on
// Maven Central): the response code of a billing call.
package com.android.billingclient.api;

/**
 * Carries no debug message, unlike the library's result, which also has getDebugMessage.
 */
public final class BillingResult {
    /** Read as a field by the app, as the Kotlin property {@code responseCode}. */
    public final int responseCode;

    private BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static final class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(responseCode);
        }
    }
}
