package com.nd.ele.android.exp.core.base;

/**
 * 类描述：
 * <p/>
 * 基础 {@link BaseView} 接口
 */

public interface BaseView<T> {
}
