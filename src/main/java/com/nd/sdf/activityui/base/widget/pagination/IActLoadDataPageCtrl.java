package com.nd.sdf.activityui.base.widget.pagination;

/**
 * 加载数据
 */
public interface IActLoadDataPageCtrl {
    // 设置Adapter的操作行为
    public void setAction(int mode);

    // 是否显示更多
    public boolean isShowLoadMoreView();

    // 获取数据大小
    public int getDataSize();

}
