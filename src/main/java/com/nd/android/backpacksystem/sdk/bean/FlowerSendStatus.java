/*
 * ORMLite row in table flower_send_status recording that one uid sent to another and at what time.
 * isSend reports whether that time falls on today's calendar date.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

@DatabaseTable(tableName = FlowerSendStatus.TABLE_NAME)
public class FlowerSendStatus implements Serializable{
	private static final long serialVersionUID = 5607117804420986003L;
	
	/**数据库表名*/
    public static final String TABLE_NAME = "flower_send_status";
    @DatabaseField(columnName = "from_uid")
    private long fromUid;
    @DatabaseField(columnName = "to_uid")
    private long toUid;
    /**
     * Send time in epoch milliseconds; isSend reads it as a date.
     */
    @DatabaseField(columnName = "to_time")
    private long toTime;

	public FlowerSendStatus() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getFromUid() {
		return fromUid;
	}
	public void setFromUid(long fromUid) {
		this.fromUid = fromUid;
	}
	public long getToUid() {
		return toUid;
	}
	public void setToUid(long toUid) {
		this.toUid = toUid;
	}
	public long getToTime() {
		return toTime;
	}
	public void setToTime(long toTime) {
		this.toTime = toTime;
	}
	
	/**
	 * Formats both now and toTime as yyyy-MM-dd in the default locale and time zone, then compares
	 * the strings. DateFormat.format accepts the long as a Number of milliseconds. For example, a
	 * send at 23:59 yesterday and a check at 00:01 today give different dates, so the result is
	 * false.
	 */
	public boolean isSend(){
		long curTime = System.currentTimeMillis();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String curTimeStr = sdf.format(curTime);
		String sendTimeStr = sdf.format(this.toTime);
		
		if(curTimeStr.equals(sendTimeStr)){
			return true;
		}
		return false;
	}
	
}
