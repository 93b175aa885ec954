package com.nd.android.sdp.netdisk.ui.contract;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import java.util.List;
import java.util.Stack;

/**
 * {@link NetDiskDentry}列表模块的Presenter相关接口
 */
public interface DentryListPresenter {

    /**
     * {@link DentryListPresenter}的视图相关接口
     */
    interface DentryListView {
        void onLoadComplete();

        void showError(Throwable t);

        void showLoading();

        void showDentries(List<NetDiskDentry> dentries);

        void hideLoading();

        /**
         * Status codes as used by the list presenter: 1 loading, 2 error, 3 empty list, 4 loaded.
         */
        void setStatus(int status);

        void showMessage(int msgId);
    }

    /**
     * 获得当前目录栈层级的标题
     * @param context  用于获取字符串资源的上下文{@link Context}
     * @return 当前目录栈层级对应的标题。
     */
    String getTitle(Context context);

    /**
     * 加载网盘的根目录数据
     */
    void loadRoot();

    /**
     * 刷新当前数据
     * @param status 当前的加载状态
     */
    void refresh(int status);

    /**
     * 设置根目录{@link NetDiskDentry}对象，加载目录列表时会排除与其ID相同的目录；传入null时不做变更。
     * @param rootDentry 根目录对应的{@link NetDiskDentry}对象。
     */
    void setRootDentry(NetDiskDentry rootDentry);

    /**
     * 转发指定{@link NetDiskDentry}对象
     * @param srcDentryId 资源所属的父目录ID
     * @param dstDentryId 资源将要转发到的父目录ID
     * @param dentry 待转发/转存的{@link NetDiskDentry}对象
     */
    void forwardDentry(String srcDentryId, String dstDentryId, NetDiskDentry dentry);


    /**
     * 替换内部目录栈，传入null时不做变更
     * @param stack  将要更新的目录栈{@link Stack}对象
     */
    void setStack(Stack<NetDiskDentry> stack);


    /**
     * 打开指定的目录
     * @param dentry 进入的{@link NetDiskDentry}对象
     */
    void openDentry(NetDiskDentry dentry);

    /**
     * 回到上一级目录
     * @return 当前已经到达网盘根目录，继续回退为返回false，反之返回true。
     */
    boolean goBack();

    /**
     * 释放在使用过程中所占用的相关资源。
     */
    void release();

    /**
     * 获得内部的目录栈
     * @return 目录栈{@link Stack}对象
     */
    Stack<NetDiskDentry> getStack();
}
