/*
 * Adapts the chat-skin plugin interface to two shared singletons: ChatSkinManager handles skin
 * loading, and ChatBackgroundConfigHolder handles background switches. The current user's uid is
 * read from UCManager, and skin and config work is skipped when no uid is available. A login event
 * starts skin loading and reads the stored switches for that uid. A logout event resets both
 * singletons, so the next login starts from empty state. After init, the IM service's configured
 * address is copied into ImConfigUrl.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im_plugin.chat_activity_skin.activity.ChatBackgroundConfigActivity;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 消息皮肤设置插件的函数实现类
 */

public class ChatActivitySkinFunction implements IChatActivitySkinFunction {

    /**
     * Property key looked up on the "com.nd.social.im" service bean in onAfterInit.
     */
    public static final String PROPERTY_SERVICE_ADDR = "CHAT_BACKGROUND_URL";

    public ChatActivitySkinFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addCallback(IIMCallback callback) {
        // Replaces any earlier callback; ChatSkinManager keeps only one and calls it when a skin
        // should be applied.
        ChatSkinManager.getInstance().setCallback(callback);
    }

    @Override
    public void onLoadSkinSuccess(String skinPath) {
        // Records the path the client has actually applied, which getTodaySkinPath compares
        // against the currently valid skin.
        ChatSkinManager.getInstance().setSkinPath(skinPath);
    }

    /**
     * Returns null when there is no current user or no User object, otherwise the uid converted to
     * a String, for example uid 12345 gives "12345".
     */
    private String getCurrUserUid() {
        String uid = null;
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user != null) {
            User currUser = user.getUser();
            if (currUser != null) {
                uid = "" + currUser.getUid();
            }
        }
        return uid;
    }

    @Override
    public String getTodaySkinPath() {
        String uid = getCurrUserUid();
        String skinPath = null;
        if (!TextUtils.isEmpty(uid)) {
            Context mContext = AppFactory.instance().getApplicationContext();
            // Without a uid nothing is looked up and null is returned, so callers must handle a
            // missing skin.
            skinPath = ChatSkinManager.getInstance().getTodaySkinPath(mContext, uid);
        }
        return skinPath;
    }

    @Override
    public ChatBackgroundConfig getChatBackgroundConfig() {
        return ChatBackgroundConfigHolder.INSTANCE.getConfig();
    }

    @Override
    public void onLoginEvent() {
        String uid = getCurrUserUid();
        if (!TextUtils.isEmpty(uid)) {
            Context mContext = AppFactory.instance().getApplicationContext();
            ChatSkinManager.getInstance().startLoading(mContext, uid);
            // Loading runs on a background thread while the config switches are read here
            // synchronously.
            ChatBackgroundConfigHolder.INSTANCE.loadConfig(mContext, uid);
        }
    }

    @Override
    public void onLogoutEvent() {
        ChatSkinManager.getInstance().reset();
        ChatBackgroundConfigHolder.INSTANCE.reset();
    }

    @Override
    public void onAfterInit() {
        IConfigManager m = AppFactory.instance().getConfigManager();
        if (m == null) {
            return;
        }
        IConfigBean asBean = m.getServiceBean("com.nd.social.im");
        if (asBean == null) {
            return;
        }
        // A missing property yields null, which is passed on to ImConfigUrl unchanged.
        String appStoreUrl = asBean.getProperty(PROPERTY_SERVICE_ADDR, null);
        ImConfigUrl.setConfigUrl(appStoreUrl);
    }

    @Override
    public void startConfigActivity(Context context) {
        ChatBackgroundConfigActivity.start(context);
    }
}
