/*
 * Parcelable snapshot of a file path, a caller flag, a page counter and a display mode, written
 * and read in that fixed order. The mode constants combine a count digit with a major (1) or
 * normal (2) digit. The value 0 is the document full-screen mode that isDocMode tests for.
 */
package com.nd.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 会议异常断开时保存的信息
 */

public class RecoverInfo implements Parcelable {
    public String mFilePath = null;//文件路径

    /**
     * Mode values encode a number in the tens digit and major (1) or normal (2) in the ones digit,
     * e.g. 41 and 42.
     */
    public AtomicInteger mPageNum = new AtomicInteger(0);
    public boolean isCaller = false;


    /**
     * 会议模式
     */
    public static final int CONFERENCE_MODE_3_MAJOR = 31;
    public static final int CONFERENCE_MODE_3_NORMAL = 32;

    public static final int CONFERENCE_MODE_4_MAJOR = 41;
    public static final int CONFERENCE_MODE_4_NORMAL = 42;

    public static final int CONFERENCE_MODE_5_MAJOR = 51;
    public static final int CONFERENCE_MODE_5_NORMAL = 52;
    public static final int CONFERENCE_MODE_6_MAJOR = 61;
    public static final int CONFERENCE_MODE_6_NORMAL = 62;
    public static final int CONFERENCE_MODE_7_MAJOR = 71;
    public static final int CONFERENCE_MODE_7_NORMAL = 72;

    public static final int CONFERENCE_MODE_8_MAJOR = 81;
    public static final int CONFERENCE_MODE_8_NORMAL = 82;


    public static final int CONFERENCE_MODE_9_MAJOR = 91;
    public static final int CONFERENCE_MODE_9_NORMAL = 92;

    public static final int DOC_MODE_FULL = 0;//文档全屏模式

    /**
     * True only when mode is 0, the value of DOC_MODE_FULL; every CONFERENCE_MODE constant gives
     * false.
     */
    public boolean isDocMode() {
        if (mode == 0) {
            return true;
        }
        return false;
    }

    /**
     * Starts at 42, the four-count normal mode.
     */
    public int mode = CONFERENCE_MODE_4_NORMAL;

    public RecoverInfo() {
    }

    protected RecoverInfo(Parcel in) {
        mFilePath = in.readString();
        // A byte of 0 reads as false and any other value as true, matching the 1/0 encoding in
        // writeToParcel.
        isCaller = in.readByte() != 0;
        mPageNum.set(in.readInt());
        mode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: path, caller byte, page int, then mode
        // int. Swapping any two makes the reader assign values to the wrong fields.
        dest.writeString(mFilePath);
        dest.writeByte((byte) (isCaller ? 1 : 0));
        dest.writeInt(mPageNum.get());
        dest.writeInt(mode);
    }

    public static final Creator<RecoverInfo> CREATOR = new Creator<RecoverInfo>() {
        @Override
        public RecoverInfo createFromParcel(Parcel in) {
            return new RecoverInfo(in);
        }

        @Override
        public RecoverInfo[] newArray(int size) {
            return new RecoverInfo[size];
        }
    };

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    /**
     * Replaces the counter object itself, so this instance then shares the caller's AtomicInteger
     * and sees its later changes.
     */
    public void setmPageNum(AtomicInteger mPageNum) {
        this.mPageNum = mPageNum;
    }

    public void setCaller(boolean caller) {
        isCaller = caller;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
