/*
 * Holds a reward notice made of a component URL, display text and a system name, built either from
 * a JSON string via parseJsonString or from a Parcel via CREATOR. The parcel form carries the URL
 * and then the text, and writeToParcel and the private Parcel constructor must keep that same
 * order. generateDebugInfo overwrites the URL and text with fixed sample values.
 */
package com.nd.pbl.pblcomponent.home.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class StarLifeDuplicateRewardInfo implements Parcelable {

    @JsonProperty("cmp_url")
    private String mstrCmpUrl;

    @JsonProperty("text")
    private String mstrContent;

    @JsonProperty("sysName")
    private String mstrSysName;

    public static StarLifeDuplicateRewardInfo parseJsonString( String strJson ){
        StarLifeDuplicateRewardInfo retInfo = null;

        // Null or empty input yields null rather than an empty object, so callers must null-check
        // the result.
        if( TextUtils.isEmpty( strJson ) ){
            retInfo = null;
        } else {
            // The instance exists before parsing starts, so malformed JSON still returns an
            // object, with every field left null because the JSONObject constructor throws before
            // any setter runs.
            retInfo = new StarLifeDuplicateRewardInfo();

            try {
                JSONObject jsonRewardInfo = new JSONObject( strJson );
                // optString returns an empty string for a missing key, so a valid JSON object
                // without these keys gives empty strings, not nulls.
                retInfo.setCmpUrl( jsonRewardInfo.optString( "cmp_url" ));
                retInfo.setContent( jsonRewardInfo.optString( "text" ));
                retInfo.setSysName( jsonRewardInfo.optString("sysName"));
            } catch ( JSONException jsonEx ){
                jsonEx.printStackTrace();
            }
        }

        return retInfo;
    }

    public String getCmpUrl(){
        return mstrCmpUrl;
    }

    public void setCmpUrl( String strVal ){
        mstrCmpUrl = strVal;
    }

    public String getContent(){
        return mstrContent;
    }

    public void setContent( String strVal ){
        mstrContent = strVal;
    }

    public String getSysName(){
        return mstrSysName;
    }

    public void setSysName(String strVal){
        mstrSysName = strVal;
    }

    public StarLifeDuplicateRewardInfo(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //Parcelable Section.
    private StarLifeDuplicateRewardInfo( Parcel source ){
        // Reads in the same order writeToParcel writes: URL first, then text.
        mstrCmpUrl = source.readString();
        mstrContent = source.readString();
    }

    public static final Creator<StarLifeDuplicateRewardInfo> CREATOR =
            new Creator<StarLifeDuplicateRewardInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public StarLifeDuplicateRewardInfo createFromParcel(Parcel source) {
            return new StarLifeDuplicateRewardInfo( source );
        }

        @Override
        public StarLifeDuplicateRewardInfo[] newArray(int size) {
            return new StarLifeDuplicateRewardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( mstrCmpUrl );
        dest.writeString( mstrContent );
    }

    //Debug function section.
    public void generateDebugInfo(){
        mstrCmpUrl = "cmp://com.nd.pbl.pblcomponent/reward";
        mstrContent = "您的新手任务已完成，去领取奖励吧您的新手任务已完成，去领取奖励吧！";

    }
}
