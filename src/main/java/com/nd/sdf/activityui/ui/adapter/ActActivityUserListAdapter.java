/*
 * Pages participant entries held in the base class's list and draws each one through a view
 * factory. The first constructor falls back to NormalActivityUserItemViewImp when no factory is
 * given, and the second always uses it. New views are built by the factory and have their group
 * area initialised with the extra params. Recycled views are rebound and their group area is
 * rebound too. Each view is cached by uid so that destroy can tear every one down; setUserMap and
 * updateUserNickName do nothing here.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.base.widget.pagination.ActComPageCtrlAdapter;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityUserItemView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityUserItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

/**
 * activity partake adapter
 */

public class ActActivityUserListAdapter extends ActComPageCtrlAdapter<ActActivityUserModule> {


    /**
     * Extra params passed to each view's group area, read on every getView for both new and
     * recycled views.
     */
    private Map<String, String> mUserInfoExtraParams;
    /**
     * Last view used for each uid. A recycled view also stays cached under its earlier uid.
     */
    private HashMap<String, ActBaseActivityUserItemView> mHolderMap = new HashMap<String, ActBaseActivityUserItemView>();
    private ICreateActivityUserItemView mICreateActivityItemView;
    private Activity mActivity;

    public ActActivityUserListAdapter(Activity ctx, IActPageInfo page, ICreateActivityUserItemView iCreateActivityItemView) {
        super(ctx, page);
        mActivity = ctx;
        mICreateActivityItemView = iCreateActivityItemView;
        // A null factory falls back to the normal item view.
        if (mICreateActivityItemView == null) {
            mICreateActivityItemView = new NormalActivityUserItemViewImp();
        }
    }

    /**
     * This constructor uses NormalActivityUserItemViewImp as the item factory; mActivity is set
     * only when ctx is an Activity.
     */
    public ActActivityUserListAdapter(Context ctx, IActPageInfo page) {
        super(ctx, page);
        if (ctx instanceof Activity) {
            mActivity = (Activity) ctx;
        }
        mICreateActivityItemView = new NormalActivityUserItemViewImp();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean isDuplicate(ActActivityUserModule a, ActActivityUserModule b) {
        return false;
    }

    public void setUserInfoExtraParams(Map<String, String> mUserInfoExtraParams) {
        this.mUserInfoExtraParams = mUserInfoExtraParams;
    }

    public void setUserMap(Map<String, User> data) {

    }

    @Override
    public int getCount() {

        // The count and the items come from the base class's list.
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return position >= 0 && position < getCount() && getList() != null ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActActivityUserModule entity = (ActActivityUserModule) getItem(position);

        ActBaseActivityUserItemView mChildView = (ActBaseActivityUserItemView) convertView;

        if (mChildView == null) {

            // Both branches cast to ActNormalActivityUserItemView, so the factory must return that
            // type or a subclass of it.
            mChildView = mICreateActivityItemView.initActivityItemView(mActivity, entity);
            mChildView.setData(entity);
            ((ActNormalActivityUserItemView) mChildView).initGroupView(mUserInfoExtraParams);
        } else {
            mChildView.setData(entity);
            ((ActNormalActivityUserItemView) mChildView).bindGroupView(mUserInfoExtraParams);
        }

        // A null entry, returned for an out-of-range position, is not cached.
        if (entity != null) {
            mHolderMap.put(entity.getUid(), mChildView);
        }

        return mChildView;
    }

    /**
     * Destroys every cached view and clears the base list, then nulls the map, the activity and
     * the factory. getView must not be called after this.
     */
    public void destroy() {

        for (ActBaseActivityUserItemView view : mHolderMap.values()) {
            if (view != null) {
                view.destroy();
            }
        }
        mHolderMap.clear();
        getList().clear();
        mHolderMap = null;
        mActivity = null;
        mICreateActivityItemView = null;
    }

    @Override
    public void updateUserNickName(Map<Long, User> longUserMap) {

    }
}
