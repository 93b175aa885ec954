/*
 * Describes one sub-tab under a top-level tab: its name, the tag code sent with requests, an
 * optional help config, a style type, whether the viewer's own rank is shown, and a
 * current-selection flag that no JSON key supplies. It implements Parcelable so a tag can travel
 * in a Bundle or Intent. writeToParcel and the private Parcel constructor must keep the same field
 * order.
 */
package com.nd.sdp.android.ranking.entiy;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排行榜二次Tab数据实体
 */

public class RankingTitleTabTag implements Parcelable {
    @JsonProperty("tag_name")
    private String mstrTagName;                  //子tab展示的标题
    @JsonProperty("tag_code")
    private String mstrTagCode;                  //子tab标识的code,请求需要
    @JsonProperty("help_config")
    private RankingHelpConfig mHelpConfig;       //帮助信息,如果为空,该tab下没有"?"按钮
    @JsonProperty("style_type")
    private int miStyleType;                     //1图文,2纯图片,3纯文字
    @JsonProperty("show_myrank")
    private boolean mbShowMyRank;                //是否显示自己的排名
    /**
     * No JsonProperty key names it, so it starts false unless setIsCurrent or setMbCurrent sets
     * it; it is still written to and read from the parcel.
     */
    private boolean mbCurrent;                   //当前选中项

    public void setIsCurrent(boolean bCurrent) {
        mbCurrent = bCurrent;
    }

    public boolean getIsCurrent() {
        return mbCurrent;
    }

    public String getTagName() {
        return mstrTagName;
    }

    public String getTagCode() {
        return mstrTagCode;
    }

    public RankingHelpConfig getHelpConfig() {
        return mHelpConfig;
    }

    public int getStyleType() {
        return miStyleType;
    }

    public RankingTitleTabTag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Android calls CREATOR to rebuild tags from a parcel; newArray allocates an array of nulls of
     * the given size.
     */
    public static final Creator<RankingTitleTabTag> CREATOR = new Creator<RankingTitleTabTag>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RankingTitleTabTag createFromParcel(final Parcel in) {
            return new RankingTitleTabTag(in);
        }

        @Override
        public RankingTitleTabTag[] newArray(final int size) {
            return new RankingTitleTabTag[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes: name, code, help config, style type,
     * show-my-rank, current. Moving or adding a field on one side only shifts every later read.
     */
    private RankingTitleTabTag(final Parcel in) {
        mstrTagName = in.readString();
        mstrTagCode = in.readString();
        // Uses RankingHelpConfig's class loader to find the nested parcelable; a null help config
        // comes back as null.
        mHelpConfig = in.readParcelable(RankingHelpConfig.class.getClassLoader());
        miStyleType = in.readInt();
        // Booleans travel as ints: writeToParcel writes 1 or 0, and any nonzero value reads back
        // as true.
        if (in.readInt() == 0) {
            mbShowMyRank = false;
        } else {
            mbShowMyRank = true;
        }
        if (in.readInt() == 0) {
            mbCurrent = false;
        } else {
            mbCurrent = true;
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mstrTagName);
        dest.writeString(mstrTagCode);
        dest.writeParcelable(mHelpConfig, flags);
        dest.writeInt(miStyleType);
        dest.writeInt(mbShowMyRank ? 1 : 0);
        dest.writeInt(mbCurrent ? 1 : 0);
    }

    public String getMstrTagName() {
        return mstrTagName;
    }

    public void setMstrTagName(String mstrTagName) {
        this.mstrTagName = mstrTagName;
    }

    public String getMstrTagCode() {
        return mstrTagCode;
    }

    public void setMstrTagCode(String mstrTagCode) {
        this.mstrTagCode = mstrTagCode;
    }

    public RankingHelpConfig getmHelpConfig() {
        return mHelpConfig;
    }

    public void setmHelpConfig(RankingHelpConfig mHelpConfig) {
        this.mHelpConfig = mHelpConfig;
    }

    public int getMiStyleType() {
        return miStyleType;
    }

    public void setMiStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }

    public boolean isMbShowMyRank() {
        return mbShowMyRank;
    }

    public void setMbShowMyRank(boolean mbShowMyRank) {
        this.mbShowMyRank = mbShowMyRank;
    }

    public boolean isMbCurrent() {
        return mbCurrent;
    }

    public void setMbCurrent(boolean mbCurrent) {
        this.mbCurrent = mbCurrent;
    }
}
