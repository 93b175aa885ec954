/*
 * Holds keys for a method tag and two task parameters. Its METHOD_TAG_FILTER value differs from
 * the one in Events.
 */
package com.nd.hy.e.train.certification.data.common;

public class JumpFlags {

    public JumpFlags() {
    }

    /** 方法tag key */
    public static final String METHOD_TAG_FILTER = "mutual_location";

    /** 标签类型ID任务参数key */
    public static final String PARAM_TYPE_ID = "TYPE_ID";

    /** 标签ID任务参数key */
    public static final String PARAM_TAG_ID = "TAG_ID";
}
