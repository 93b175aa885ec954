/*
 * Parcelable pairing a user id with a mobile number and a check flag. Only uid and mobile are
 * written to the parcel. On read, the creator sets isCheck from the mobile string alone, so the
 * flag after unparcelling does not depend on the sender's value.
 */
package com.nd.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.smartcan.commons.util.language.StringUtils;

public class PhoneNumber implements Parcelable {
	public String uid;
	public String mobile;
	public boolean isCheck;

	public PhoneNumber() {
	}

	public void PhoneNumber() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uid);
		dest.writeString(this.mobile);
	}

	public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {

		@Override
		public PhoneNumber createFromParcel(Parcel in) {
			PhoneNumber model = new PhoneNumber();
			model.uid = in.readString();
			model.mobile = in.readString();
			// isCheck becomes true only when StringUtils.isEmpty is false for the mobile;
			// otherwise it keeps its default of false.
			if (!StringUtils.isEmpty(model.mobile)) {
				model.isCheck = true;
			}
			return model;
		}

		@Override
		public PhoneNumber[] newArray(int size) {
			return new PhoneNumber[size];
		}
	};
	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}
}
