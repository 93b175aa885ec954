/*
 * Wraps either an image reference string or a user id so one model type can produce a download URL
 * for an image loader. A string constructor keeps the uid at -1, and getUrl uses that sentinel to
 * choose a path: a string containing "/" is returned as is, and any other string is resolved
 * through CsManager. A uid builds an avatar URL sized by whatever setSize last stored. The current
 * user's avatar and other users' avatars come from different sources. equals, hashCode and getId
 * use only the uid and image string, so images that differ only in size compare equal.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;

public class DentryImage {
    private final static String TAG = "DentryImage";
    /**
     * -1 marks an instance built from an image string.
     */
    private long mUid = -1;
    /**
     * Defaults to "-1" for uid-built instances, so equals, hashCode and getId never see null.
     */
    private String mImageInfo = "-1";

    private int mSize = 0;

    public DentryImage(String imageInfo) {
        if (EntStringUtil.isEmpty(imageInfo)) {
            throw new UIVException("empty image info !!! ");
        }
        mImageInfo = imageInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DentryImage(long uid) {
        mUid = uid;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public String getUrl() {
        if (mUid == -1) {
            return mImageInfo.contains("/") ? mImageInfo : CsManager.getDownCsUrlByRangeDen(mImageInfo);
        } else {
            return getDisplayUri(mUid, mSize);
        }
    }

    /**
     * Joins the uid and image string, e.g. uid 42 gives "42-1" and image string "abc" gives
     * "-1abc".
     */
    public String getId() {
        return String.valueOf(mUid) + mImageInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final DentryImage that = (DentryImage) o;

        if (mUid != that.mUid) {
            return false;
        }

        return mImageInfo.equals(that.mImageInfo);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int the same way Long.hashCode does.
        int result = (int) (mUid ^ (mUid >>> 32));
        result = 31 * result + mImageInfo.hashCode();
        return result;
    }

    /**
     * If looking up the logged-in user throws, the error is logged and isCurrentUser stays false,
     * so the UCManager avatar URL is used instead of CsManager.getRealAvatar.
     */
    private static String getDisplayUri(long uid, int size) {
        boolean isCurrentUser = false;
        CS_FILE_SIZE csFileSize = get(size);
        try {
            isCurrentUser = UCManager.getInstance().getCurrentUser().getUser().getUid() == uid;
        } catch (Exception e) {
            UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().w(TAG, EntLog.getMessage(e), e);
        }
        String imgUrl = isCurrentUser
                ? CsManager.getRealAvatar(uid, null, csFileSize.getSize())
                : UCManager.getInstance().getAvatarWithUid(uid, null, csFileSize.getSize());
        return imgUrl;
    }

    /**
     * Picks the smallest listed tier whose getSize is at least size, trying SIZE_80 up to SIZE_640
     * in order. Anything larger than SIZE_640's size gets SIZE_960.
     */
    private static CS_FILE_SIZE get(int size) {
        return size <= CS_FILE_SIZE.SIZE_80.getSize() ? CS_FILE_SIZE.SIZE_80 :
                size <= CS_FILE_SIZE.SIZE_120.getSize() ? CS_FILE_SIZE.SIZE_120 :
                        size <= CS_FILE_SIZE.SIZE_240.getSize() ? CS_FILE_SIZE.SIZE_240 :
                                size <= CS_FILE_SIZE.SIZE_320.getSize() ? CS_FILE_SIZE.SIZE_320 :
                                        size <= CS_FILE_SIZE.SIZE_480.getSize() ? CS_FILE_SIZE.SIZE_480 :
                                                size <= CS_FILE_SIZE.SIZE_640.getSize() ? CS_FILE_SIZE.SIZE_640 :
                                                        CS_FILE_SIZE.SIZE_960;
    }
}
