/*
 * Scope codes for uploaded dentries; uploads here use SCOPE_PUBLIC.
 */
package com.nd.hy.android.cs.wrap.base;

public class Constants {

    /**
     * 私有
     */
    public static final int SCOPE_PRIVATE = 0;

    /**
     * 公开
     */
    public static final int SCOPE_PUBLIC  = 1;

}
