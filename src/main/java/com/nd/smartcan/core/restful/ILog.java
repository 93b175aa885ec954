package com.nd.smartcan.core.restful;

/**
 * A sink for the network layer's log lines.
 */
public interface ILog {

    /**
     * One method per level: error, info, debug and warning.
     */
    void e(String key, String message);

    void i(String key, String message);

    void d(String key, String message);

    void w(String key, String message);
}
