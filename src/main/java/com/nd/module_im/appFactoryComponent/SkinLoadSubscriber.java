/*
 * Receives the outcome of a skin switch: when resources arrive it tells the chat-activity skin
 * plugin that the named skin loaded; errors are only printed.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.res.Resources;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.module_im.plugin2.PluginFunctions;

import rx.Subscriber;

class SkinLoadSubscriber extends Subscriber<Resources> {
    final SkinLoadCallback parent;
    final String skinName;

    SkinLoadSubscriber(SkinLoadCallback parent, String skinName) {
        this.parent = parent;
        this.skinName = skinName;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Resources resources) {
        onSkinLoaded(resources);
    }

    public void onSkinLoaded(Resources resources) {
        // If no skin plugin function is available the success is dropped silently; the loaded
        // resources themselves are never passed on, only the skin name.
        IChatActivitySkinFunction function = PluginFunctions.getChatActivitySkinFunction();
        if (function != null) {
            function.onLoadSkinSuccess(skinName);
        }
    }
}
