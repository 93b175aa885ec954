/*
 * ThemeProvider that yields the Birthday theme for one-to-one chats when the contact's birthday is
 * today and the skin plugin's background config enables birthday backgrounds. A cached contact is
 * judged on the spot. On a cache miss resolveTheme returns null and starts a fetch:
 * BirthdayUserMapper applies shouldShowBirthdayTheme, BirthdayResultSubscriber calls notifyChanged
 * on true, and the chain is bound to the activity lifecycle.
 */
package com.nd.module_im.im.theme2;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ThemeProvider;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.module_im.viewInterface.chatbottom.BurnOption;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * 生日主题的检查
 */
public class BirthdayThemeChecker implements ThemeProvider {

    public BirthdayThemeChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        // Its priority is the Birthday theme's id.
        return ChatTheme.Birthday.getId();
    }

    @Override
    public ChatTheme resolveTheme(Class<? extends ChatFragment> chatFragmentClass,
                                  String targetId, BurnOption burnOption,
                                  String activitySkinPath,
                                  ActivityLifecycleProvider activityLifecycleProvider) {
        // Only ChatFragment_P2P chats qualify; null or any other chat type yields no theme from
        // this checker.
        if (null == chatFragmentClass) {
            return null;
        }
        if (chatFragmentClass != ChatFragment_P2P.class) {
            return null;
        }
        User user = (User) ContactCacheManagerProxy.getInstance().getCache(ContactCacheType
                .USER).getFromCache(targetId);
        // A cache hit decides synchronously.
        if (null != user) {
            //正好有数据在缓存中，就直接用bool值判断
            return shouldShowBirthdayTheme(user) ? ChatTheme.Birthday : null;
        } else {
            //没有缓存的情况下，这里会异步通知外面更新主题
            ContactCacheManagerProxy.getInstance().<User>getCache(ContactCacheType.USER)
                    .get(targetId).map(CacheValue.toValue()).map(
                    new BirthdayUserMapper(this)).compose(
                    activityLifecycleProvider.bindToLifecycle()).subscribe(
                    new BirthdayResultSubscriber(this));
            return null;
        }
    }


    /**
     * All four conditions must hold: a non-null user, a birthday today per UserHelper, a present
     * plugin config, and the birth flag set. Without the skin plugin the result is always false.
     */
    final boolean shouldShowBirthdayTheme(User user) {
        ChatBackgroundConfig config = null;
        IChatActivitySkinFunction chatActivitySkinFunction = PluginFunctions.getChatActivitySkinFunction();
        if (chatActivitySkinFunction != null) {
            config = chatActivitySkinFunction.getChatBackgroundConfig();
        }
        return null != user && UserHelper.isBirthdayToday(user) && null != config && config
                .isBirthSet();
    }


}
