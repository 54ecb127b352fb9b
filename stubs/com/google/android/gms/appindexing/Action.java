// Stand-in for Google Play services' appindexing Action: a user action on a page.
package com.google.android.gms.appindexing;

public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    final String type;
    final Thing object;
    final String status;

    private Action(String type, Thing object, String status) {
        this.type = type;
        this.object = object;
        this.status = status;
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) { this.type = type; }

        public Builder setObject(Thing object) { this.object = object; return this; }
        public Builder setActionStatus(String status) { this.status = status; return this; }
        public Action build() { return new Action(type, object, status); }
    }
}
