package com.nd.android.sdp.im_plugin.chat_activity_skin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.android.sdp.im_plugin.chat_activity_skin.serialize.ServerTimeDeserialize;
import com.nd.android.sdp.im_plugin.chat_activity_skin.serialize.ServerTimeSerialize;

/**
 * One chat background: its picture (a content service dentry and its MD5 for Android) and the
 * period it is shown in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackgroundConfigItem {

    @JsonProperty("name")
    private String name;

    @JsonProperty("dentry_id_android")
    private String dentryIdAndroid;

    @JsonProperty("md5_android")
    private String md5Android;

    @JsonProperty("begin_date")
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private Long beginDate = 0L;

    @JsonProperty("end_date")
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private Long endDate = 0L;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDentryIdAndroid() {
        return dentryIdAndroid;
    }

    public void setDentryIdAndroid(String dentryIdAndroid) {
        this.dentryIdAndroid = dentryIdAndroid;
    }

    public String getMd5Android() {
        return md5Android;
    }

    public void setMd5Android(String md5Android) {
        this.md5Android = md5Android;
    }

    public long getBeginDate() {
        return beginDate == null ? 0L : beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate == null ? 0L : endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackgroundConfigItem)) {
            return false;
        }
        BackgroundConfigItem other = (BackgroundConfigItem) o;
        return eq(name, other.name) && eq(dentryIdAndroid, other.dentryIdAndroid)
                && eq(md5Android, other.md5Android) && getBeginDate() == other.getBeginDate()
                && getEndDate() == other.getEndDate();
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (dentryIdAndroid != null ? dentryIdAndroid.hashCode() : 0);
        result = 31 * result + (md5Android != null ? md5Android.hashCode() : 0);
        result = 31 * result + (int) (getBeginDate() ^ (getBeginDate() >>> 32));
        result = 31 * result + (int) (getEndDate() ^ (getEndDate() >>> 32));
        return result;
    }
}
