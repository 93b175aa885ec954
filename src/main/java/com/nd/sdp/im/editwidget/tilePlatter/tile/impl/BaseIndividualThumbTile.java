package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 单独直接生成缩略图的瓦片<br/>
 */
public abstract class BaseIndividualThumbTile extends BaseThumbTile {


    /**
     * 构建一个需要缩略图但是不自己管理缩略图文件的瓦片<br/>
     *
     * @param context   上下文
     * @param platter   所隶属的瓦片板块
     * @param file      文件指针
     * @param thumbFile 缩略图文件指针
     */
    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull File thumbFile) {
        // The caller owns the thumbnail file, and this tile only wraps it in ThumbFile.
        super(context, platter, file);
        mThumbFile = new ThumbFile(this, thumbFile);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 构建一个需要缩略图但是不自己管理缩略图文件的瓦片<br/>
     *
     * @param context        上下文
     * @param platter        所隶属的瓦片板块
     * @param file           文件指针
     * @param thumbFile      缩略图文件指针
     * @param removeListener 移除监听
     */
    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull File thumbFile, @NonNull ITileRemovedListener removeListener) {
        super(context, platter, file, removeListener);
        mThumbFile = new ThumbFile(this, thumbFile);
    }


    /**
     * 构建文件在网络、缩略图需要本地生成的瓦片<br/>
     *
     * @param context        上下文
     * @param platter        所隶属的瓦片板块
     * @param file           文件服务ID
     * @param hash           缩略图名称标识符
     * @param sizeLimit      缩略图尺寸
     */
    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String file, @NonNull String hash, int sizeLimit) {
        // The string is a file service ID, while the thumbnail is named by hash, so the two may
        // differ.
        super(context, platter, file);
        mThumbFile = new ThumbFile(this, hash, sizeLimit);
    }


    /**
     * 构建文件在网络、缩略图需要本地生成的瓦片<br/>
     *
     * @param context        上下文
     * @param platter        所隶属的瓦片板块
     * @param file           文件服务ID
     * @param hash           缩略图名称标识符
     * @param sizeLimit      缩略图尺寸
     * @param removeListener 移除监听
     */
    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String file, @NonNull String hash, int sizeLimit, @NonNull ITileRemovedListener removeListener) {
        super(context, platter, file, removeListener);
        mThumbFile = new ThumbFile(this, hash, sizeLimit);
    }
}
