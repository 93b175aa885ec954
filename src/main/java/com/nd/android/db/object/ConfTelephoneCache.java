/*
 * ORM entity for the ConfTelephoneCache table, holding a user id, a phone number and a call ID,
 * with the number as its id column. The DAO's queries use the column-name constants, so a column
 * rename must keep those constants in step.
 */
package com.nd.android.db.object;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "ConfTelephoneCache")
public class ConfTelephoneCache{
	
	public static final String COLUMN_USER_NUM		 = "user_num";
	public static final String COLUMN_CALL_ID 		 = "nd_call_id";
	
	@DatabaseField(columnName = "user_id")
	private String user_id;
	
	/**
	 * As the id column, user_num decides which row update() and delete() match.
	 */
	@DatabaseField(id = true, columnName = COLUMN_USER_NUM)
	private String user_num;
	
	@DatabaseField(columnName = COLUMN_CALL_ID)
	private String nd_call_id;
	
	/**
	 * ORMLite uses this no-argument constructor to build objects from query results.
	 */
	public ConfTelephoneCache(){	
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ConfTelephoneCache(String uid, String num, String callid){
		this.user_id = uid;
		this.user_num = num;
		this.nd_call_id = callid;
	}
	
	public String getUserNum(){
		return this.user_num;
	}
	
	public String getUserId(){
		return this.user_id;
	}
	
	public String getNdCallId(){
		return this.nd_call_id;
	}
	
	/**
	 * True only for a non-null, non-empty number, so an empty string counts as invalid.
	 */
	public boolean isVaild(){
		if(this.user_num!=null && this.user_num.length() > 0)
			return true;
		return false;
	}
}
