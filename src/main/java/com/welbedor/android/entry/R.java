package com.welbedor.android.entry;

public final class R {
    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int splash = 2131230852;

    }

    public static final class layout {

        private layout() {
        }

        public static final int layout_splash = 2131492903;

    }


    public static final class mipmap {

        private mipmap() {
        }

        public static final int ic_launcher = 2131623936;

        public static final int ic_launcher_round = 2131623937;

    }

    public static final class string {

        private string() {
        }

        public static final int project_app_name = 2131755056;

    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 2131820550;

    }

}
