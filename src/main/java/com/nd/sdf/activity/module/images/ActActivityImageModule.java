/*
 * Image record of an activity that Jackson reads from JSON and Android passes as a Parcelable.
 * image_id, uid, activity_id and created_at come from JSON, while dataState, progress and filePath
 * hold local upload details set by callers. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.nd.sdf.activity.module.images;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActActivityImageModule implements Parcelable{
	
	/**
	 * Upload states kept in dataState; the values only need to differ from one another.
	 */
	public static final int DATA_STATE_UPLOADING = 0x111;
	public static final int DATA_STATE_WAITING = 0x112;
	public static final int DATA_STATE_UPLOADED = 0x113;
	
	@JsonProperty("image_id")
	private String image_id;
	@JsonProperty("uid")
	private String uid;
	@JsonProperty("activity_id")
	private String activity_id;
	@JsonProperty("created_at")
	private Date created_at;
	/**
	 * A new object counts as uploaded unless a caller changes dataState.
	 */
	private int dataState = DATA_STATE_UPLOADED;
	private int progress = 0;
	private String filePath = "";

	@JsonProperty("image_id")
	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	@JsonProperty("image_id")
	public String getImage_id() {
		return image_id;
	}

	@JsonProperty("uid")
	public void setUid(String uid) {
		this.uid = uid;
	}

	@JsonProperty("uid")
	public String getUid() {
		return uid;
	}

	@JsonProperty("activity_id")
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	@JsonProperty("activity_id")
	public String getActivity_id() {
		return activity_id;
	}

	/**
	 * A null date is ignored and leaves any earlier value in place; a non-null date is copied, so
	 * later changes to the caller's Date do not reach this object.
	 */
	@JsonProperty("created_at")
	public void setCreated_at(Date created_at) {
		if(null != created_at) {
			this.created_at = new Date(created_at.getTime());
		}
	}

	/**
	 * Returns a copy, or null when unset, so callers cannot change the stored date through the
	 * result.
	 */
	@JsonProperty("created_at")
	public Date getCreated_at() {
		return null == created_at ? null : new Date(created_at.getTime());
	}
	
	public ActActivityImageModule() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static final Parcelable.Creator<ActActivityImageModule> CREATOR = new Creator<ActActivityImageModule>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public ActActivityImageModule[] newArray(int size) {
			return new ActActivityImageModule[size];
		}

		@Override
		public ActActivityImageModule createFromParcel(Parcel source) {
			return new ActActivityImageModule(source);
		}
	};
	
	/**
	 * Reads three strings, the date as a Serializable, dataState, then filePath, matching
	 * writeToParcel. progress is not in the parcel, so a rebuilt object starts at 0.
	 */
	public ActActivityImageModule(Parcel in) {
		this.image_id = in.readString();
		this.uid = in.readString();
		this.activity_id = in.readString();
		// A null date written by writeSerializable comes back as null, so an unset date survives
		// the round trip.
		this.created_at = (Date) in.readSerializable();
		this.dataState = in.readInt();
		this.filePath = in.readString();
	}
	
	public int getDataState() {
		return dataState;
	}

	public void setDataState(int dataState) {
		this.dataState = dataState;
	}
	
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(image_id);
		dest.writeString(uid);
		dest.writeString(activity_id);
		dest.writeSerializable(created_at);
		dest.writeInt(dataState);
		dest.writeString(filePath);
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * True only when the three ids and filePath are null or empty and created_at is null.
	 * dataState and progress are not checked, so a freshly constructed object, with null ids and
	 * filePath "", returns true.
	 */
	public boolean isEmptyData() {
		return TextUtils.isEmpty(image_id) && TextUtils.isEmpty(uid)
				&& TextUtils.isEmpty(activity_id) && null == created_at
				&& TextUtils.isEmpty(filePath);
	}
}
