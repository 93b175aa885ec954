package com.nd.ele.collection.util;

import android.text.TextUtils;

import com.nd.ele.collection.model.ImageSyncResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 传输文件路径到app factory
 */
public class TransferFilePathUtil {

    public TransferFilePathUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void handleImagePath(MapScriptable mapScriptable, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.startsWith("md5://")) {
                mapScriptable.put("md5", imgUrl.substring(6));
            } else if (imgUrl.startsWith("file://")) {
                mapScriptable.put("local_path", imgUrl.substring(7));
            } else if (imgUrl.startsWith("dentryid://")) {
                mapScriptable.put("dentryid", imgUrl.substring(11));
            } else if (imgUrl.startsWith("http://")) {

                // Blocking Retrofit call; schemes other than the four checked, https included, add
                // nothing to the map.
                ImageSyncResult imageSyncResult = SyncImageToCsUtil.syncImageToCs(imgUrl);

                // A result without a dentry id leaves the map unchanged, so the entry is saved
                // without an image location.
                if(imageSyncResult != null && !TextUtils.isEmpty(imageSyncResult.getDentry_id())){
                    mapScriptable.put("md5", imageSyncResult.getFile_md5());
                }
            }
        }

    }
}
