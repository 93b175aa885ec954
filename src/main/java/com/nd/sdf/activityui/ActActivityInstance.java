package com.nd.sdf.activityui;

import com.nd.sdf.activity.module.area.Area;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动界面在页面之间共享的状态：范围（scope）、列表项样式、定位所在地域、用户所在组织、
 * 报名地域限制的选择
 */
public final class ActActivityInstance {

    private static final ActActivityInstance INSTANCE = new ActActivityInstance();

    private String mScopeId = "";
    private String mScopeType = "";
    private ICreateActivityItemView mItemView;
    private Area[] mLocationAreas;
    private ArrayList<Long> mLocationAreaIds;
    private ArrayList<Long> mMyNodeIds;
    private HashMap<Long, ArrayList<AreaTreeNode>> mApplyLocationLimitMap;
    private long mCurrentCountryId;

    private ActActivityInstance() {
    }

    public static ActActivityInstance instance() {
        return INSTANCE;
    }

    public String getScopeId() {
        return mScopeId;
    }

    public void setScopeId(String scopeId) {
        mScopeId = scopeId == null ? "" : scopeId;
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String scopeType) {
        mScopeType = scopeType == null ? "" : scopeType;
    }

    /** 列表项样式；为 null 时用默认样式 */
    public ICreateActivityItemView getItemView() {
        return mItemView;
    }

    public void setItemView(ICreateActivityItemView itemView) {
        mItemView = itemView;
    }

    /** 定位所在的各级地域（国家到区县） */
    public Area[] getLocationAreas() {
        return mLocationAreas;
    }

    public void setLocationAreas(Area[] locationAreas) {
        mLocationAreas = locationAreas;
    }

    public ArrayList<Long> getLocationAreaIds() {
        return mLocationAreaIds;
    }

    public void setLocationAreaIds(ArrayList<Long> locationAreaIds) {
        mLocationAreaIds = locationAreaIds;
    }

    /** 当前用户所在的组织节点 */
    public ArrayList<Long> getMyNodeIds() {
        return mMyNodeIds;
    }

    public void setMyNodeIds(ArrayList<Long> myNodeIds) {
        mMyNodeIds = myNodeIds;
    }

    /** 报名地域限制：国家 id -> 选中的地域 */
    public HashMap<Long, ArrayList<AreaTreeNode>> getApplyLocationLimitMap() {
        return mApplyLocationLimitMap;
    }

    public void setApplyLocationLimitMap(HashMap<Long, ArrayList<AreaTreeNode>> map) {
        mApplyLocationLimitMap = map;
    }

    public long getCurrentCountryId() {
        return mCurrentCountryId;
    }

    public void setCurrentCountryId(long currentCountryId) {
        mCurrentCountryId = currentCountryId;
    }
}
