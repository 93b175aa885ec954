/*
 * Returns the parent folder of the image file that FilePathManager gives for the name "test", for
 * use as a cache folder. A null context or a null file from FilePathManager gives an empty string
 * instead of a path.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

public class CacheFolderUtils {

    public CacheFolderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取缓存文件夹
     */
    public static String getCacheFolder(Context context) {
        if (context == null) {
            return "";
        }
        File file = FilePathManager.getImageFile(context, "test", false);
        if (file == null) {
            return "";
        }
        return file.getParentFile().getPath();
    }


}
