/*
 * Decides how to open an interaction for a dentry id: it plays at once when the unzipped content
 * is already on disk or the device is on Wi-Fi, and otherwise asks the user first.
 */
package com.nd.player;

import android.content.Context;
import android.util.Log;

import com.nd.player.activity.InteractionPlayerActivity;
import com.nd.player.activity.NetworkAlertActivity;
import com.nd.player.utils.LocalFileUtils;
import com.nd.player.utils.NetworkUtils;

public class InteractionPlayerManager {

    private static final String TAG = "IPlayerManager";

    static InteractionPlayerManager INSTANCE;

    public InteractionPlayerManager() {
    }

    /**
     * Lazily creates one shared instance; the constructor is public, so callers can still create
     * separate instances.
     */
    public static InteractionPlayerManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InteractionPlayerManager();
        }
        return INSTANCE;
    }


    public void startPlayingInteraction(Context pContext, String dentryId) {

        LocalFileUtils localFileUtils = LocalFileUtils.getInstance(pContext);

        // The Wi-Fi check runs only when no unzipped XML is found, because || short-circuits.
        if( localFileUtils.isUnZipedXmlExist(dentryId) ||
            new NetworkUtils(pContext, dentryId).isWifiNetwork()){
            InteractionPlayerActivity.start(pContext, dentryId);
        }else{
            // Any exception from the in-place prompt sends the user to NetworkAlertActivity
            // instead.
            try{
                new NetworkUtils(pContext, dentryId).showNetworkAlert();
                Log.i(TAG, "start NetworkAlert dialog");
            }catch(Exception e){
                // 弹出提示框失败时，改为跳转 NetworkAlertActivity
                Log.i(TAG, "start NetworkAlertActivity");
                NetworkAlertActivity.start(pContext, dentryId);
            }
        }

    }
}
