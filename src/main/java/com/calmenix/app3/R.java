package com.calmenix.app3;

/** Resource identifiers. */
public final class R {

    private R() {}

    public static final class string {
        private string() {}
        public static final int hello_world = 2131296288;
        public static final int app_name = 2131296257;
    }

    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher_background = 2130968608;
        public static final int ic_launcher_foreground = 2130968609;
        public static final int splash_icon = 2130968626;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 2131230720;
        public static final int ic_launcher_round = 2131230721;
    }

    public static final class style {
        private style() {}
        public static final int MainActivityTheme_Starting = 2131361802;
    }
}
