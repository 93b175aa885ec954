package com.nd.hy.androd.http;

/** Auto-generated resource IDs. */
public final class R {
    /** String resources. */
    public static final class string {

        public static final int app_name = 2131361892;
        public static final int plt_elg_china_mobile = 2131370228;
        public static final int plt_elg_china_telecom = 2131370229;
        public static final int plt_elg_china_unicom = 2131370230;
    }
}
