package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.view.View;

import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

import java.util.Map;

/**
 * What a group view shows: the user, the component asking, its extra parameters, the default
 * nickname and view type; with a view to recycle when a list binds it again. Given to
 * {@link IGroupViewManager#getGroupView(GroupRequestBuilder)} and
 * {@link IGroupViewManager#bindGroupView(GroupRequestBuilder)}.
 */
public class GroupRequestBuilder {

    /**
     * Setters return this for chaining and check nothing, so unset fields stay null or 0. A width
     * of 0 lays the view out in the width its parent gives.
     */
    private Context mContext;
    private String mComponentId;
    private long mUid;
    private Map<String, String> mExtraParam;
    private int mDefaultViewType;
    private int mGroupViewWidth;
    private View mInsertView;
    private DefaultNicknameBuilder mNicknameBuilder;
    private IUserInfoGroupView mRecycleUIV;

    public GroupRequestBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public GroupRequestBuilder setComponentId(String componentId) {
        mComponentId = componentId;
        return this;
    }

    public GroupRequestBuilder setUid(long uid) {
        mUid = uid;
        return this;
    }

    /**
     * The map is kept as given, not copied, so changes made before the request is used are seen.
     */
    public GroupRequestBuilder setExtraParam(Map<String, String> extraParam) {
        mExtraParam = extraParam;
        return this;
    }

    /** bit flags of the parts shown when the component configures none (avatar, name...) */
    public GroupRequestBuilder setDefaultViewType(int defaultViewType) {
        mDefaultViewType = defaultViewType;
        return this;
    }

    public GroupRequestBuilder setGroupViewWidth(int groupViewWidth) {
        mGroupViewWidth = groupViewWidth;
        return this;
    }

    public GroupRequestBuilder setInsertView(View insertView) {
        mInsertView = insertView;
        return this;
    }

    public GroupRequestBuilder setDefaultNicknameBuilder(DefaultNicknameBuilder nicknameBuilder) {
        mNicknameBuilder = nicknameBuilder;
        return this;
    }

    /** the view bound before, to bind again with this request */
    public GroupRequestBuilder setRecycleUIV(IUserInfoGroupView recycleUIV) {
        mRecycleUIV = recycleUIV;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public long getUid() {
        return mUid;
    }

    public Map<String, String> getExtraParam() {
        return mExtraParam;
    }

    public int getDefaultViewType() {
        return mDefaultViewType;
    }

    public int getGroupViewWidth() {
        return mGroupViewWidth;
    }

    public View getInsertView() {
        return mInsertView;
    }

    /** the default nickname, or null */
    public String getDefaultNickname() {
        // This asks the nickname builder on every call, so the result reflects the builder's state
        // at that moment.
        return mNicknameBuilder == null ? null : mNicknameBuilder.getNickname();
    }

    public IUserInfoGroupView getRecycleUIV() {
        return mRecycleUIV;
    }
}
