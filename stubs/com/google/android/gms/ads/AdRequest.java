// Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads is not served on Maven
// Central): a request carries nothing the stand-in needs.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
