/*
 * Result holding an integer status and an apply id. Jackson fills it from JSON, and it travels
 * between Android components as a Parcelable, where CREATOR rebuilds each instance through the
 * Parcel constructor.
 */
package com.nd.sdf.activity.module.apply;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActResultDropOut implements Parcelable{
	
	@JsonProperty("status")
	private int status;
	@JsonProperty("apply_id")
	private String apply_id;

	/**
	 * The private accessors bind the JSON name "id" to the status field, while the field itself
	 * carries the name "status".
	 */
	@JsonProperty("id")
	private void setStatus(int id) {
		status = id;
	}

	@JsonProperty("id")
	private int getStatus() {
		return status;
	}
	
	@JsonProperty("apply_id")
	private void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}
	
	@JsonProperty("apply_id")
	private String getApply_id() {
		return apply_id;
	}
	
	public ActResultDropOut() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The instance initializer block never runs its print, since Boolean.FALSE is false.
	 */
	public static final Parcelable.Creator<ActResultDropOut> CREATOR = new Creator<ActResultDropOut>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public ActResultDropOut[] newArray(int size) {
			return new ActResultDropOut[size];
		}
		
		@Override
		public ActResultDropOut createFromParcel(Parcel source) {
			return new ActResultDropOut(source);
		}
	};

	/**
	 * Reads in the same order writeToParcel writes: status as an int, then apply_id as a string.
	 * Changing one order without the other would misread the parcel.
	 */
	public ActResultDropOut(Parcel in) {
		this.status = in.readInt();
		this.apply_id = in.readString();
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.status);
		dest.writeString(this.apply_id);
	}

}
