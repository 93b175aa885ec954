/*
 * Plain mutable bean for one lottery draw entry: the user id and name, the prize id, name and
 * status, a rank, a creation time, a flag, a comment and an image id. The accessors only read and
 * write fields and run no checks. The numeric ids id, uid and prize_id start at 0 until a setter
 * runs. Getters on unset String fields return null.
 */
package com.nd.android.u.tast.lottery.bean;

import com.nd.sdp.imapp.fix.Hack;

public class Raffles {
    public Raffles(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private long id = 0;
    private String user_name;
    private long uid = 0;
    /**
     * Reached through getPrize_status and setPrize_status, not through accessors named after the
     * field.
     */
    private int status;
    private long prize_id = 0;
    private String prize_name;
    private int rank;
    /**
     * Stored as a plain string; no date parsing or formatting happens in this class.
     */
    private String create_dt;
    private int flag;
    private String comment;
    private String imageId;

    
    public String getImageId() {
        return imageId;
    }
    public void setImageId(String imageid) {
        this.imageId = imageid;
    }
    public long getId() {
        return id;
    }
    public void setId(long lId) {
        this.id = lId;
    }
    public String getUserName() {
        return user_name;
    }
    public void setUserName(String userName) {
        this.user_name = userName;
    }
    /**
     * Reads the uid field; callers use getUId and setUId to reach it.
     */
    public long getUId() {
        return uid;
    }
    public void setUId(long uId) {
        this.uid = uId;
    }
    public int getPrize_status() {
        return status;
    }
    public void setPrize_status(int prizeStatus) {
        this.status = prizeStatus;
    }
    public long getPrize_id() {
        return prize_id;
    }
    public void setPrize_id(long prizeId) {
        prize_id = prizeId;
    }
    public String getPrize_name() {
        return prize_name;
    }
    public void setPrize_name(String prizeName) {
        prize_name = prizeName;
    }
    public int getRank() {
        return rank;
    }
    public void setRank(int iRank) {
        this.rank = iRank;
    }
    public String getCreate_dt() {
        return create_dt;
    }
    public void setCreate_dt(String createDt) {
        create_dt = createDt;
    }
    public int getFlag() {
        return flag;
    }
    public void setFlag(int iFlag) {
        this.flag = iFlag;
    }
    public String getComment() {
        return comment;
    }
    public void setComment(String _comment) {
        this.comment = _comment;
    }   
}
