/*
 * Read-only view of one user's info for a component, plus a Builder that makes a changed copy.
 * Builder accepts only DMUserInfo and keeps its component id, uid, extra params and update time,
 * but takes the item list and processed flag from its setters.
 */
package com.nd.sdp.userinfoview.sdk.process;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;

import java.util.List;
import java.util.Map;

public interface UserInfo {

    final class Builder {
        private final DMUserInfo mUserInfo;
        private List<? extends UserInfoItem> mList;
        private boolean mHasProcessed = false;

        public Builder(UserInfo userInfo) {
            if (!(userInfo instanceof DMUserInfo)) {
                throw new IllegalStateException("userInfo must be an instance of DMUserInfo.");
            }
            mUserInfo = (DMUserInfo) userInfo;
            mList = mUserInfo.getUserInfoItemList();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setList(List<? extends UserInfoItem> list) {
            mList = list;
            return this;
        }

        public Builder hasProcessed(boolean hasProcessed) {
            mHasProcessed = hasProcessed;
            return this;
        }

        /**
         * The flag defaults to false, so a copy built without hasProcessed(true) counts as
         * unprocessed even if its source was processed. Without setList, the source's own list is
         * used.
         */
        public UserInfo build() {

            return new DMUserInfo(mUserInfo.getComponentId(), mUserInfo.getUid(),
                    mUserInfo.getExtraParam(), mList, mUserInfo.getUpdateTime(), mHasProcessed);

        }
    }

    long getUid();

    String getComponentId();

    Map<String, String> getExtraParam();

    List<? extends UserInfoItem> getUserInfoItemList();

    long getUpdateTime();

    boolean hasProcessed();
}
