/*
 * Contract for a join request with photo attachments. Besides join(), it turns picker results into
 * platter tiles and builds the picker config, and through UploadSessionProvider it supplies an
 * upload session. Callback2 provides the note, the group id and the IPlatter holding the tiles.
 */
package com.nd.module_im.group.verification.join;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.group.verification.platter.UploadSessionProvider;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;

public interface JoinView extends UploadSessionProvider {
    /**
     * 加入（申请/邀请）群
     */
    void join();
    
    /**
     * Rebuilds the platter from a picker result; the PhotoJoinPresenter implementation does
     * nothing unless every argument is non-null.
     */
    void onPhotosPicked(PhotoPickerResult result, BaseAddTile addTile, Context context, ITileRemovedListener removedListener);
    
    /**
     * 创建图片选择器
     * 
     * @param maxCount 最大选择数量
     * @return 图片选择器配置
     */
    PickerConfig createPickerConfig(int maxCount);
    
    interface Callback2 {
        /**
         * 加入操作开始
         */
        void onStart2();

        /**
         * 用户填写了加入申请（邀请）的请求（邀请）理由
         */
        String getNote();

        /**
         * 群id
         */
        long getGroupId();

        /**
         * 加入成功
         */
        void onJoinSuccess();

        void onError(Throwable error);

        /**
         * 成员加入微件平台
         */
        IPlatter getPlatter();

        /**
         * 所有操作完成
         */
        void onFinish();
    }
}
