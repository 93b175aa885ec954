/*
 * Declares three severity-level logging methods and one that also carries a Throwable, leaving
 * implementations to decide where messages go.
 */
package com.nd.cloudatlas.log;

/**
 * Logging sink used by CloudLog; each method takes a preformatted message.
 */
public interface Logger {
    void debug(String msg);
    void warn(String msg);
    void error(String msg);
    void exception(String msg,Throwable cause);
}
