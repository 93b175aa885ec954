package com.nd.hy.android.configs;

import com.nd.sdp.imapp.fix.Hack;

/**
 * auto generation file, please do not touch.
 */
public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class layout {
        public static final int app_factory_common_webview_fragment = 2130968706;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int wb_content = 2131755428;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int android_notice = 2130837683;
        public static final int ic_launcher = 2130841068;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131361892;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
