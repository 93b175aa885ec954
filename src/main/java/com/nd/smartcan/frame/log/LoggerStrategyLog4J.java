/*
 * Routes the shared Logger facade to log4j. Each level method looks up the log4j logger named
 * after the tag and logs at the matching level, so output reaches whatever appenders
 * ConfigureLog4J.configure set up. write maps Android Log priorities onto these methods.
 */
package com.nd.smartcan.frame.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.ILoggerStrategy;
import com.nd.smartcan.commons.util.logger.Logger;

import org.apache.log4j.LogManager;

public class LoggerStrategyLog4J implements ILoggerStrategy {
    public LoggerStrategyLog4J() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void d(String tag, String message) {
        // LogManager.getLogger returns the logger registered for this name, so each call with the
        // same tag uses the same logger and its level.
        final org.apache.log4j.Logger logger = LogManager.getLogger(tag);
        logger.debug(message);
    }

    @Override
    public void e(String tag, String message) {
        final org.apache.log4j.Logger logger = LogManager.getLogger(tag);
        logger.error(message);
    }

    @Override
    public void i(String tag, String message) {
        final org.apache.log4j.Logger logger = LogManager.getLogger(tag);
        logger.info(message);
    }

    @Override
    public void v(String tag, String message) {
        // Verbose maps to log4j TRACE, so root levels above TRACE, such as DEBUG, drop these
        // messages.
        final org.apache.log4j.Logger logger = LogManager.getLogger(tag);
        logger.trace(message);
    }

    @Override
    public void w(String tag, String message) {
        final org.apache.log4j.Logger logger = LogManager.getLogger(tag);
        logger.warn(message);
    }

    @Override
    public void write(int type, String tag, String message) {

        // Maps VERBOSE, DEBUG, INFO, WARN and ERROR to their methods; any other value, such as
        // Log.ASSERT, is logged as trace.
        switch (type) {
            case Log.VERBOSE:
                v(tag, message);
                break;
            case Log.DEBUG:
                d(tag, message);
                break;
            case Log.INFO:
                i(tag, message);
                break;
            case Log.WARN:
                w(tag, message);
                break;
            case Log.ERROR:
                e(tag, message);
                break;
            default:
                v(tag, message);
                break;
        }
    }

    public static void main(String argv[]) {
        // Installs this strategy on Logger, so the two calls below go through log4j.
        Logger.setStrategy(new LoggerStrategyLog4J());

        Logger.i("scj", "This is debug scj info .");
        Logger.e("scj", "This is debug scj error.");
    }
}
