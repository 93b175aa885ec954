/*
 * Keeps a cached copy of the blacklist and pushes it to the view. start registers this object as a
 * blacklist-change observer and stop unregisters it. Every init, add or remove notification
 * re-reads the list through refresh. Adding and removing post commands whose callbacks report to
 * the view.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;

import com.nd.module_im.friend.presenter.BlacklistPresenter;

/**
 * 通讯录
 *
 */
public class BlacklistPresenterImpl implements BlacklistPresenter, IBlackListChangedObserver {
    BlacklistView view;
    /**
     * Null until the first refresh; isBlacklisted and both command callbacks read this cached
     * copy.
     */
    List<String> blacklist;

    public BlacklistPresenterImpl(BlacklistView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        _IMManager.instance.getMyFriends().addBlackListChangedObserver(this);
    }

    @Override
    public void stop() {
        _IMManager.instance.getMyFriends().removeBlackListChangedObserver(this);
    }

    @Override
    public void refresh() {
        blacklist = _IMManager.instance.getMyFriends().getBlackListByPage(0, -1);
        if (view != null) {
            view.showBlacklist(blacklist);
        }
    }

    @Override
    public void addToBlacklist(String userId) {
        new AddBlacklistCommand(this, userId).post(new AddBlacklistCallback(this));
    }

    @Override
    public void removeFromBlacklist(String userId) {
        new RemoveBlacklistCommand(this, userId).post(new RemoveBlacklistCallback(this));
    }

    @Override
    public boolean isBlacklisted(String userId) {
        // Returns false before any refresh has run, because the cache is still null then.
        return blacklist != null && blacklist.contains(userId);
    }

    @Override
    public void onInited() {
        refresh();
    }

    @Override
    public void onAddBlackList(String userId) {
        refresh();
    }

    @Override
    public void onRemoveBlackList(String userId) {
        refresh();
    }
}
