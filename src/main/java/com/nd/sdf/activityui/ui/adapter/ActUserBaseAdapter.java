/*
 * Base for BaseAdapter lists that keep a user cache and refresh the user names they show when new
 * records arrive.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.widget.BaseAdapter;

import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Act User Base Adapter.
 */
public abstract class ActUserBaseAdapter extends BaseAdapter {

    protected Map<Long,User> mUserMap = new HashMap<>();

    public abstract void updateUserNickName(Map<Long, User> userMap);

}
