/*
 * Handles the syncMessageSelectFile event, raised when a synced-conference file in a message is
 * clicked. It reads six string fields from the event map and checks the active sync-document link.
 * If the checks pass, it starts the conference activity as caller with that document. A non-null
 * result carries close_cnffile=true so the script side closes its file window; null means nothing
 * was launched and the window stays.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 消息页面收到同步会议消息的文件，点击进入同步会议
 */
public class ReceiveEvent_SyncMessageSelectFile extends ReceiveEvent_Base {
    private static final String EVENT_SYNC_MESSAGE_SELECT_FILE = "syncMessageSelectFile";
    private static final String TAG = "ReceiveEvent_SyncMessageSelectFile";
    public ReceiveEvent_SyncMessageSelectFile() {
        super(EVENT_SYNC_MESSAGE_SELECT_FILE, EVENT_SYNC_MESSAGE_SELECT_FILE, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null context, any empty field, or the same file already on the link.
     */
    public MapScriptable syncMessageSelectFile(final Context context, MapScriptable data) {
        MapScriptable res = null;
        if(context == null){
            DebugUtils.loges(TAG, "syncMessageSelectFile context is null");
            return res;
        }

        final String path = getMapString(data, "path");
        final String md5 = getMapString(data, "md5");
        final String dentryId = getMapString(data, "dentryId");
        final String name = getMapString(data, "name");
        final String conversationId = getMapString(data, "conversationId");
        final String gid = getMapString(data, "gid");

        // All six fields are required, although conversationId is only checked here and never put
        // into the intent.
        if(StringUtils.isEmpty(path) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(dentryId) || StringUtils.isEmpty(name) || StringUtils.isEmpty(conversationId) || StringUtils.isEmpty(gid)){
            Log.d("VideoComponent", "syncMessageSelectFile parameter is empty");
            return res;
        }

        // A non-null LinkParameter means a link is active; with none, the code goes straight to
        // starting the conference.
        LinkParameter lp = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
        if(lp != null){
            // Same dentryId as the file already on the link: notify and return null without
            // launching.
            if(dentryId.equals(lp.getFileDentryId())){
                Toast.makeText(context, context.getString(R.string.receiver_same_file), Toast.LENGTH_LONG).show();
                return res;
            }else if(!lp.getOrganizer().equals(_SyncDocManager.instance.getSyncDocLink().getCurrentUid())){
                Toast.makeText(context, context.getString(R.string.receiver_file_also), Toast.LENGTH_LONG).show();
                res = new MapScriptable();
                res.put("close_cnffile", true);	// 让js中收到该bool为true的变量后，关闭配置文件窗口
                return res;
            }
        }

        res = new MapScriptable();
        res.put("close_cnffile", true);	// 让js中收到该bool为true的变量后，关闭配置文件窗口

        Intent i = new Intent(context, MainConferenceActivity.class);
        i.putExtra("path", path);
        i.putExtra("isCaller", true);
        i.putExtra("startdoc", true);
        i.putExtra("INTENT_MD5", md5);
        i.putExtra("INTENT_DENTRYID", dentryId);
        i.putExtra("INTENT_FILENAME", name);
        i.putExtra("INTENT_CHATGID", gid);
        // The context need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

        return res;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable data) {
        return syncMessageSelectFile(context, data);
    }
}
