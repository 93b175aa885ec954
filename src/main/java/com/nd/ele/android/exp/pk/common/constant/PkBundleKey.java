/*
 * Bundle keys under which a PK id and a PK rule are stored.
 */
package com.nd.ele.android.exp.pk.common.constant;

/**
 * PK竞赛业务模块自定义属性常量类
 */
public class PkBundleKey {
    public static final String PK_ID = "pk_id";
    public static final String PK_RULE = "pk_rule";
}
