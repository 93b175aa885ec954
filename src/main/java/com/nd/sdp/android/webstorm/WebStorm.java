package com.nd.sdp.android.webstorm;

/**
 * WebStorm 的全局入口：业务先 init 一份配置，网页桥在需要时用 config 取回
 */
public final class WebStorm {

    /**
     * volatile, so a config set by init on one thread is seen by config() on another. A later init
     * replaces the earlier one.
     */
    private static volatile WebStormConfig sConfig;

    private WebStorm() {
    }

    public static void init(WebStormConfig config) {
        sConfig = config;
    }

    /**
     * @return init 时给的配置，没有 init 过时为 null
     */
    public static WebStormConfig config() {
        return sConfig;
    }
}
