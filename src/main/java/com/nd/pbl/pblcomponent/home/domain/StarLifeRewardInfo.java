/*
 * Describes a reward popup: icon, description, header colour, type, system name and an array of
 * RewardItem entries, each with an icon, a description and a numeric value. Instances come from
 * parseJsonString, which hands each element of the items array to RewardItem.parseJsonObject, or
 * from a Parcel through CREATOR. The parcel layout is three strings, then an item count followed
 * by each item as a nested Parcelable, then the type, and the private Parcel constructor reads
 * them back in exactly that order. getHeadBgColor normalises the stored colour in place when it is
 * read.
 */
package com.nd.pbl.pblcomponent.home.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarLifeRewardInfo implements Parcelable {

    @JsonProperty("icon")
    private String mstrRewardSourceUrl;

    @JsonProperty("desc")
    private String mstrRewardDesc;

    @JsonProperty("head_color")
    private String mstrHeadBgColorInHex;

    @JsonProperty("items")
    private RewardItem[] mRewardItems;

    @JsonProperty("type")
    private String mstrRewardType;

    @JsonProperty("sysName")
    private String mstrSysName;

    /**
     * One reward line; its parcel layout is icon, description, then value as a long.
     */
    public static class RewardItem implements Parcelable {
        @JsonProperty("icon")
        private String mstrIconUrl;

        @JsonProperty("desc")
        private String mstrDesc;

        @JsonProperty("value")
        private long mlValue;

        public static RewardItem parseJsonObject( JSONObject jsonItem ){
            RewardItem retItem = null;
            if( jsonItem == null ){
                retItem = null;
            } else {
                retItem = new RewardItem();
                retItem.setItemIconUrl( jsonItem.optString( "icon" ));
                retItem.setItemDesc( jsonItem.optString("desc"));
                // optLong yields 0 when value is absent or cannot be read as a number, so a
                // missing value reads as a zero reward.
                retItem.setRewardValue( jsonItem.optLong("value"));
            }

            return retItem;
        }

        public String getItemIconUrl(){
            return mstrIconUrl;
        }

        public String getItemDesc(){
            return mstrDesc;
        }

        public long getRewardValue(){
            return mlValue;
        }

        public void setItemIconUrl( String strIconUrl ){
            mstrIconUrl = strIconUrl;
        }

        public void setItemDesc( String strItemDesc ){
            mstrDesc = strItemDesc;
        }

        public void setRewardValue( long lRewardValue ){
            mlValue = lRewardValue;
        }

        public RewardItem(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        //Parcelable Section.
        private RewardItem( Parcel source ){
            // Field order here must match writeToParcel below: icon, description, value.
            mstrIconUrl = source.readString();
            mstrDesc    = source.readString();
            mlValue     = source.readLong();
        }

        public static final Parcelable.Creator<RewardItem> CREATOR =
                new Creator<RewardItem>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public RewardItem createFromParcel(Parcel source) {
                        return new RewardItem( source );
                    }

                    @Override
                    public RewardItem[] newArray(int size) {
                        return new RewardItem[size];
                    }
                };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString( mstrIconUrl );
            dest.writeString( mstrDesc );
            dest.writeLong( mlValue );
        }
    }

    public static StarLifeRewardInfo parseJsonString( String strJson ){
        StarLifeRewardInfo retInfo = null;
        // Null or empty input returns null; otherwise an instance is returned even when parsing
        // fails part way.
        if( TextUtils.isEmpty( strJson ) ){
            retInfo = null;
        } else {
            retInfo = new StarLifeRewardInfo();

            try {
                JSONObject jsonStarLifeRewardObj = new JSONObject( strJson );
                // Missing keys become empty strings through optString, not nulls.
                retInfo.setRewardSourceUrl( jsonStarLifeRewardObj.optString( "icon" ));
                retInfo.setHeadBgColor( jsonStarLifeRewardObj.optString( "head_color" ));
                retInfo.setRewardDesc( jsonStarLifeRewardObj.optString( "desc"));
                retInfo.setRewardType( jsonStarLifeRewardObj.optString( "type"));
                retInfo.setSysName( jsonStarLifeRewardObj.optString("sysName"));


                // optJSONArray returns null when items is absent or not an array, which leaves the
                // item array null instead of empty.
                JSONArray jsonItems = jsonStarLifeRewardObj.optJSONArray( "items" );
                if( jsonItems != null ){
                    int iItemSize = jsonItems.length();
                    RewardItem[] arrItems = new RewardItem[iItemSize];

                    for( int iIndex = 0; iIndex < iItemSize; iIndex ++ ){
                        // getJSONObject throws if an element is not an object; the catch below
                        // then keeps the scalar fields already set but no items, e.g. items
                        // [{...}, 5] gives an info with its header fields filled and getItems()
                        // returning null.
                        arrItems[iIndex] = RewardItem.parseJsonObject( jsonItems.getJSONObject(iIndex) );
                    }

                    // Items are stored only after every element has parsed, so a failure mid-array
                    // never leaves a partly filled array on the object.
                    retInfo.setItems( arrItems );
                }
            } catch ( JSONException jsonEx ){
                jsonEx.printStackTrace();
            }
        }

        return retInfo;
    }

    public String getRewardSourceUrl(){
        return mstrRewardSourceUrl;
    }

    public String getHeadBgColor(){
        // A six-digit RRGGBB value gains an opaque alpha prefix: "38adff" becomes "ff38adff". The
        // field itself is rewritten, so later calls see eight characters and do not prefix again;
        // values of any other length come back unchanged.
        if( ! TextUtils.isEmpty( mstrHeadBgColorInHex ) && mstrHeadBgColorInHex.length() == 6 ){
            mstrHeadBgColorInHex = "ff" + mstrHeadBgColorInHex;
        }

        return mstrHeadBgColorInHex;
    }

    public String getRewardDesc(){
        return mstrRewardDesc;
    }

    /**
     * Returns the internal array itself, so changes a caller makes to its elements affect this
     * object.
     */
    public RewardItem[] getItems(){
        return mRewardItems;
    }

    public String getSysName(){
        return mstrSysName;
    }

    public String getRewardType(){ return mstrRewardType; }

    public void setRewardSourceUrl( String strVal ){
        mstrRewardSourceUrl = strVal;
    }

    public void setSysName(String strVal){
        mstrSysName = strVal;
    }

    public void setHeadBgColor( String strVal ){
        mstrHeadBgColorInHex = strVal;
    }

    public void setRewardDesc( String strVal ){
        mstrRewardDesc = strVal;
    }

    public void setItems( RewardItem[] rewardItems ){
        mRewardItems = rewardItems;
    }

    public void setRewardType( String strVal ){
        mstrRewardType = strVal;
    }

    public  StarLifeRewardInfo(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //Parcelable Section.
    private StarLifeRewardInfo( Parcel source ){
        mstrRewardSourceUrl = source.readString();
        mstrRewardDesc      = source.readString();
        mstrHeadBgColorInHex= source.readString();

        // Count written by writeToParcel; zero leaves the array null, so an empty array sent
        // through a Parcel comes back as null.
        int iLength = source.readInt();

        if( iLength != 0 ){
            mRewardItems = new RewardItem[iLength];
            for( int iIndex = 0; iIndex < iLength; iIndex ++ ){
                // Each item was written with writeParcelable, so it is read with RewardItem's
                // class loader to resolve the stored class name.
                mRewardItems[iIndex] = source.readParcelable( RewardItem.class.getClassLoader() );
            }
        }

        // Type is read last because writeToParcel writes it after the items.
        mstrRewardType = source.readString();
    }

    public static final Creator<StarLifeRewardInfo> CREATOR =
            new Creator<StarLifeRewardInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public StarLifeRewardInfo createFromParcel(Parcel source) {
            return new StarLifeRewardInfo( source );
        }

        @Override
        public StarLifeRewardInfo[] newArray(int size) {
            return new StarLifeRewardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( mstrRewardSourceUrl );
        dest.writeString( mstrRewardDesc );
        dest.writeString( mstrHeadBgColorInHex );

        // The count precedes the items so the reader knows how many nested parcelables follow; a
        // null array is encoded as a count of zero.
        if( mRewardItems != null ) {
            dest.writeInt(mRewardItems.length);
            for (RewardItem item : mRewardItems) {
                dest.writeParcelable(item, flags );
            }
        } else {
            dest.writeInt( 0 );
        }

        dest.writeString( mstrRewardType );
    }

    //Debug function section.
    public void generateDebugInfo(){
        // Fills every parcelled field with fixed sample data, including three items of value 1000
        // each, to exercise the layout without a server response.
        mstrRewardSourceUrl = "http://c.hiphotos.baidu.com/image/h%3D200/sign=98e42fd204d79123ffe093749d355917/0823dd54564e9258836df9349482d158cdbf4e8a.jpg";
        mstrRewardDesc = "获得评选奖励";
        // Sample colour is already in eight-digit form, so getHeadBgColor returns it unchanged.
        mstrHeadBgColorInHex = "ff38adff";
        mstrRewardType = "1";
        mRewardItems = new RewardItem[3];
        mRewardItems[0] = new RewardItem();
        mRewardItems[0].setItemIconUrl("http://c.hiphotos.baidu.com/image/h%3D200/sign=98e42fd204d79123ffe093749d355917/0823dd54564e9258836df9349482d158cdbf4e8a.jpg");
        mRewardItems[0].setItemDesc("金币");
        mRewardItems[0].setRewardValue( 1000 );

        mRewardItems[1] = new RewardItem();
        mRewardItems[1].setItemIconUrl("http://c.hiphotos.baidu.com/image/h%3D200/sign=98e42fd204d79123ffe093749d355917/0823dd54564e9258836df9349482d158cdbf4e8a.jpg");
        mRewardItems[1].setItemDesc("经验");
        mRewardItems[1].setRewardValue( 1000 );

        mRewardItems[2] = new RewardItem();
        mRewardItems[2].setItemIconUrl("http://c.hiphotos.baidu.com/image/h%3D200/sign=98e42fd204d79123ffe093749d355917/0823dd54564e9258836df9349482d158cdbf4e8a.jpg");
        mRewardItems[2].setItemDesc("鲜花");
        mRewardItems[2].setRewardValue( 1000 );
    }
}
