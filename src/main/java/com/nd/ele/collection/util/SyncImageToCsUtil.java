/*
 * Synchronously posts an image URL through the shared ServiceManager client, with an empty request
 * body, and returns the sync result for TransferFilePathUtil to read.
 */
package com.nd.ele.collection.util;

import com.nd.ele.collection.model.ImageSyncResult;
import com.nd.ele.collection.service.impl.ServiceManager;
import com.nd.sdp.imapp.fix.Hack;

public class SyncImageToCsUtil {

    public SyncImageToCsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ImageSyncResult syncImageToCs(String url){

        return  ServiceManager.INSTANCE.getClientApi().imgSyn(url,"");
    }

}
