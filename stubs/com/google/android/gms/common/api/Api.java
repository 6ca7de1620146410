// Stand-in for com.google.android.gms.common.api.Api (play-services-base): names an API that a
// GoogleApiClient is built with (only Wearable.API here).
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    /** Options an API takes; Wearable's are optional. */
    public interface ApiOptions {
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
