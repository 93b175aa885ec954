package com.nd.smartcan.commons.util.logger;

/**
 * Where {@link Logger} sends its lines. One method per level, plus write for a level given as an
 * android.util.Log priority.
 */
public interface ILoggerStrategy {
    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void write(int type, String tag, String message);
}
