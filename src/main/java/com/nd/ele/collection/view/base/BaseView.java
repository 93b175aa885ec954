package com.nd.ele.collection.view.base;

/**
 * MVP基本{@link android.view.View}
 * 负责
 * 1. 展示视图
 * 2. 接受用户操作输入事件
 * 不负责
 * 1. 视图的业务逻辑
 */
public interface BaseView<T> {
}
