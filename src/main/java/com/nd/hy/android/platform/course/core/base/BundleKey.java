/*
 * String keys for Bundle extras that name an exercise page class and its provider.
 */
package com.nd.hy.android.platform.course.core.base;

public class BundleKey {
    //练习所用界面,需为Class类型
    public static final String BKEY_EXERCISE_CLASS = "exerciseClass";
    //练习服务提供者
    public static final String BKEY_EXERCISE_PROVIDER = "exercise_provider";
}
