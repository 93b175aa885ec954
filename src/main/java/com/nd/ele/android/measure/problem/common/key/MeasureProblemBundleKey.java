package com.nd.ele.android.measure.problem.common.key;

/**
 * 测试模块-Bundle专用Key
 */

public class MeasureProblemBundleKey {
    /** 答题配置Key */
    public static final String MEASURE_RESULT_CONFIG = "MEASURE_RESULT_CONFIG";

    /** 数据缓存管理类 */
    public static final String QTI_CACHE_MANAGER = "QTI_CACHE_MANAGER";
}
