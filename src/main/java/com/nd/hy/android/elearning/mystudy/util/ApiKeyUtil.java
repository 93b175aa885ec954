/*
 * Holds the string values for value types (class hour, minute), rank ranges and exam rank kinds
 * (offline, online); callers use these exact strings.
 */
package com.nd.hy.android.elearning.mystudy.util;

/**
 * 数值类型
 */
public class ApiKeyUtil {

    public static final String VALUETYPE_CLASSHOUR = "class_hour";
    public static final String VALUETYPE_MINUTE = "minute";
    public static final String RANKTYPE_7DS = "7ds";
    public static final String RANKTYPE_30DS = "30ds";
    public static final String RANKTYPE_ALL = "all";

    public static final String RANKTYPE_EXAM_OFFLINE = "offline";
    public static final String RANKTYPE_EXAM_ONLINE = "online";
}
