/*
 * Turns a net-disk file description into a file message keyed by its MD5 and opens the contact
 * picker to forward it. The map keys md5, file_name, file_size and the optional local_file fill a
 * MessageFileInfo, which MessageFactory turns into a message. The method returns null on every
 * path.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;

import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

/**
 eventName: "net_disk_forward",
 postData: {
 file_size:1234567890,
 file_name:"hello.png",
 md5:"8b3e2e17b2796d4f6e07b7ccfc88183e"
 }
 */
public class ReceiveEvent_ForwardNetDisk extends ReceiveEvent_Base {
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final String EVENT_FORWARD_FROM_NET_DISK = "net_disk_forward";
    private static final String DISPOSE_FORWARD_FROM_NET_DISK = "forwardFileMessageFromNetDisk";

    public ReceiveEvent_ForwardNetDisk() {
        super(EVENT_FORWARD_FROM_NET_DISK, DISPOSE_FORWARD_FROM_NET_DISK, true);
    }

    private  MapScriptable forwardFileMessageFromNetDisk(Context context, MapScriptable param){
        // STEP 1 校验数据
        if (param == null || param.isEmpty()) {
            return null;
        }
        try {
            MessageFileInfo info = new MessageFileInfo();
            //STEP 2 获取文件信息
            info.md5 = (String)param.get("md5");
            info.name = (String)param.get("file_name");
            // file_size must arrive as a Long. An Integer gives a ClassCastException and a missing
            // key gives a NullPointerException on unboxing; the catch below prints either one and
            // no picker opens.
            info.size = (Long)param.get("file_size");
            File file = (File)param.get("local_file");
            // A missing local_file yields an empty path rather than null.
            info.path = file == null ? "" : file.getAbsolutePath();
            //STEP 3 联系人选择器
            SelectContactManager.startSelectContactActivityByForward(context, MessageFactory.createFileMessageByMd5(info).create());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return forwardFileMessageFromNetDisk(context, param);
    }
}
