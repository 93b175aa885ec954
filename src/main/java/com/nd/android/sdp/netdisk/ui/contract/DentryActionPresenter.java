package com.nd.android.sdp.netdisk.ui.contract;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;

import java.util.List;

/**
 * {@link NetDiskDentry}相关操作的Presenter相关接口
 */
public interface DentryActionPresenter {

    /**
     * {@link DentryActionPresenter}的视图相关接口
     */
    interface DentryActionView {


        void showText(String string);

        void hideProgress();

        void showProgress();

        void onDentryDeleted(NetDiskDentry dentry);


        void showMessage(@StringRes int resId);

        void onDentryUpdated(NetDiskDentry dentry, boolean isStar);

        void showDownloadProgress(NetDiskDentry dentry, long size);

        void showError(Throwable t);

        void showToast(@StringRes int resId);

        void onDentryRenamed(NetDiskDentry dentry);
    }

    /**
     * 分享网盘中的{@link NetDiskDentry}对象
     * @param context 上下文{@link Context}
     * @param dentry 被分享的{@link NetDiskDentry}对象
     */
    void shareDentry(Context context, NetDiskDentry dentry);

    /**
     * 删除网盘中的{@link NetDiskDentry}对象
     * @param dentry 将要删除的网盘资源对应的{@link NetDiskDentry}对象
     */
    void deleteDentry(NetDiskDentry dentry);

    /**
     * 下载网盘中的资源到本地
     * @param dentry 网盘资源对应的{@link NetDiskDentry}对象
     */
    void downloadDentry(NetDiskDentry dentry, long downloadSize);


    /**
     * 重命名网盘的资源
     * @param dentry 将要被重命名的网盘资源对应的{@link NetDiskDentry}对象
     * @param newName 新的名称
     */
    void renameDentry(NetDiskDentry dentry, String newName);

    /**
     * 移动网盘资源到指定的资源目录中
     * @param dentry 待移动网盘资源对应的{@link NetDiskDentry}对象
     * @param srcParentId 选择目录的父目录ID
     * @param targetParentId 将要移动到的目录的ID
     */
    void moveDentry(NetDiskDentry dentry, String srcParentId, String targetParentId);


    /**
     * 拷贝网盘中的资源到指定目录
     * @param srcDentry 将要拷贝到的目标目录
     * @param entries 待拷贝的网盘资源的ID集合
     */
    void copyDentries(NetDiskDentry srcDentry, List<String> entries);


    /**
     * Binds presenter-side state and handlers to a list item holder.
     */
    void bindViewHolder(IFileAdapter.DentryViewHolder holder);

    /**
     * @return 当前点击处理结果，若结果为true，则表明事件已经被处理，若返回false，则继续
     */
    boolean onItemLongClick(IFileAdapter.DentryViewHolder holder);

    /**
     * 取消正在执行的操作
     */
    void cancelAction();

}
