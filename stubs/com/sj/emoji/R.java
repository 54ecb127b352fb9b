// Stand-in for the emoticons keyboard library's R class (com.sj.emoji, ids only); ids alias the app's own.
package com.sj.emoji;

public final class R {
    public static final class id {
        public static final int add = com.belritia.app.R.id.add;
        public static final int checkbox = com.belritia.app.R.id.checkbox;
    }
}
