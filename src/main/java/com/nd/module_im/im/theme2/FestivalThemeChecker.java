/*
 * ThemeProvider that yields the Festival theme from the holiday skin alone, regardless of chat
 * type or contact. The result is synchronous, and its priority is the Festival theme's id.
 */
package com.nd.module_im.im.theme2;

import android.text.TextUtils;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ThemeProvider;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.module_im.viewInterface.chatbottom.BurnOption;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.io.File;

public class FestivalThemeChecker implements ThemeProvider {

    public FestivalThemeChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return ChatTheme.Festival.getId();
    }

    @Override
    public ChatTheme resolveTheme(Class<? extends ChatFragment> chatFragmentClass,
            String targetId, BurnOption burnOption, String activitySkinPath,
                                  ActivityLifecycleProvider activityLifecycleProvider) {
        ChatBackgroundConfig chatBackgroundConfig = null;
        IChatActivitySkinFunction chatActivitySkinFunction = PluginFunctions.getChatActivitySkinFunction();
        if (null != chatActivitySkinFunction) {
            chatBackgroundConfig = chatActivitySkinFunction.getChatBackgroundConfig();
        }
        // Requires a non-empty path, an existing file and a plugin config with the holiday flag.
        // Example: a path naming a deleted file gives null here, and ChatActivity.skinCreate
        // independently falls back to the default skin for the same case.
        return !TextUtils.isEmpty(activitySkinPath) && new File(activitySkinPath).exists() &&
                null != chatBackgroundConfig && chatBackgroundConfig.isHolidySet() ? ChatTheme
                .Festival : null;
    }
}
