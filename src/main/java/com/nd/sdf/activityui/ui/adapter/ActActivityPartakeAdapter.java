/*
 * Lists activity participants, each drawn by an ActActivityPartakeItemView bound to the
 * participant entry and to its account User from the inherited user map. Views are cached by uid
 * so that updateUserNickName can push newly fetched users straight into them. Like the image
 * adapter, a second or later consecutive request for position 0 returns the cached view unchanged.
 * setActivityId must be called before views are created, because each new view receives the id
 * when it is built.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.ui.view.ActActivityPartakeItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * activity partake adapter
 */

public class ActActivityPartakeAdapter extends ActUserBaseAdapter {

    private Activity mContext;
    private List<ActActivityUserModule> mPartakeList;
    /**
     * Maps each uid to the view currently showing that participant. getView removes a view's old
     * key before adding the new one, so each view sits under at most one uid.
     */
    private HashMap<String, ActActivityPartakeItemView> mHolderMap = new HashMap<String, ActActivityPartakeItemView>();
    private int mCount = 0;
    private String mActivityId;

    public ActActivityPartakeAdapter(Activity context) {
        mContext = context;
        if (mPartakeList == null) {
            mPartakeList = new ArrayList<>();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    public void addData(boolean needClear, List<ActActivityUserModule> moduleList) {
        // A null moduleList changes nothing and triggers no redraw, though the counter is still
        // reset.
        mCount = 0;
        if (moduleList != null) {
            if (mPartakeList == null) {
                mPartakeList = new ArrayList<>();
            }
            if (needClear) {
                mPartakeList.clear();
            }
            mPartakeList.addAll(moduleList);
            notifyDataSetChanged();
        }
    }

    public List<ActActivityUserModule> getData() {

        return mPartakeList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPartakeList != null ? mPartakeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return position >= 0 && position < getCount() && mPartakeList != null ? mPartakeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ActActivityUserModule entity = (ActActivityUserModule) getItem(position);

        ActActivityPartakeItemView mChildView = (ActActivityPartakeItemView) convertView;

        if (position == 0) {
            mCount++;
        } else {
            mCount = 0;
        }

        if (mCount > 1) { // repeated requests for position 0 reuse the cached view

            convertView = mHolderMap.containsKey(entity.getUid()) ? mHolderMap.get(entity.getUid()) : convertView;

        } else {

            if (mChildView == null) {

                // With no recycled view, a view already cached for this uid is reused before a new
                // one is built.
                if (mHolderMap.containsKey(entity.getUid())) {
                    mChildView = mHolderMap.get(entity.getUid());
                } else {
                    mChildView = new ActActivityPartakeItemView(mContext, mActivityId);
                }
            }

            // A uid that is not a number leaves userId at 0, so the user lookup uses key 0.
            long userId = 0;
            try {
                userId = Long.parseLong(entity.getUid());
            } catch (Exception e) {
            }

            mChildView.setData(entity, mUserMap.get(userId));

            // Drops the view from the uid it was cached under before, so a recycled view is no
            // longer reached through its earlier participant.
            mHolderMap.values().remove(mChildView);
            mHolderMap.put(entity.getUid(), mChildView);

            convertView = mChildView;
        }

        return convertView;
    }

    /**
     * Destroys each cached view, then drops the list and the map. getCount returns 0 afterwards.
     */
    public void onDestroy() {

        if (mPartakeList != null) {
            mPartakeList.clear();
        }
        mPartakeList = null;
        if (mHolderMap != null) {

            for (ActActivityPartakeItemView view : mHolderMap.values()) {
                if (view != null) {
                    view.onDestroy();
                }
            }

            mHolderMap.clear();
        }
        mHolderMap = null;
    }

    @Override
    public void updateUserNickName(Map<Long, User> longUserMap) {

        // Null or empty maps are ignored. Otherwise the users are merged into the shared map and
        // each participant with a cached view gets its User set; a uid that is not a number is
        // caught and printed.
        if (longUserMap != null && (longUserMap.size()) != 0) {
            mUserMap.putAll(longUserMap);

            List<ActActivityUserModule> userModuleList = getData();

            if (mHolderMap != null && mHolderMap.size() > 0) {
                for (ActActivityUserModule userModule : userModuleList) {
                    if (mHolderMap.containsKey(userModule.getUid())) {
                        //set name
                        try {
                            long uid = Long.parseLong(userModule.getUid());
                            User user = mUserMap.get(uid);
                            mHolderMap.get(userModule.getUid()).setUserInfo(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
