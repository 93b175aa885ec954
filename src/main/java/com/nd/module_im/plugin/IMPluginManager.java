/*
 * A singleton enum that collects IM plugin services: recent-conversation list processors, a single
 * chat fragment top plugin, and friend detail extra setting services.
 * processRecentConversationList returns an Rx Func1 that runs every registered processor over a
 * conversation pair, reading the processor list at call time.
 */
package com.nd.module_im.plugin;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.plugin.service.IChatFragmentTopPluginService;
import com.nd.module_im.plugin.service.IFriendDetailExtraSettingService;
import com.nd.module_im.plugin.service.IRecentConversationListProcessorService;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

@Keep
public enum IMPluginManager {
    INSTANCE;

    /**
     * Package-private so that RecentConversationListProcessor can iterate it; processors run in
     * the order they were registered.
     */
    ArrayList<IRecentConversationListProcessorService> mRecentConversationListProcessorServices = new ArrayList<>();

    IMPluginManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void registerRecentConversationListProcessorService(IRecentConversationListProcessorService service) {
        // Null is rejected here, unlike in the other register methods.
        if (service == null) {
            throw new IllegalArgumentException();
        } else {
            mRecentConversationListProcessorServices.add(service);
        }
    }

    @NonNull
    public Func1<Pair<List<IConversation>, List<IRecentConversation>>,
            Pair<List<IConversation>, List<IRecentConversation>>> processRecentConversationList() {
        // Each call returns a new function object, but all of them share this manager's list, so
        // processors registered later still run.
        return new RecentConversationListProcessor(this);
    }

    private IChatFragmentTopPluginService mTopPluginService;

    public void registerChatFragmentTopPlugin(IChatFragmentTopPluginService service) {
        // Only one top plugin is held, and a later registration replaces the earlier one.
        mTopPluginService = service;
    }

    public IChatFragmentTopPluginService getTopPluginService() {
        return mTopPluginService;
    }

    private ArrayList<IFriendDetailExtraSettingService> mFriendDetailExtraSettingServices = new ArrayList<>();
    public void registerFriendDetailExtraSettingService(IFriendDetailExtraSettingService service) {
        mFriendDetailExtraSettingServices.add(service);
    }
    @NonNull
    public ArrayList<IFriendDetailExtraSettingService> getFriendDetailExtraSettingServices() {
        return mFriendDetailExtraSettingServices;
    }
}
