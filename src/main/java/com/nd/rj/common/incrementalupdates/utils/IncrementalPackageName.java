/*
 * Enum singleton holding a package name set at runtime; getPackageName returns null until
 * setPackageName is called.
 */
package com.nd.rj.common.incrementalupdates.utils;

public enum IncrementalPackageName {

    INSTANCE;
    /** Full package name. */
    private String mPackageName = null;

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
