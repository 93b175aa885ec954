/*
 * Base for thumbnail tiles whose thumbnail is a ThumbFile built from a service ID and a size
 * limit. The two ID constructors pass the ID to the superclass and also use it to key the
 * ThumbFile. The two File constructors only call the superclass and set no ThumbFile here.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 有附属缩略图的瓦片基类<br/>
 */
public abstract class BaseAffixThumbTile extends BaseThumbTile {

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
        super(context, platter, file);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull ITileRemovedListener removeListener) {
        super(context, platter, file, removeListener);
    }


    /**
     * 创建缩略图瓦片，附属缩略图文件使用统一的管理类<br/>
     *
     * @param context   上下文
     * @param platter   所从属的瓦片板块
     * @param id        服务索引ID
     * @param sizeLimit 缩略图尺寸
     */
    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String id, int sizeLimit) {
        super(context, platter, id);
        // The ThumbFile is created after super() because it receives this tile. The same id names
        // the remote file and keys the thumbnail, and sizeLimit sets its size.
        mThumbFile = new ThumbFile(this, id, sizeLimit);
    }


    /**
     * 创建缩略图瓦片，附属缩略图文件使用统一的管理类<br/>
     *
     * @param context        上下文
     * @param platter        所从属的瓦片板块
     * @param id             服务索引ID
     * @param sizeLimit      缩略图尺寸
     * @param removeListener 移除监听
     */
    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String id, int sizeLimit, @NonNull ITileRemovedListener removeListener) {
        super(context, platter, id, removeListener);
        // Same setup as the four-argument ID constructor, but the removal listener goes to the
        // superclass.
        mThumbFile = new ThumbFile(this, id, sizeLimit);
    }
}
