/*
 * Describes one upgrade package by its URL, MD5 and size in bytes. It can be copied and checked,
 * and passed between Android components as a Parcelable.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 升级包信息
 */
public class PackageInfo implements VerifyObject, Parcelable {

	private String mPackageUrl; // 升级包地址
	private String mPackageMd5; // 升级包MD5值
	private int mPackageSize; // 升级包文件大小，单位字节

	public PackageInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setPackageUrl(String packageUrl) {
		mPackageUrl = packageUrl;
	}

	public String getPackageUrl() {
		return mPackageUrl;
	}

	public void setPackageMd5(String packageMd5) {
		mPackageMd5 = packageMd5;
	}

	public String getPackageMd5() {
		return mPackageMd5;
	}

	public void setPackageSize(int packageSize) {
		mPackageSize = packageSize;
	}

	public int getPackageSize() {
		return mPackageSize;
	}

	@Override
	public boolean isObjectValid() {
		// A package needs a URL, an MD5 and a size of at least 1 byte; isPackageUrlValid checks
		// the URL alone.
		return !TextUtils.isEmpty(mPackageUrl)
				&& !TextUtils.isEmpty(mPackageMd5)
				&& mPackageSize >= 1;
	}
	
	public boolean isPackageUrlValid() {
		return !TextUtils.isEmpty(mPackageUrl);
	}

	public static final Parcelable.Creator<PackageInfo> CREATOR = new Parcelable.Creator<PackageInfo>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public PackageInfo createFromParcel(Parcel in) {
			return new PackageInfo(in);
		}

		@Override
		public PackageInfo[] newArray(int size) {
			return new PackageInfo[size];
		}
	};

	/**
	 * Fields are read in the same order that writeToParcel writes them: URL, MD5, then size.
	 * Changing one order without the other mixes up the fields.
	 */
	private PackageInfo(Parcel in) {
		mPackageUrl = in.readString();
		mPackageMd5 = in.readString();
		mPackageSize = in.readInt();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written to the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPackageUrl);
		dest.writeString(mPackageMd5);
        dest.writeInt(mPackageSize);
	}

	/**
	 * 创建一个新的升级包信息的实例，配置和指定对象一样
	 * 
	 * @param original 指定的实例
	 */
	public PackageInfo(PackageInfo original) {
		// A null original leaves the fields as null, null and 0, so the copy fails isObjectValid.
		if (original != null) {
			mPackageUrl = original.getPackageUrl();
			mPackageMd5 = original.getPackageMd5();
			mPackageSize = original.getPackageSize();
		}
	}
}
