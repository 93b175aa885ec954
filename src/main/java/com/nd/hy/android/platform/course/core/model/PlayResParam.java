/*
 * Parcelable set of parameters for playing one media item: app id, local path, direct URL, file
 * name, dentry ids of the file and its logo, layout and media type codes, and a time to jump to.
 * writeToParcel and the Parcel constructor must write and read the nine fields in the same order
 * and with the same types, since a Parcel carries no field names.
 */
package com.nd.hy.android.platform.course.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class PlayResParam implements Parcelable {


    /**
     * 应用ID
     */
    public long    appId;
    /**
     * 本地文件路径
     */
    public String  path;
    /**
     * 直接播放的URL地址
     */
    public String url;
    /**
     * 文件名称
     */
    public String name;
    /**
     * 文件ID(dentryId)
     */
    public String fileDentryId;
    /**
     * logo dentryId
     */
    public String logoDentryId;
    /**
     * 布局类型
     */
    public int    mediaLayoutType;
    /**
     * 媒体类型
     */
    public int     mediaType;
    /**
     * 跳转的时间
     */
    public long    passedTime;

    /**
     * Strings start empty rather than null and both type codes start at 1; the fields are public,
     * so callers can still set null, which Parcel writes and reads back as null.
     */
    public PlayResParam() {
        appId = 0;
        path = "";
        url = "";
        name = "";
        fileDentryId = "";
        logoDentryId = "";
        mediaLayoutType = 1;
        mediaType = 1;
        passedTime = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The order here mirrors writeToParcel exactly; swapping two reads of the same type would
     * silently exchange their values instead of failing.
     */
    protected PlayResParam(Parcel in) {
        appId = in.readLong();
        path = in.readString();
        url = in.readString();
        name = in.readString();
        fileDentryId = in.readString();
        logoDentryId = in.readString();
        mediaLayoutType = in.readInt();
        mediaType = in.readInt();
        passedTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(appId);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(fileDentryId);
        dest.writeString(logoDentryId);
        dest.writeInt(mediaLayoutType);
        dest.writeInt(mediaType);
        dest.writeLong(passedTime);
    }

    public static final Creator<PlayResParam> CREATOR = new Creator<PlayResParam>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public PlayResParam createFromParcel(Parcel in) {
            return new PlayResParam(in);
        }

        @Override
        public PlayResParam[] newArray(int size) {
            return new PlayResParam[size];
        }
    };
}
