/*
 * Checks whether a non-empty component name is registered with AppFactory.
 */
package com.nd.module_cloudalbum.sdk.operation;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

public class ComponentUtils {
    public static boolean hasComponent(String name) {
        return !TextUtils.isEmpty(name) && AppFactory.instance().getComponent(name) != null;
    }
}
