/*
 * Shows recently used groups. It swaps in a GroupPinnedAdapter built with false and the
 * presenter's recent-group query. It also registers a RecentGroupsObserver with the IM manager as
 * soon as init runs. resetAdapter removes that observer, and refreshGroups posts a reload to the
 * view's thread.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.module_im.group.adapter.GroupPinnedAdapter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/**
 * 最近的群组列表view
 */
public class RecentGroupsView extends MyGroupsView {

    private IIMObserver observer;

    public RecentGroupsView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RecentGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Assigned in init rather than by a field initialiser because init runs inside the
        // superclass constructor; an initialiser would run later and replace it.
        observer = new RecentGroupsObserver(this);
        registerObserver();
    }

    @Override
    public void resetAdapter() {
        super.resetAdapter();
        unregisterObserver();
    }

    @Override
    protected GroupPinnedAdapter createAdapter() {
        return new GroupPinnedAdapter(false);
    }


    @Override
    protected void getData() {
        presenter.getRecentGroupList();
    }

    /**
     * Reloads the recent groups. IM callbacks arrive off the main thread, so the reload is posted
     * to the view's thread.
     */
    public void refreshGroups() {
        post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    /**
     * Called once from init; resetAdapter or a call to unregisterObserver ends it.
     */
    public void registerObserver() {
        _IMManager.instance.addIMObserver(observer);
    }

    /**
     * Detaching the view does not call this, so only resetAdapter or a direct call removes the
     * observer.
     */
    public void unregisterObserver() {
        _IMManager.instance.removeIMObserver(observer);
    }

}
