package com.nd.hy.android.ele.course.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {

        public static final int ecs_net_bad_tips = 0x7f0a126a;

        public static final int ecs_data_error_tips = 0x7f0a1269;
        public static final int ecs_net_error_tips = 0x7f0a126b;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
