/*
 * Holds the newest version found by an upgrade check: version code, name and history text, the
 * beta and force flags, and a full package plus an optional incremental package. The package
 * setters and getters each build a new PackageInfo from the one given, so callers never hold the
 * stored instances. isObjectValid and hasIncrementalInfo tell callers whether the data is usable
 * and whether an incremental package can be chosen. Instances travel as a Parcelable, and
 * writeToParcel and the private Parcel constructor share one field order.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 升级信息封装类
 */
public class UpgradeInfo implements VerifyObject, Parcelable {
    private int mNewestVersionCode;
    private String mNewestVersionName;
    private String mNewestVersionHistory;
    /**
     * Defaults to true, so a new instance counts as beta until setBetaFlag or a parcel sets it
     * otherwise.
     */
    private boolean mIsBeta = true;
    private boolean mIsForce = false;
    private PackageInfo mFullPackageInfo;
    private PackageInfo mIncrementalPackageInfo;

    public UpgradeInfo() {
        // never true at run time; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: an int, two strings, two flag
     * bytes, then the full and incremental packages. Changing one side without the other shifts
     * every later field. Any non-zero flag byte reads back as true.
     */
    private UpgradeInfo(Parcel in) {
        mNewestVersionCode = in.readInt();
        mNewestVersionName = in.readString();
        mNewestVersionHistory = in.readString();
        mIsBeta = in.readByte() != 0;
        mIsForce = in.readByte() != 0;
        // The PackageInfo class loader lets the nested Parcelable be resolved, and a package
        // written as null reads back as null.
        mFullPackageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        mIncrementalPackageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
    }

    /**
     * A null source keeps the defaults (code 0, beta true, force false), which fail isObjectValid.
     * Packages are taken through the getters, so non-null ones are stored as new instances.
     */
    public UpgradeInfo(UpgradeInfo upgradeInfo){
        if(upgradeInfo != null){
            mNewestVersionCode = upgradeInfo.getNewestVersionCode();
            mNewestVersionName = upgradeInfo.getNewestVersionName();
            mNewestVersionHistory = upgradeInfo.getNewestVersionHistory();
            mIsBeta = upgradeInfo.isBeta();
            mIsForce = upgradeInfo.isForce();
            mFullPackageInfo = upgradeInfo.getFullPackageInfo();
            mIncrementalPackageInfo = upgradeInfo.getIncrementalPackageInfo();
        }
    }

    public void setNewestVersionCode(int versionCode) {
        mNewestVersionCode = versionCode;
    }
    public int getNewestVersionCode() {
        return mNewestVersionCode;
    }

    public void setNewestVersionName(String versionName) {
        mNewestVersionName = versionName;
    }
    public String getNewestVersionName() {
        return mNewestVersionName;
    }

    public void setNewestVersionHistory(String history) {
        mNewestVersionHistory = history;
    }
    public String getNewestVersionHistory() {
        return mNewestVersionHistory;
    }

    public void setBetaFlag(boolean isBeta) {
        mIsBeta = isBeta;
    }
    public boolean isBeta() {
        return mIsBeta;
    }

    public void setForceFlag(boolean isForce) {
        mIsForce = isForce;
    }
    public boolean isForce() {
        return mIsForce;
    }

    public void setFullPackageInfo(PackageInfo packageInfo) {
        mFullPackageInfo = new PackageInfo(packageInfo);
    }
    public PackageInfo getFullPackageInfo() {
        return getPackageInfo(mFullPackageInfo);
    }

    public void setIncrementalPackageInfo(PackageInfo packageInfo) {
        mIncrementalPackageInfo = new PackageInfo(packageInfo);
    }
    public PackageInfo getIncrementalPackageInfo() {
        return getPackageInfo(mIncrementalPackageInfo);
    }

    /**
     * Null stays null; otherwise the caller gets a new PackageInfo built from the stored one.
     */
    private PackageInfo getPackageInfo(PackageInfo packageInfo) {
        return (packageInfo == null) ? null : new PackageInfo(packageInfo);
    }

    /**
     * True only when an incremental package is present and passes its own validity check.
     */
    public boolean hasIncrementalInfo() {
        return ((mIncrementalPackageInfo != null) && mIncrementalPackageInfo.isObjectValid());
    }

    @Override
    public boolean isObjectValid() {
        // Example: code 3, a non-empty name, a full package with a valid URL and no incremental
        // package gives true. The same data with code 0 gives false. An incremental package that
        // is present but invalid also gives false.
        if ((mNewestVersionCode >= 1) && !TextUtils.isEmpty(mNewestVersionName) &&
                (mFullPackageInfo != null) && mFullPackageInfo.isPackageUrlValid() &&
                ((mIncrementalPackageInfo == null) || mIncrementalPackageInfo.isObjectValid())) {
            return true;
        }

        return false;
    }

    public static final Parcelable.Creator<UpgradeInfo> CREATOR = new Parcelable.Creator<UpgradeInfo>() {
        {
            // never true at run time; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public UpgradeInfo createFromParcel(Parcel in) {
            return new UpgradeInfo(in);
        }

        @Override
        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor, and flags pass through to the
        // nested package Parcelables.
        dest.writeInt(mNewestVersionCode);
        dest.writeString(mNewestVersionName);
        dest.writeString(mNewestVersionHistory);
        dest.writeByte((byte)(mIsBeta ? 1 : 0));
        dest.writeByte((byte)(mIsForce ? 1 : 0));
        dest.writeParcelable(mFullPackageInfo, flags);
        dest.writeParcelable(mIncrementalPackageInfo, flags);
    }
}
