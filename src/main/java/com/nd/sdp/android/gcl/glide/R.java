package com.nd.sdp.android.gcl.glide;

public final class R {
    public static final class string {
        public static final int app_name = (int) 0x7f0a0064;
    }
}
