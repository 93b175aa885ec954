/*
 * Holds the request body for sending flowers: platform, addition, accept_language and a list of
 * uid/amount items, each bound to a JSON key by Jackson annotations. The class is also Parcelable,
 * so it can travel between Android components. writeToParcel and the Parcel constructor form a
 * pair that must read and write the same values in the same order. The rebate amount and each
 * item's last time carry no @JsonProperty name.
 */
package com.nd.android.backpacksystem.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SendFlowerPostData implements Parcelable {
    @JsonProperty(value = "platform")
    private String mPlatFrom;
    @JsonProperty(value = "addition")
    private String mAddition;
    @JsonProperty(value = "accept_language")
    private String mLanguage;
    @JsonProperty(value = "items")
    private List<SendFlowerPostDataItem> mItems;

    @JsonIgnoreProperties
    private int mRebateFlowerAmount;

    public SendFlowerPostData() {
    }


    public String getPlatFrom() {
        return mPlatFrom;
    }

    public void setPlatFrom(String pPlatFrom) {
        mPlatFrom = pPlatFrom;
    }

    public String getAddition() {
        return mAddition;
    }

    public void setAddition(String pAddition) {
        mAddition = pAddition;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String pLanguage) {
        mLanguage = pLanguage;
    }

    public List<SendFlowerPostDataItem> getItems() {
        return mItems;
    }

    public void setItems(List<SendFlowerPostDataItem> pItems) {
        mItems = pItems;
    }

    /**
     * Rebuilds an instance through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<SendFlowerPostData> CREATOR = new Creator<SendFlowerPostData>() {
        @Override
        public SendFlowerPostData createFromParcel(Parcel in) {
            return new SendFlowerPostData(in);
        }

        @Override
        public SendFlowerPostData[] newArray(int size) {
            return new SendFlowerPostData[size];
        }
    };

    /**
     * One recipient entry, a uid and an amount sent as "uid" and "amount". It is not Parcelable,
     * so it takes no part in the parcel form of the outer object.
     */
    public static class SendFlowerPostDataItem {
        @JsonProperty(value = "uid")
        private String mUid;
        @JsonProperty(value = "amount")
        private int mAmount;
        @JsonIgnoreProperties
        private long mLastTime;

        public SendFlowerPostDataItem() {
        }

        public String getUid() {
            return mUid;
        }

        public void setUid(String pUid) {
            mUid = pUid;
        }

        public int getAmount() {
            return mAmount;
        }

        public void setAmount(int pAmount) {
            mAmount = pAmount;
        }

        public long getLastTime() {
            return mLastTime;
        }

        public void setLastTime(long pLastTime) {
            mLastTime = pLastTime;
        }
    }

    public int getRebateFlowerAmount() {
        return mRebateFlowerAmount;
    }

    public void setRebateFlowerAmount(int pRebateFlowerAmount) {
        mRebateFlowerAmount = pRebateFlowerAmount;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel form carries only these four values, three strings and then the rebate amount, so
     * items stays null in a copy rebuilt from it.
     */
    @Override
    public void writeToParcel(Parcel pParcel, int pI) {
        pParcel.writeString(mPlatFrom);
        pParcel.writeString(mAddition);
        pParcel.writeString(mLanguage);
        pParcel.writeInt(mRebateFlowerAmount);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping any two reads would shift values
     * into the wrong fields.
     */
    protected SendFlowerPostData(Parcel in) {
        mPlatFrom = in.readString();
        mAddition = in.readString();
        mLanguage = in.readString();
        mRebateFlowerAmount = in.readInt();
    }
}
