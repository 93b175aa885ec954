/*
 * Declares group-ad plugin hooks: setting up observers, reacting to user interaction, and acting
 * after a no-tip check for a group id.
 */
package com.nd.android.sdp.im_plugin_sdk.group_ad;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.PluginClass;

public interface IGroupAdFunction {

    void initObserver(PluginClass mQuietModeSubscriptionEvent);

    void onUserInteraction(PluginClass mQuietModeSubscriptionEvent);

    void afterCheckNoTip(Context mContext, PluginClass mQuietModeLimitSubscriptionEvent, String gid);
}
