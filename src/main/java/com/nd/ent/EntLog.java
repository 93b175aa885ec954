/*
 * Process-wide registry that hands out one ILog per library package, choosing a debug or
 * production logger from a build-type string. instance() creates the singleton lazily with
 * double-checked locking on a volatile field, using a sentinel object rather than null to mark the
 * unset state.
 */
package com.nd.ent;

import java.util.HashMap;
import java.util.Map;

public class EntLog {
    private static final String BUILD_TYPE_PRODUCT = "release";
    private static final String BUILD_TYPE_DEBUG = "debug";
    private static final Object UNINITIALIZED = new Object();

    private static volatile Object instance = UNINITIALIZED;

    public static EntLog instance() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (EntLog.class) {
                result = instance;
                if (result == UNINITIALIZED) {
                    instance = result = new EntLog();
                }
            }
        }
        return (EntLog) result;
    }
    private final Map<String, ILog> mStringILogMap = new HashMap<>();

    private EntLog() {
    }
    /**
     * The first call for an aarPackage fixes its logger; later calls return that logger and ignore
     * tagPrefix and buildType. Only the exact string "debug" yields DebugLog.
     */
    public ILog get(String aarPackage, String tagPrefix, String buildType) {
        ILog iLog;
        if (mStringILogMap.containsKey(aarPackage)) {
            iLog = mStringILogMap.get(aarPackage);
        } else {
            if (BUILD_TYPE_DEBUG.equals(buildType)) {
                iLog = new DebugLog(tagPrefix);
            } else {
                iLog = new ProductLog(tagPrefix);
            }
            mStringILogMap.put(aarPackage, iLog);
        }
        return iLog;
    }

    /**
     * Returns "" only for a null throwable; a throwable without a message still yields null.
     */
    public static String getMessage(Throwable throwable) {
        return throwable == null ? "" : throwable.getMessage();
    }

    /**
     * Only the branch "master" maps to "release"; null or any other branch maps to "debug".
     */
    public static String getBuildType(String sdpBuildBranch) {
        return "master".equals(sdpBuildBranch) ? BUILD_TYPE_PRODUCT : BUILD_TYPE_DEBUG;
    }

    static String getTag(String componentId, String tag) {
        return String.format("%s-%s", componentId, tag);
    }
}
