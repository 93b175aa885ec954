package com.nd.android.votesdk;

public final class R {
    public static final class id {
        public static final int wb_content = 2131755428;
    }

    public static final class layout {
    }

    public static final class string {
        public static final int app_name = 2131361892;
    }
}
