package com.nd.sdf.activityui.base.widget.pagination;

import java.util.List;

/**
 * 分页控制器
 */
public interface IActPageInfo<T> {

    // 是否还有多余的数据可以加载
    public boolean hasMore(int count);

    // 表格分页
    public void nextPage(List<T> list);

    // 初始化
    public void init();

}
