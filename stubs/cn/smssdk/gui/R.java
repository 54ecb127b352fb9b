// Stand-in for SMSSDK GUI's library R class (ids only); each id aliases the app's own id of the same name.
package cn.smssdk.gui;

public final class R {
    public static final class id {
        public static final int btn_add = com.belritia.app.R.id.btn_add;
        public static final int tv_name = com.belritia.app.R.id.tv_name;
        public static final int tv_phone = com.belritia.app.R.id.tv_phone;
        public static final int tv_title = com.belritia.app.R.id.tv_title;
    }
}
