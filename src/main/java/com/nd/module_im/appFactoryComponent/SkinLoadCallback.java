/*
 * Handles a skin request from the chat-activity skin plugin by asking the partial-skin utilities
 * to switch to the named skin on the default schedulers, then hands the loaded resources to a
 * subscriber that reports success back to the plugin.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

class SkinLoadCallback implements IChatActivitySkinFunction.IIMCallback {
    final IMComponent component;
    final Context context;

    SkinLoadCallback(IMComponent component, Context context) {
        this.component = component;
        this.context = context;
    }

    @Override
    public void loadSkin(String s) {
        PartialSkinUtils.changeSkin(context, s)
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new SkinLoadSubscriber(this, s));
    }
}
