package com.nd.ent;

/**
 * A module's logger (EntLog.get): Android log levels with the module's tag prefix; tags can be
 * silenced one by one.
 */
public interface ILog {

    /** No message with this tag is logged any more. */
    void suppress(String tag);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    /**
     * Logs only the throwable, with no message text.
     */
    void w(String tag, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
