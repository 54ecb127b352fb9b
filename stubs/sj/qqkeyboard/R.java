// Stand-in for the QQ-style keyboard library's R class (sj.qqkeyboard, ids only); ids alias the app's own.
package sj.qqkeyboard;

public final class R {
    public static final class id {
        public static final int title = com.belritia.app.R.id.title;
    }
}
