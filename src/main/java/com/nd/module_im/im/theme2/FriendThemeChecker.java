/*
 * ThemeProvider that yields the Friend theme for one-to-one chats with a close contact when the
 * skin plugin enables friend backgrounds. A cached Friend entry is judged on the spot. On a cache
 * miss resolveTheme returns null and starts a fetch: FriendUserMapper applies
 * shouldShowFriendTheme, FriendResultSubscriber calls notifyChanged on true, and the chain is
 * bound to the activity lifecycle.
 */
package com.nd.module_im.im.theme2;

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
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import nd.sdp.android.im.sdk.friend.Friend;

public class FriendThemeChecker implements ThemeProvider {
    public FriendThemeChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        // Its priority is the Friend theme's id.
        return ChatTheme.Friend.getId();
    }

    @Override
    public ChatTheme resolveTheme(Class<? extends ChatFragment> chatFragmentClass,
            String targetId, BurnOption burnOption, String activitySkinPath,
                                  ActivityLifecycleProvider activityLifecycleProvider) {
        // Only ChatFragment_P2P chats qualify; null or any other chat type yields no theme from
        // this checker.
        if (null == chatFragmentClass) {
            return null;
        }
        if (chatFragmentClass != ChatFragment_P2P.class) {
            return null;
        }
        Friend user = (Friend) ContactCacheManagerProxy.getInstance().getCache(ContactCacheType
                .FRIEND).getFromCache(targetId);
        if (null != user) {
            //正好有数据在缓存中，就直接用bool值判断
            return shouldShowFriendTheme(user) ? ChatTheme.Friend : null;
        } else {
            //没有缓存的情况下，这里会异步通知外面更新主题
            ContactCacheManagerProxy.getInstance().<Friend>getCache(ContactCacheType.FRIEND)
                    .get(targetId).map(CacheValue.toValue()).map(
                    new FriendUserMapper(this)).compose(
                    activityLifecycleProvider.bindToLifecycle()).subscribe(
                    new FriendResultSubscriber(this));
            return null;
        }
    }

    final boolean shouldShowFriendTheme(Friend user) {
        ChatBackgroundConfig config = null;
        IChatActivitySkinFunction chatActivitySkinFunction = PluginFunctions
                .getChatActivitySkinFunction();
        if (chatActivitySkinFunction != null) {
            config = chatActivitySkinFunction.getChatBackgroundConfig();
        }
        // The contact qualifies through a mutual follow (both followed and following) or an
        // intimacy friend flag, and the plugin config must have the friend flag. Example: followed
        // but not following back, and not an intimacy friend, gives false.
        return user != null && (user.isIntimacyBeFollowed() && user.isIntimacyFollowed() || user
                .isIntimacyFriend()) && config != null && config.isFriendSet();
    }
}
