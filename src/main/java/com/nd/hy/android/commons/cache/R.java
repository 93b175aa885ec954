package com.nd.hy.android.commons.cache;

public final class R {
    public R() {}

    public static final class string {
        public string() {}

        public static final int app_name = 2131361892;
    }
}
