// Stand-in for ButterKnife's library R class (ids only); each id aliases the app's own id of the same name.
package butterknife;

public final class R {
    public static final class id {
        public static final int icon = com.belritia.app.R.id.icon;
        public static final int time = com.belritia.app.R.id.time;
        public static final int title = com.belritia.app.R.id.title;
    }
}
