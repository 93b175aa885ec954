/*
 * ORMLite row in table flower_msg_set_t holding one preset flower message for a user, either as
 * text or as a stored file described by path, md5, duration and size. Two pairs of constants give
 * its meaning: msgType says text or voice, and type says whether it is used to ask before flowers
 * arrive or to thank after. The class is Serializable, so it can be passed as one object.
 * equalText compares message text only.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@DatabaseTable(tableName = FlowerMsgSet.TABLE_NAME)
public class FlowerMsgSet implements Serializable{

    /**类型，文字*/
    public static final int TEXT_TYPE = 0;
    /**类型，声音*/
    public static final int VOICE_TYPE = 1;
    
    /**情景：未收到鲜花时，询问鲜花的类型 */
    public static final int ASK_TYPE = 0;
    /**情景：收到鲜花时，表达谢意*/
    public static final int THANK_TYPE = 1; 
    
    /**数据库表名*/
    public static final String TABLE_NAME = "flower_msg_set_t";
    
	private static final long serialVersionUID = 5607117804420986099L;

	/**
	 * Owner uid column; uid is not part of the comparison done by equalText.
	 */
	@DatabaseField(columnName="uid")
	private long uid;
	
	/**@see FlowerMsgSet#TEXT_TYPE*/
    @DatabaseField(columnName = "msg_type")
	private int msgType;
    @DatabaseField(columnName = "msg_text")
	private String msgText;
    
    /**
     * Path, checksum, duration and size columns for the message file; the class only stores them
     * and never reads them.
     */
    @DatabaseField(columnName = "msg_path")
	private String msgPath;
    @DatabaseField(columnName = "md5")
	private String md5;
    @DatabaseField(columnName = "duration")
	private long duration;
    @DatabaseField(columnName = "size")
	private long size;
	
    /**
     * Holds the scenario, ASK_TYPE or THANK_TYPE. These values reuse 0 and 1, the same values as
     * TEXT_TYPE and VOICE_TYPE, so a wrong constant still compiles and is stored without error.
     */
    @DatabaseField(columnName = "type")
	private int type;
    
    /**
     * Maps to column update_time. The Java name keeps its spelling in getUpadateTime and
     * setUpadateTime, so renaming the field also renames those accessors.
     */
    @DatabaseField(columnName = "update_time")
    private long upadateTime;

	public FlowerMsgSet() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public String getMsgText() {
		return msgText;
	}
	public void setMsgText(String msgTxt) {
		this.msgText = msgTxt;
	}
	public String getMsgPath() {
		return msgPath;
	}
	public void setMsgPath(String msgPath) {
		this.msgPath = msgPath;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getUid() { return uid; }
	public void setUid(long uid) { this.uid = uid; }
	public long getUpadateTime() {
		return upadateTime;
	}
	public void setUpadateTime(long upadateTime) {
		this.upadateTime = upadateTime;
	}
	
	/**
	 * Returns true only when the argument is non-null, its text is non-null and equals this text.
	 * For example, "hi" vs "hi" gives true, and both texts null gives false. Type, voice fields,
	 * uid and time are ignored.
	 */
	public boolean equalText(FlowerMsgSet msgSet){
		if(msgSet !=null && msgSet.getMsgText() != null && msgSet.getMsgText().equals(this.msgText)){
			return true;
		}
		return false;
	}
	
	
}
