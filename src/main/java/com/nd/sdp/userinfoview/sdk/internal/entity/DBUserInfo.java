/*
 * Holds one user-info display item as read from the database: the component and user it belongs
 * to, an error code and order, and the text, icon, colour and mask settings used to render it. As
 * a UserInfoItem it exposes type and text, and these are the only values that can change after
 * construction, through setType and setText. As a Parcelable it is written field by field in
 * writeToParcel and rebuilt by CREATOR through the Parcel constructor, so those two sequences must
 * keep the same order and types.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.process.UserInfoItem;

/**
 * 数据库中用户数据对象
 *
 */
public final class DBUserInfo implements Parcelable, UserInfoItem {
    private final String mMangoId;
    private final int mErrorCode;
    private final int mOrder;

    private final String mComponentKey;
    private final long mUid;
    /**
     * Type and text are the only non-final fields; setType and setText overwrite them in place, so
     * every holder of a shared instance sees the change.
     */
    private String mType;
    private String mText;
    private final String mDentryId;
    private final String mFontSize;
    private final int mIconSize;
    private final String mFgColor;
    private final String mBgColor;
    private final String mMask;
    private final boolean mMono;
    private final boolean mAuto;

    private final long mUpdatedTime;

    private final String mExtParamsString;

    /**
     * Stores each argument as given with no checks, so a null string stays null and is carried
     * through a Parcel as null.
     */
    public DBUserInfo(String mangoId, int errorCode, int order, String componentKey, long uid, final String type, final String text, final String dentryId,
                      final String fontSize, final int iconSize, final String fgColor, final String bgColor, final String mask,
                      final boolean mono, final boolean auto, final long updatedTime, final String extParamsString) {
        mMangoId = mangoId;
        mErrorCode = errorCode;
        mOrder = order;

        mComponentKey = componentKey;
        mUid = uid;
        mType = type;
        mText = text;
        mDentryId = dentryId;
        mFontSize = fontSize;
        mIconSize = iconSize;
        mFgColor = fgColor;
        mBgColor = bgColor;
        mMask = mask;
        mMono = mono;
        mAuto = auto;
        mUpdatedTime = updatedTime;
        mExtParamsString = extParamsString;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMangoId() {
        return mMangoId;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getOrder() {
        return mOrder;
    }

    public String getComponentKey() {
        return mComponentKey;
    }

    public long getUid() {
        return mUid;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getText() {
        return mText;
    }

    /**
     * 设置Type
     *
     * @param type Type
     *
     */
    public void setType(String type) {
        mType = type;
    }

    /**
     * 设置Text
     *
     * @param text Text
     *
     */
    public void setText(String text) {
        mText = text;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public String getFontSize() {
        return mFontSize;
    }

    public int getIconSize() {
        return mIconSize;
    }

    public String getFgColor() {
        return mFgColor;
    }

    public String getBgColor() {
        return mBgColor;
    }

    public String getMask() {
        return mMask;
    }

    public boolean isMono() {
        return mMono;
    }

    public boolean isAuto() {
        return mAuto;
    }

    public long getUpdatedTime() {
        return mUpdatedTime;
    }

    public String getExtParamsString() {
        return mExtParamsString;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no special content
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one to one; adding,
     * removing or reordering a field here without the same change there shifts every later read.
     * Booleans go out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mMangoId);
        dest.writeInt(this.mErrorCode);
        dest.writeInt(this.mOrder);

        dest.writeString(this.mComponentKey);
        dest.writeLong(this.mUid);
        dest.writeString(this.mType);
        dest.writeString(this.mText);
        dest.writeString(this.mDentryId);
        dest.writeString(this.mFontSize);
        dest.writeInt(this.mIconSize);
        dest.writeString(this.mFgColor);
        dest.writeString(this.mBgColor);
        dest.writeString(this.mMask);
        dest.writeByte(this.mMono ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAuto ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mUpdatedTime);
        dest.writeString(this.mExtParamsString);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them, so it
     * must be given a parcel positioned at data written by that method.
     */
    protected DBUserInfo(Parcel in) {
        this.mMangoId = in.readString();
        this.mErrorCode = in.readInt();
        this.mOrder = in.readInt();

        this.mComponentKey = in.readString();
        this.mUid = in.readLong();
        this.mType = in.readString();
        this.mText = in.readString();
        this.mDentryId = in.readString();
        this.mFontSize = in.readString();
        this.mIconSize = in.readInt();
        this.mFgColor = in.readString();
        this.mBgColor = in.readString();
        this.mMask = in.readString();
        this.mMono = in.readByte() != 0;
        this.mAuto = in.readByte() != 0;
        this.mUpdatedTime = in.readLong();
        this.mExtParamsString = in.readString();
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel; createFromParcel
     * delegates to the protected Parcel constructor, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<DBUserInfo> CREATOR = new Creator<DBUserInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DBUserInfo createFromParcel(Parcel source) {
            return new DBUserInfo(source);
        }

        @Override
        public DBUserInfo[] newArray(int size) {
            return new DBUserInfo[size];
        }
    };
}
