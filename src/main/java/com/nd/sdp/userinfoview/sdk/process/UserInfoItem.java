/*
 * One display item of a user's info, identified by a type string and carrying text. The constants
 * name the item types and mask styles. Builder copies a DBUserInfo field by field, replacing only
 * the text, and throws IllegalStateException for any other implementation.
 */
package com.nd.sdp.userinfoview.sdk.process;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;

public interface UserInfoItem {
    String MASK_FILLET = "fillet";
    String MASK_CIRCLE = "circular";

    /**
     * UIVSUtil compares these names with a filter's type using equals, so case and spelling must
     * match exactly.
     */
    String TYPE_ICON = "ICON";
    String TYPE_AVATAR = "AVATAR";
    String TYPE_NAME = "NAME";
    String TYPE_LABEL = "LABEL";
    String TYPE_TEXT = "TEXT";
    String TYPE_ICON_TEXT = "ICON_TEXT";
    String TYPE_ORG_USER_CODE = "ORG_USER_CODE";
    String TYPE_BIRTHDAY = "BIRTHDAY";
    String TYPE_MUL_TEXT = "MUL_TEXT";

    final class Builder {
        private final DBUserInfo mUserInfoItem;
        private String mText;

        public Builder(UserInfoItem item) {
            if (!(item instanceof DBUserInfo)) {
                throw new IllegalStateException("item must be an instance of DBUserInfo.");
            }
            mUserInfoItem = (DBUserInfo) item;
            mText = item.getText();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setText(String text) {
            mText = text;
            return this;
        }

        /**
         * Every field except text comes from the source item, so the copy differs only in text.
         * Text defaults to the source's value when setText is not called.
         */
        public UserInfoItem build() {

            return new DBUserInfo(mUserInfoItem.getMangoId(), mUserInfoItem.getErrorCode(),
                    mUserInfoItem.getOrder(), mUserInfoItem.getComponentKey(), mUserInfoItem.getUid(),
                    mUserInfoItem.getType(), mText, mUserInfoItem.getDentryId(),
                    mUserInfoItem.getFontSize(), mUserInfoItem.getIconSize(), mUserInfoItem.getFgColor(),
                    mUserInfoItem.getBgColor(), mUserInfoItem.getMask(), mUserInfoItem.isMono(),
                    mUserInfoItem.isAuto(), mUserInfoItem.getUpdatedTime(), mUserInfoItem.getExtParamsString());
        }
    }


    String getType();

    String getText();

}
