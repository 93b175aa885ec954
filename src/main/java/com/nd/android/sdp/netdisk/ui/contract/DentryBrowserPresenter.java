package com.nd.android.sdp.netdisk.ui.contract;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;

import java.util.List;

/**
 * 网盘资源浏览相关的Presenter接口
 */
public interface DentryBrowserPresenter {

    /**
     * 网盘资源浏览相关的View接口
     */
    interface DentryBrowserView {

        void setRootDentry(NetDiskDentry rootDentry);

        void refreshDiskDentries(List<NetDiskDentry> dataList);

        int getLoadingStatus();

        void setLoadingStatus(int status);

        /**
         * Called when a data fetch finishes.
         */
        void getDataComplete();

        /**
         * Pushes an opened directory onto the view's navigation stack.
         */
        void pushToStack(NetDiskDentry pair);

        void setNetDiskDentries(List<NetDiskDentry> dataList);

        void error(Throwable e);

        void setTitle(NetDiskDentry dentry);
    }


    /**
     * 刷新当前数据
     */
    void reload();

    /**
     * 进入指定的目录
     * @param dentry 打开的目录对应的{@link NetDiskDentry}对象
     */
    void enterDentry(NetDiskDentry dentry);

    /**
     * 选中指定位置的{@link NetDiskDentry}对象
     * @param curDentry 状态变更的位置的{@link NetDiskDentry}对象
     * @param pos 状态变更的位置
     */
    void selectDentry(NetDiskDentry curDentry, int pos);
    /**
     * 设置当前数据的排序模式
     * @param type 将要使用的排序模式
     */
    void setSortMode(SortType type);


    /**
     * 按指定的排序模式刷新{@link NetDiskDentry}列表
     *  @param curDentries 当前的{@link NetDiskDentry}对象列表
     * @param type  排序模式
     */
    void refreshDentries(List<NetDiskDentry> curDentries, SortType type, boolean isEnter);


    /**
     * Returns the sort mode currently in effect.
     */
    SortType getSortType();


}
