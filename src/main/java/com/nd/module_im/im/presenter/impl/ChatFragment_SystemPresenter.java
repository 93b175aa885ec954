/*
 * Presenter for a chat with a system or agent contact, built on the shared chat presenter and its
 * conversation, contact ID and message list. onViewAttached must run first, because the menu,
 * history and event methods all reach the host activity through mView. The conversation is looked
 * up by ID, with the contact's one-to-one conversation as the fallback. Control messages are
 * swallowed, and the bottom menu is always empty. An optional action-bar item is built from JSON
 * supplied by key-value providers. Clearing history asks for confirmation, then wipes stored and
 * in-memory messages and announces the clear through an app event.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_SystemPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class ChatFragment_SystemPresenter extends ChatFragmentPresenter implements IChatFragment_SystemPresenter {
    IChatFragment_SystemPresenter.IView mView;

    public ChatFragment_SystemPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // The view is checked against the system view interface before the cast below, and the
        // message names the interface it should implement.
        ParamUtils.checkInstanceOf(view, IChatFragment_SystemPresenter.IView.class,
                "ChatFragment_SystemPresenter should bind IChatFragment_SystemPresenter.IView.");
        this.mView = ((IChatFragment_SystemPresenter.IView) view);
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        // The factory hands back a new empty list for every conversation, so this chat shows no
        // bottom functions.
        return new IChatBottomFactory() {
            @Override
            @NonNull
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                return new ArrayList();
            }
        };
    }

    @Override
    public void gotoDetail() {
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.AGENT;
    }

    @Override
    public boolean isSupportLift() {
        return false;
    }

    @Override
    public void initConversation(String conversationId) {
        // The lookup by conversation ID comes first; only when it finds nothing is the one-to-one
        // conversation with mContactId used. afterInitConversation runs either way, even if both
        // lookups return null.
        this.mConversation = _IMManager.instance.getConversation(conversationId);
        if (this.mConversation == null) {
            this.mConversation = _IMManager.instance.getConversation(this.mContactId,
                    EntityGroupType.P2P);
        }
        afterInitConversation();
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        // Control messages are reported as already handled (true) and never reach the parent's
        // processing.
        if ((message instanceof IControlMessage)) {
            return true;
        }
        return super.specialProcess(message);
    }

    @Override
    public void doOnReceiveBroadcast(Intent intent) {
        if (intent != null) {
            String contactId = intent.getStringExtra("RESULT_CONTACT_ID");
            // A null mContactId accepts the broadcast for any contact. Otherwise only a broadcast
            // whose contact ID matches updates the global current conversation ID.
            if ((this.mContactId == null) || (this.mContactId.equals(contactId))) {
                IMGlobalVariable.setCurrChatConversationId(intent.getStringExtra("RESULT_CONVERSATION_ID"));
            }
        }
    }

    /**
     * Resolves a drawable by name within the host activity's package, returning 0 when no such
     * resource exists. The caller relies on that 0 to reject bad icon names.
     */
    private int getResourceIdByFilter(String name) {
        return this.mView.getHostActivity().getResources().getIdentifier(name, "drawable",
                this.mView.getHostActivity().getPackageName());
    }

    @Override
    public void addExtMenuItem(Menu menu) {
        // Every provider registered under this filter is asked for a string keyed by the contact
        // ID, and the first non-empty answer is used. No providers, or no answer from any of them,
        // means no menu item is added.
        List<IKvDataProvider> providers =
                AppFactory.instance().getDataCenter().queryKvProviderByFilter
                        ("com.nd.social.im.GetAgentChatFunction");
        if ((providers == null) || (providers.size() == 0)) {
            return;
        }
        String content = null;
        Iterator<IKvDataProvider> iterator = providers.iterator();
        while (iterator.hasNext()) {
            IKvDataProvider provider = (IKvDataProvider) iterator.next();
            content = provider.getString(getContactId());
            if (!TextUtils.isEmpty(content)) {
                break;
            }
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // The content is parsed as JSON: url and icon are required and title is optional. The
            // url must also pass the app factory's availability check before any item is created.
            JSONObject json = new JSONObject(content);
            final String url = json.optString("url");
            String icon = json.optString("icon");
            if ((TextUtils.isEmpty(url)) || (TextUtils.isEmpty(icon))) {
                Logger.e("addAgentMenuItem err", "content " + content);
                return;
            }
            if (!AppFactory.instance().urlAvailable(url)) {
                Logger.e("addAgentMenuItem err", "url not valid content " + content);
                return;
            }
            // The item is added with group, id and order all 0 and an empty title; the title is
            // replaced further down when the JSON has a non-empty one.
            MenuItem menuItem = menu.add(0, 0, 0, "");
            int iconResId = getResourceIdByFilter(icon);
            if (iconResId == 0) {
                Logger.e("addAgentMenuItem err", "iconResId exist content " + content);
                return;
            }
            // The skinned drawable is preferred, and the plain resource ID is the fallback when
            // the skin lookup returns null.
            Drawable drawable = PartialSkinUtils.getDrawable(this.mView.getHostActivity(), iconResId);
            if (drawable != null) {
                menuItem.setIcon(drawable);
            } else {
                menuItem.setIcon(iconResId);
            }
            String title = json.optString("title");
            if (!TextUtils.isEmpty(title)) {
                menuItem.setTitle(title);
            }
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the item in the action bar rather
            // than the overflow menu.
            menuItem.setShowAsActionFlags(2);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The url is captured as final so the click can open it later in the host
                    // activity. Returning false leaves normal menu dispatch to continue.
                    AppFactory.instance().goPage(ChatFragment_SystemPresenter.this.mView
                            .getHostActivity(), url);
                    return false;
                }
            });
        } catch (Exception e) {
            // A malformed JSON string, or any other failure during setup, is only printed, and
            // item setup stops at that point.
            e.printStackTrace();
        }
    }

    @Override
    public void deleteHistory() {
        new MaterialDialog.Builder(this.mView.getHostActivity()).title(R.string.im_chat_clear_chat_history)
                .content(R.string.im_chat_sure_clear_chat_history).positiveText(android.R.string.ok)
                .negativeText(
                        android.R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // Steps run in this order: playback stops, stored messages are deleted, the
                // in-memory list is cleared, the adapter redraws and drops its load-more progress
                // bar, and finally the event fires.
                AudioRecordManager.stopPlayer();
                ChatFragment_SystemPresenter.this.mConversation.deleteAllMessages();
                ChatFragment_SystemPresenter.this.mSdpMessages.clear();
                ChatFragment_SystemPresenter.this.mView.getAdapter().notifyDataSetChanged();
                ChatFragment_SystemPresenter.this.mView.getAdapter().removeMoreProgressBar(true);
                ChatFragment_SystemPresenter.this.notifyOtherAgentMsgClear();
            }
        })
                .show();
    }

    /**
     * Fires im_on_agent_messages_clear with agentUri set to mContactId, so listeners elsewhere in
     * the app learn that this agent's messages were cleared.
     */
    final void notifyOtherAgentMsgClear() {
        MapScriptable<String, Object> scriptable = new MapScriptable();
        scriptable.put("agentUri", this.mContactId);
        AppFactory.instance().triggerEvent(this.mView.getHostActivity(),
                "im_on_agent_messages_clear", scriptable);
    }
}
