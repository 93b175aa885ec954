/*
 * ThemeProvider that gives the Burn theme to burn-message group chats unconditionally, and to
 * one-to-one chats only when the BurnOption reports burn enabled. It decides synchronously,
 * ignoring the skin path and lifecycle provider.
 */
package com.nd.module_im.im.theme2;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ThemeProvider;
import com.nd.module_im.viewInterface.chatbottom.BurnOption;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class BurnThemeChecker implements ThemeProvider {

    public BurnThemeChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        // Its priority is the Burn theme's id.
        return ChatTheme.Burn.getId();
    }

    @Override
    public ChatTheme resolveTheme(Class<? extends ChatFragment> chatFragmentClass,
            String targetId, BurnOption burnOption,
            String activitySkinPath, ActivityLifecycleProvider activityLifecycleProvider) {
        if (null == chatFragmentClass) {
            return null;
        }
        // Example: a ChatFragment_P2P with a null burnOption falls through both branches and
        // yields null, as does any other chat type.
        if (chatFragmentClass == ChatFragment_BurnMsgGroup.class) {
            return ChatTheme.Burn;
        } else if (chatFragmentClass == ChatFragment_P2P.class && burnOption != null && burnOption.isBurnEnabled()) {
            return ChatTheme.Burn;
        }
        return null;
    }


}
