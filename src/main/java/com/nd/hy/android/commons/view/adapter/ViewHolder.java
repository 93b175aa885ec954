package com.nd.hy.android.commons.view.adapter;

import android.view.View;

/**
 * 列表的子单元View持有者
 */
public interface ViewHolder<T> {
    /**
     * 初始化绑定View的组建
     */
    void onBindView(View itemView);

    /**
     * 完成对应组建的数据填充
     *
     * @param position 对应位置
     * @param data     对应数据
     */
    void populateView(int position, T data);
}
