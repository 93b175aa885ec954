/*
 * An enum singleton that holds the group view object graph and creates it lazily on the first
 * getUserInfoGroupCmp call, using double-checked locking. The graph owns one GroupViewManager
 * built on the single-view graph's group manager. It injects that manager and a log into
 * UserInfoGroupView instances. It also hands out a factory that makes fresh request and nickname
 * builders.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView_MembersInjector;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds the object graph of the user info group view, built the first time it is asked for. It
 * has one GroupViewManager and takes its log from the single user info view graph.
 */
public enum UserInfoGroupDagger {
    instance;

    /**
     * volatile so that a thread seeing a non-null value also sees a fully constructed Cmp.
     */
    private volatile UserInfoGroupCmp mUserInfoGroupCmp;

    public UserInfoGroupCmp getUserInfoGroupCmp() {
        if (mUserInfoGroupCmp == null) {
            synchronized (this) {
                if (mUserInfoGroupCmp == null) {
                    mUserInfoGroupCmp = new Cmp();
                }
            }
        }
        return mUserInfoGroupCmp;
    }

    private static final class Cmp implements UserInfoGroupCmp {
        /**
         * Built when Cmp is constructed, so UserInfoViewDagger's graph is obtained first. Every
         * injected view shares this one manager.
         */
        private final GroupViewManager mManager = new GroupViewManager(
                UserInfoViewDagger.instance.getUserInfoViewCmp().managerForGroup());
        private final MembersInjector<UserInfoGroupView> mViewInjector = UserInfoGroupView_MembersInjector.create(
                new Provider<GroupViewManager>() {
                    @Override
                    public GroupViewManager get() {
                        return mManager;
                    }
                },
                new Provider<com.nd.ent.ILog>() {
                    @Override
                    public com.nd.ent.ILog get() {
                        // The log is fetched from the single-view graph on each injection rather
                        // than cached here.
                        return UserInfoViewDagger.instance.getUserInfoViewCmp().iLog();
                    }
                });

        @Override
        public com.nd.sdp.userinfoview.group.IGroupRequestFactory getDefaultParamsFactory() {
            // Returns a new factory on every call, and each obtain call returns a new, unshared
            // builder.
            return new com.nd.sdp.userinfoview.group.IGroupRequestFactory() {
                @Override
                public com.nd.sdp.userinfoview.group.GroupRequestBuilder obtainGroupRequestBuilder() {
                    return new com.nd.sdp.userinfoview.group.GroupRequestBuilder();
                }

                @Override
                public com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder obtainNameBuilder() {
                    return new com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder();
                }
            };
        }

        @Override
        public IGroupViewManager manager() {
            return mManager;
        }

        @Override
        public void inject(UserInfoGroupView userInfoGroupView) {
            mViewInjector.injectMembers(userInfoGroupView);
        }
    }
}
