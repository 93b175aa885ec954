/*
 * Carries a platform code, a nested LoginDetail and a point id between processes as an Android
 * Parcelable. writeToParcel emits the int, then the nested parcelable, then the long. The Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. A Parcel holds
 * values by position, not by name, so the two methods must always change together.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class LoginDetailItem implements Parcelable {
    private int mPlatform;
    private LoginDetail mLoginDetail;
    private long mPointId;

    public long getPointId() {
        return mPointId;
    }

    public void setPointId(long pointId) {
        this.mPointId = pointId;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public void setPlatform(int platform) {
        this.mPlatform = platform;
    }

    public LoginDetail getLoginDetail() {
        return mLoginDetail;
    }

    public void setLoginDetail(LoginDetail loginDetail) {
        this.mLoginDetail = loginDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mPlatform);
        // writeParcelable records the nested object's class ahead of its data, so a null
        // LoginDetail is allowed and is read back as null.
        dest.writeParcelable(this.mLoginDetail, flags);
        dest.writeLong(this.mPointId);
    }

    public LoginDetailItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected LoginDetailItem(Parcel in) {
        this.mPlatform = in.readInt();
        // LoginDetail's class loader is passed so the nested object's class can be resolved when
        // the parcel is read in another process.
        this.mLoginDetail = (LoginDetail) in.readParcelable(LoginDetail.class.getClassLoader());
        this.mPointId = in.readLong();
    }

    public static final Creator<LoginDetailItem> CREATOR = new Creator<LoginDetailItem>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public LoginDetailItem createFromParcel(Parcel source) {
            return new LoginDetailItem(source);
        }

        @Override
        public LoginDetailItem[] newArray(int size) {
            return new LoginDetailItem[size];
        }
    };
}
