/*
 * Holds a compile-time switch for console debug logging; it is off.
 */
package com.nd.rj.common.incrementalupdates.utils;

public class Global {
    /** 控制台输出调试日志开关 */
    public static final boolean isDebug = false;
}
