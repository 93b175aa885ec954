/*
 * Holds one process-wide Application reference; the getter returns null until the setter runs, and
 * each later set replaces it.
 */
package com.nd.cloudatlas.utils;

import android.app.Application;

/** 用于保存当前应用的Application对象 */
public final class ApplicationHolder {
    //application
    private static Application application;

    //get
    public static Application getApplication() {
        return application;
    }

    //set
    public static void setApplication(Application application) {
        ApplicationHolder.application = application;
    }
}
