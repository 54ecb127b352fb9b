// Stand-in for Google Play services' GoogleApiClient: there are no Play services here; the client
// only records the APIs it was built with and whether it is connected.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final List<Api> apis;
    private boolean connected;

    private GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public void connect() { connected = true; }
    public void disconnect() { connected = false; }

    public static final class Builder {
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {}

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() { return new GoogleApiClient(apis); }
    }
}
