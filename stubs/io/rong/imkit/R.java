// Stand-in for RongCloud IMKit's library R class; each id, layout and drawable aliases the app's own
// resource of the same name.
package io.rong.imkit;

public final class R {
    public static final class id {
        public static final int btn_custom_1 = com.belritia.app.R.id.btn_custom_1;
        public static final int btn_custom_2 = com.belritia.app.R.id.btn_custom_2;
        public static final int btn_custom_more = com.belritia.app.R.id.btn_custom_more;
        public static final int vertical_line_0 = com.belritia.app.R.id.vertical_line_0;
        public static final int vertical_line_1 = com.belritia.app.R.id.vertical_line_1;
        public static final int vertical_line_2 = com.belritia.app.R.id.vertical_line_2;
        public static final int rc_switch_merchant_to_menu = com.belritia.app.R.id.rc_switch_merchant_to_menu;
        public static final int rc_extension = com.belritia.app.R.id.rc_extension;
        public static final int rc_container_layout = com.belritia.app.R.id.rc_container_layout;
        public static final int rc_voice_toggle = com.belritia.app.R.id.rc_voice_toggle;
        public static final int rc_plugin_layout = com.belritia.app.R.id.rc_plugin_layout;
    }

    public static final class layout {
        public static final int rc_custom_layout = com.belritia.app.R.layout.rc_custom_layout;
    }

    public static final class drawable {
        public static final int rong_msg = com.belritia.app.R.drawable.rong_msg;
        public static final int rong_qieh = com.belritia.app.R.drawable.rong_qieh;
    }
}
