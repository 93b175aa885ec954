/*
 * Static lookups for optional IM plugin features. Each getter asks FutureManager.INSTANCE for an
 * implementation of the feature interface, naming the implementing class by its fully qualified
 * name, and casts the result. A null from the lookup is passed through unchanged, so callers must
 * handle a missing plugin.
 */
package com.nd.module_im.plugin2;

import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;

public class PluginFunctions {

    public static ITimingMsgFunction getTimingMsgFunction() {
        // The compiler does not check this cast, so the named class must implement
        // ITimingMsgFunction for the call to succeed.
        ITimingMsgFunction function = (ITimingMsgFunction) FutureManager.INSTANCE
                .getFunction(ITimingMsgFunction.class, "com.nd.im.module_tm.ui.TimingMsgFunction");
        return function == null ? null : function;
    }

    public static IGroupAdFunction getGroupAdFunction() {
        IGroupAdFunction function = (IGroupAdFunction) FutureManager.INSTANCE
                .getFunction(IGroupAdFunction.class, "com.nd.android.sdp.im_plugin.group_ad.GroupAdFunction");
        return function == null ? null : function;
    }

    public static IChatActivitySkinFunction getChatActivitySkinFunction() {
        IChatActivitySkinFunction function = (IChatActivitySkinFunction) FutureManager.INSTANCE
                .getFunction(IChatActivitySkinFunction.class, "com.nd.android.sdp.im_plugin.chat_activity_skin.ChatActivitySkinFunction");
        return function == null ? null : function;
    }

    public static IChatIntimacyFunction getChatIntimacyFunction() {
        IChatIntimacyFunction function = (IChatIntimacyFunction) FutureManager.INSTANCE
                .getFunction(IChatIntimacyFunction.class, "com.nd.android.sdp.im.plugin.chatIntimacy.ChatIntimacyFunction");
        return function == null ? null : function;
    }

}
