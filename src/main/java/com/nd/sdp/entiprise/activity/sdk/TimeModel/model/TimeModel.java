/*
 * Holds the server time returned by ServerTimeDao. Jackson fills it from the "server_time" and
 * "ms_format" JSON keys, and Android components can pass it between them as a Parcelable. Jackson
 * binds only the annotated fields because getter and setter detection is turned off, and it
 * ignores unknown JSON keys. writeToParcel and the Parcel constructor must write and read the same
 * two longs in the same order.
 */
package com.nd.sdp.entiprise.activity.sdk.TimeModel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 服务器时间实体类
 * @class TimeModel
 * @Path /server/time
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class TimeModel implements Parcelable {

    @JsonProperty("server_time")
    private Date mServerTime;
    @JsonProperty("ms_format")
    private long mMsFormat;

    public Date getServerTime() {
        return mServerTime;
    }

    public void setServerTime(Date pServerTime) {
        mServerTime = pServerTime;
    }

    public long getMsFormat() {
        return mMsFormat;
    }

    public void setMsFormat(long pMsFormat) {
        mMsFormat = pMsFormat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1 so the reader can tell it apart; otherwise the date travels
        // as epoch milliseconds.
        dest.writeLong(this.mServerTime != null ? this.mServerTime.getTime() : -1);
        dest.writeLong(this.mMsFormat);
    }

    public TimeModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected TimeModel(Parcel in) {
        long tmpMServerTime = in.readLong();
        // Mirrors the -1 marker from writeToParcel, turning it back into null.
        this.mServerTime = tmpMServerTime == -1 ? null : new Date(tmpMServerTime);
        this.mMsFormat = in.readLong();
    }

    public static final Creator<TimeModel> CREATOR = new Creator<TimeModel>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public TimeModel createFromParcel(Parcel source) {
            return new TimeModel(source);
        }

        @Override
        public TimeModel[] newArray(int size) {
            return new TimeModel[size];
        }
    };
}
