/*
 * Turns a Throwable, including its cause chain as printStackTrace writes it, into one String.
 */
package com.nd.hy.android.http.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * 异常及其所有原因的完整堆栈
     */
    public static String getAllExceptionMessage(Throwable t) {
        // A null throwable returns null, not an empty string.
        if (t == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        t.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
