/*
 * Carries one asynchronous query's inputs (component, uid, invalid time and extra key params)
 * together with the DBUserInfo list that answers it. The action returned by getListAction1 stores
 * a delivered list in this object and then runs the optional query callback, so that callback can
 * read the fresh list through getDBUserInfos.
 */
package com.nd.sdp.userinfoview.sdk.internal.db;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 异步查询时的载荷对象
 */
final class PayLoad {

    /**
     * Not final: starts as the constructor's list and is replaced each time mListAction1 is
     * called.
     */
    private List<DBUserInfo> mDBUserInfos;
    private final String mComponent;
    private final long mUid;
    private final long mInvalidTime;
    private final Map<String, String> mExtraParams;
    private final Action0 mQueryCallback;

    private final Action1<List<DBUserInfo>> mListAction1 = new Action1<List<DBUserInfo>>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(List<DBUserInfo> dbUserInfos) {
            // Stored before the callback runs so the callback sees the new list through
            // getDBUserInfos.
            mDBUserInfos = dbUserInfos;
            // The callback is optional; a null one just leaves the stored list in place.
            if (mQueryCallback != null) {
                mQueryCallback.call();
            }
        }
    };

    PayLoad(List<DBUserInfo> dbUserInfos, String component, long uid, long invalidTime,
            Map<String, String> extraParams, Action0 queryCallback) {
        mDBUserInfos = dbUserInfos;
        mComponent = component;
        mUid = uid;
        mInvalidTime = invalidTime;
        mExtraParams = extraParams;
        mQueryCallback = queryCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    List<DBUserInfo> getDBUserInfos() {
        return mDBUserInfos;
    }

    String getComponent() {
        return mComponent;
    }

    long getUid() {
        return mUid;
    }

    long getInvalidTime() {
        return mInvalidTime;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    Action1<List<DBUserInfo>> getListAction1() {
        return mListAction1;
    }
}
