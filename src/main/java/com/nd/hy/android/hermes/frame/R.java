package com.nd.hy.android.hermes.frame;

/**
 * 框架内资源引用，用于统一资源配置
 * 
 */
public final class R {

    public static final class string {
        /**
         * 配置APP名称
         */
        public static final int app_name = 2131361892;
    }

}
