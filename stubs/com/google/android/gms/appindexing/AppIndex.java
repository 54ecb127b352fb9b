// Stand-in for Google Play services' AppIndex: there is no search index here, so starting and
// ending a page view does nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {
        public void start(GoogleApiClient client, Action action) {}
        public void end(GoogleApiClient client, Action action) {}
    }
}
