/*
 * The contract for a theme checker. resolveTheme returns a theme when its case applies, or null to
 * let ChatThemeManager ask the next provider. getPriority sets the provider's place in that order,
 * with lower values asked first.
 */
package com.nd.module_im.im.theme;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.viewInterface.chatbottom.BurnOption;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public interface ThemeProvider {

    int getPriority();

    ChatTheme resolveTheme(Class<? extends ChatFragment> chatType, String clickType,
                           BurnOption burnOption, String cid, ActivityLifecycleProvider lifecycleProvider);
}
