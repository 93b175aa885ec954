/*
 * Holds the state of one tab badge and carries it across Parcel boundaries. The visibility flag,
 * message, type name and animation flag drive what is shown. The oval width and height, margins,
 * color and text size describe an optional custom background, which counts as in use only when
 * both oval dimensions are positive. The Parcel constructor and writeToParcel must read and write
 * all ten fields in the same order and with the same types, and CREATOR rebuilds instances from
 * that layout.
 */
package com.nd.smartcan.appfactory.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * tab 角标状态：是否显示、显示的消息、类型，以及可选的自定义背景（椭圆宽高、边距、颜色、字号）
 */
public class BadgetStatus implements Parcelable {

    private boolean mIsVisible = false;
    private String mMessage = "";
    /**
     * The type is kept as the enum's name string rather than as the enum, so it can be written
     * with writeString; it defaults to the NOT_MSG constant.
     */
    private String mType = ProtocolConstant.TYPE_BADGET.NOT_MSG.name();
    private boolean mOpenAnimation = false;
    /**
     * A width or height of zero means no custom background (see IsWork); the margins, color and
     * text size are only stored.
     */
    private float mBgOvalWidth = 0;
    private float mBgOvalHeight = 0;
    private float mBgMarginTop = 0;
    private float mBgMarginRight = 0;
    private int mBgColor = 0;
    private float mTextSize = 0;

    public BadgetStatus() {
    }

    protected BadgetStatus(Parcel in) {
        // Booleans travel as a single byte, and any non-zero byte is read back as true.
        mIsVisible = in.readByte() != 0;
        mMessage = in.readString();
        mType = in.readString();
        mOpenAnimation = in.readByte() != 0;
        mBgOvalWidth = in.readFloat();
        mBgOvalHeight = in.readFloat();
        mBgMarginTop = in.readFloat();
        mBgMarginRight = in.readFloat();
        mBgColor = in.readInt();
        mTextSize = in.readFloat();
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setIsVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getType() {
        return mType;
    }

    public void setType(ProtocolConstant.TYPE_BADGET type) {
        // A null type is stored as a null name; writeString and readString can both carry null.
        mType = type == null ? null : type.name();
    }

    public boolean isOpenAnimation() {
        return mOpenAnimation;
    }

    public void setOpenAnimation(boolean openAnimation) {
        mOpenAnimation = openAnimation;
    }

    /**
     * @return 是否使用自定义背景（设置了椭圆背景的宽和高）
     */
    public boolean IsWork() {
        // Example: width 20 and height 0 gives false; negative values also count as unset.
        return mBgOvalWidth > 0 && mBgOvalHeight > 0;
    }

    public float getBgOvalWidth() {
        return mBgOvalWidth;
    }

    public void setBgOvalWidth(float bgOvalWidth) {
        mBgOvalWidth = bgOvalWidth;
    }

    public float getBgOvalHeight() {
        return mBgOvalHeight;
    }

    public void setBgOvalHeight(float bgOvalHeight) {
        mBgOvalHeight = bgOvalHeight;
    }

    public float getBgMarginTop() {
        return mBgMarginTop;
    }

    public void setBgMarginTop(float bgMarginTop) {
        mBgMarginTop = bgMarginTop;
    }

    public float getBgMarginRight() {
        return mBgMarginRight;
    }

    public void setBgMarginRight(float bgMarginRight) {
        mBgMarginRight = bgMarginRight;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here mirrors the Parcel constructor exactly, so a new field must be added at
        // the same position in both.
        dest.writeByte((byte) (mIsVisible ? 1 : 0));
        dest.writeString(mMessage);
        dest.writeString(mType);
        dest.writeByte((byte) (mOpenAnimation ? 1 : 0));
        dest.writeFloat(mBgOvalWidth);
        dest.writeFloat(mBgOvalHeight);
        dest.writeFloat(mBgMarginTop);
        dest.writeFloat(mBgMarginRight);
        dest.writeInt(mBgColor);
        dest.writeFloat(mTextSize);
    }

    public static final Creator<BadgetStatus> CREATOR = new Creator<BadgetStatus>() {
        @Override
        public BadgetStatus createFromParcel(Parcel in) {
            return new BadgetStatus(in);
        }

        @Override
        public BadgetStatus[] newArray(int size) {
            return new BadgetStatus[size];
        }
    };

    @Override
    public String toString() {
        // Only the display fields are printed; the background settings are left out.
        return "BadgetStatus{visible=" + mIsVisible + ", message=" + mMessage + ", type=" + mType
                + ", openAnimation=" + mOpenAnimation + "}";
    }
}
