/*
 * Implements ICloudAtlasBridge by forwarding each call, with its arguments unchanged, to the
 * matching static method of the CloudAtlas SDK. This gives CloudAtlasComponent an instance it can
 * hold and swap through setICloudAtlasBridge.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.ENV_TYPE;

import java.util.Map;

public final class CloudAtlasFacade implements ICloudAtlasBridge {

    /**
     * The app key may be null, which is what CloudAtlasComponent passes when no app id is
     * configured.
     */
    public void init(final Context context, final String appkey,final boolean isDebugMode){
        CloudAtlas.initWithAppkey(context,appkey,isDebugMode);
    }


    @Override
    public boolean registerLifecycleHelper() {
        return CloudAtlas.registerLifecycleHelper();
    }

    @Override
    public void onResume(Activity activity) {
        CloudAtlas.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        CloudAtlas.onPause(activity);
    }

    @Override
    public void onProfileSignIn(String uid) {
        CloudAtlas.onProfileSignIn(uid);
    }

    @Override
    public void onProfileSignIn(String provider, String ucid) {
        CloudAtlas.onProfileSignIn(provider,ucid);
    }

    @Override
    public void onProfileSignOff() {
        CloudAtlas.onProfileSignOff();
    }

    @Override
    public void onPageStart(String pageName) {
        CloudAtlas.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        CloudAtlas.onPageEnd(pageName);
    }

    @Override
    public void setIp(String ipAddr) {
        CloudAtlas.setIp(ipAddr);
    }

    @Override
    public void onEvent(String eventId) {
       CloudAtlas.onEvent(eventId);
    }

    @Override
    public void onEvent(String eventId, String label) {
        CloudAtlas.onEvent(eventId,label);
    }

    @Override
    public void onEvent(String event_id, Map<String, String> attributes) {
        CloudAtlas.onEvent(event_id,attributes);
    }

    @Override
    public void onEvent(String event_id, Map<String, String> attributes, int duration) {
        CloudAtlas.onEvent(event_id,attributes,duration);
    }

    @Override
    public void addExceptionHandler() {
        CloudAtlas.addExceptionHandler();
    }

    @Override
    public void reportError(String error) {
        CloudAtlas.reportError(error);
    }

    @Override
    public void reportError(Throwable e) {
        CloudAtlas.reportError(e);
    }

    @Override
    public void setErrorCallback(CloudAtlasErrorCallback cloudAtlasErrorCallback) {
        CloudAtlas.setErrorCallback(cloudAtlasErrorCallback);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        CloudAtlas.setLogEnabled(enabled);
    }

    @Override
    public void openActivityDurationTrack(boolean enabled) {
        CloudAtlas.openActivityDurationTrack(enabled);
    }

    /**
     * Takes the SDK's own ENV_TYPE, not the framework ProtocolConstant.ENV_TYPE that
     * CloudAtlasComponent maps to a host by itself.
     */
    @Override
    public void switchEnv(ENV_TYPE env_type) {
        CloudAtlas.switchEnv(env_type);
    }
}
