/*
 * Integer codes for resource kinds. AUDIO switches UrlInfoManager to its audio filtering.
 */
package com.nd.hy.android.ele.exam.media.model;

/**
 * 资源类型包装类
 * <p>
 *
 */

public class ResourceType {
    public static final int VIDEO = 0;
    public static final int AUDIO = 1;
    public static final int MICRO_VIDEO = 2;
}
