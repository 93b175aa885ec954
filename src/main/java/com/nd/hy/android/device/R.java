package com.nd.hy.android.device;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0a0064;
        public static final int plt_elg_china_mobile = 0x7f0a20f4;
        public static final int plt_elg_china_telecom = 0x7f0a20f5;
        public static final int plt_elg_china_unicom = 0x7f0a20f6;
    }
}
