package com.nd.sdp.userinfoview.group.internal;

/**
 * What a layout pass measured: total height, number of lines, and where the avatar and the
 * user info line start.
 */
class HeightInfo {

    /**
     * Offsets from the top of the group view; LayoutPresenter adds mUserInfoY to every item's y
     * and places the avatar at mAvatarY.
     */
    private int mHeight;
    private int mLineCount;
    private int mAvatarY;
    private int mUserInfoY;

    int getHeight() {
        return mHeight;
    }

    void setHeight(int height) {
        mHeight = height;
    }

    int getLineCount() {
        return mLineCount;
    }

    void setLineCount(int lineCount) {
        mLineCount = lineCount;
    }

    /**
     * Height and line count from the same measuring pass, set together.
     */
    void setHeightLineCount(int height, int lineCount) {
        mHeight = height;
        mLineCount = lineCount;
    }

    int getAvatarY() {
        return mAvatarY;
    }

    void setAvatarY(int avatarY) {
        mAvatarY = avatarY;
    }

    int getUserInfoY() {
        return mUserInfoY;
    }

    void setUserInfoY(int userInfoY) {
        mUserInfoY = userInfoY;
    }
}
