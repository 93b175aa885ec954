/*
 * Serializable filter settings for a flower ranking: unit and department ids, a display name for
 * the chosen organization, and gender and time choices whose ALL value is 0. isDefault tells
 * whether the department, gender and time choices are still at their starting values.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class RankFilterInfo implements Serializable{
	private static final long serialVersionUID = 5233156540343771586L;
	
	private int unitid;
	private int departid;
	/**
	 * Starts non-null, so it can be read without a null check until a setter stores null.
	 */
	private String orgSelectName = "";
	/**
	 * Gender and time start at their ALL constants, so a new filter, with departid 0, reports
	 * isDefault true.
	 */
	private int genderSelect = Gender.ALL;
	private int timeSelect = TimeCondition.ALL;

	public RankFilterInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getUnitid() {
		return unitid;
	}
	public void setUnitid(int unitid) {
		this.unitid = unitid;
	}
	public int getDepartid() {
		return departid;
	}
	public void setDepartid(int departid) {
		this.departid = departid;
	}
	public String getOrgSelectName() {
		return orgSelectName;
	}
	public void setOrgSelectName(String orgSelectName) {
		this.orgSelectName = orgSelectName;
	}
	public int getGenderSelect() {
		return genderSelect;
	}
	public void setGenderSelect(int genderSelect) {
		this.genderSelect = genderSelect;
	}
	public int getTimeSelect() {
		return timeSelect;
	}
	public void setTimeSelect(int timeSelect) {
		this.timeSelect = timeSelect;
	}
	
	/**
	 * Returns true only when departid is 0 and both gender and time are ALL. unitid and
	 * orgSelectName are not checked, so a filter with only a unit set still returns true. For
	 * example, departid 3 gives false, and timeSelect LAST_WEEK gives false.
	 */
	public boolean isDefault(){
		if(departid == 0 && genderSelect == Gender.ALL&&timeSelect == TimeCondition.ALL){
			return true;
		}
		return false;
		
	}
	
	/**性别类型*/
	public static class Gender {
		
		/** 全部*/
		public static final int ALL = 0;

		public Gender() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**时间条件*/
	public static class TimeCondition {
		
		/**
		 * Only ALL and LAST_WEEK are declared, but timeSelect accepts any int; isDefault treats
		 * every value other than ALL as non-default.
		 */
		public static final int ALL = 0;
		public static final int LAST_WEEK = 1;

		public TimeCondition() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
