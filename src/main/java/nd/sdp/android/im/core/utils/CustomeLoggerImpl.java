/*
 * Adapter that implements LogUtils.CustomLogger by forwarding each call to the smartcan Logger at
 * the same level. The forwarded calls pass only a tag and a string, so the overloads that take a
 * Throwable first fold its stack trace into the message text through withTrace.
 */
package nd.sdp.android.im.core.utils;

import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Sends the IM SDK's log (LogUtils) to the app's logger; a throwable's stack trace is appended to
 * the message.
 */
public class CustomeLoggerImpl implements LogUtils.CustomLogger {

    @Override
    public void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Logger.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        Logger.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Logger.w(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        Logger.d(tag, withTrace(msg, tr));
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Logger.e(tag, withTrace(msg, tr));
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        Logger.i(tag, withTrace(msg, tr));
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        Logger.v(tag, withTrace(msg, tr));
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Logger.w(tag, withTrace(msg, tr));
    }

    @Override
    public void w(String tag, Throwable tr) {
        // There is no message text here, so withTrace returns the stack trace alone.
        Logger.w(tag, withTrace(null, tr));
    }

    /**
     * Builds the text to log. With msg "failed" and an exception, the result is "failed", a
     * newline, then the trace. A null throwable gives an empty trace, so "failed\n" is logged. A
     * null msg gives the trace only.
     */
    private static String withTrace(String msg, Throwable tr) {
        String trace = tr == null ? "" : Log.getStackTraceString(tr);
        return msg == null ? trace : msg + "\n" + trace;
    }
}
