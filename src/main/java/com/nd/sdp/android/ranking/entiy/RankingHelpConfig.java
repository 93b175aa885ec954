/*
 * Help-button settings, parsed from the JSON keys text, pic_url, link and is_show_red. The class
 * is Parcelable so it can be passed between Android components. writeToParcel writes three strings
 * and then an int, and the private Parcel constructor reads them back in that same order.
 * Reordering either side alone would swap values between fields. Each field is reachable through
 * both a short getter and an Mstr-prefixed getter and setter pair.
 */
package com.nd.sdp.android.ranking.entiy;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 排行榜帮助设置
 */
public class RankingHelpConfig implements Parcelable
{
    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<RankingHelpConfig> CREATOR = new Parcelable.Creator<RankingHelpConfig>()
    {
        @Override
        public RankingHelpConfig createFromParcel(Parcel source)
        {
            return new RankingHelpConfig(source);
        }

        @Override
        public RankingHelpConfig[] newArray(int size)
        {
            return new RankingHelpConfig[size];
        }
    };

    @JsonProperty("text")
    private String mstrHelpText;            //帮助文本

    @JsonProperty("pic_url")
    private String mstrPicUrl;          //图标

    @JsonProperty("link")
    private String mstrHelpUrl;             //帮助链接

    /**
     * An int, not a boolean; stays 0 when is_show_red is absent.
     */
    @JsonProperty("is_show_red")
    private int miShowRed;                  //是否显示红点

    public String getHelpText()
    {
        return mstrHelpText;
    }

    public String getPicUrl()
    {
        return mstrPicUrl;
    }

    public String getHelpUrl()
    {
        return mstrHelpUrl;
    }

    public int getShowRed()
    {
        return miShowRed;
    }

    public RankingHelpConfig()
    {
        super();
    }

    /**
     * Reads in the exact order writeToParcel writes: help text, picture, link, then the red-dot
     * flag.
     */
    private RankingHelpConfig(Parcel parcel)
    {
        mstrHelpText            = parcel.readString();
        mstrPicUrl              = parcel.readString();
        mstrHelpUrl             = parcel.readString();
        miShowRed               = parcel.readInt();
    }

    @Override
    public int describeContents()
    {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order must match the private Parcel constructor.
        dest.writeString(mstrHelpText);
        dest.writeString(mstrPicUrl);
        dest.writeString(mstrHelpUrl);
        dest.writeInt(miShowRed);
    }

    public String getMstrHelpText() {
        return mstrHelpText;
    }

    public void setMstrHelpText(String mstrHelpText) {
        this.mstrHelpText = mstrHelpText;
    }

    public String getMstrPicUrl() {
        return mstrPicUrl;
    }

    public void setMstrPicUrl(String mstrPicUrl) {
        this.mstrPicUrl = mstrPicUrl;
    }

    public String getMstrHelpUrl() {
        return mstrHelpUrl;
    }

    public void setMstrHelpUrl(String mstrHelpUrl) {
        this.mstrHelpUrl = mstrHelpUrl;
    }

    public int getMiShowRed() {
        return miShowRed;
    }

    public void setMiShowRed(int miShowRed) {
        this.miShowRed = miShowRed;
    }
}
