package com.nd.android.u.tast.lottery.dataStructure;

import com.nd.android.u.tast.lottery.util.JsonUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 抽奖历史数据结构
 */
public class LotUserData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * ID
     */
    private long id;
    private long prize_id;
    private long cate_id;
    private String prize_name;
    private String short_name;
    private String imageId;

    private String headImg;

    /**
     * 获取设置headImg
     * 
     * @return headImg
     */
    public String getHeadImg() {
        return headImg;
    }

    /**
     * 设置
     * 
     * @param headImg 要设置的 headImg
     */
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    private String depart;

    /**
     * 获取设置depart
     * 
     * @return depart
     */
    public String getDepart() {
        return depart;
    }

    /**
     * 设置
     * 
     * @param depart 要设置的 depart
     */
    public void setDepart(String depart) {
        this.depart = depart;
    }

    /**
     * 获取设置_id
     * 
     * @return _id
     */
    public long getId() {
        return id;
    }

    /**
     * 设置
     * 
     * @param _id 要设置的 _id
     */
    public void setId(long _id) {
        this.id = _id;
    }

    /**
     * 获取ID
     * 
     * @return ID
     */
    public long getUid() {
        return uid;
    }

    /**
     * 设置ID
     * 
     * @param _uid
     */
    public void setUid(long _uid) {
        this.uid = _uid;
    }

    private long uid;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String userName) {
        this.user_name = userName;
    }

    private String user_name;

    /**
     * 获取设置rank
     * 
     * @return rank
     */
    public int getRank() {
        return rank;
    }

    /**
     * 设置
     * 
     * @param _rank 要设置的 rank
     */
    public void setRank(int _rank) {
        this.rank = _rank;
    }

    private int rank;

    /**
     * 获取设置prize_name
     * 
     * @return prize_name
     */
    public String getPrize_name() {
        return prize_name;
    }

    /**
     * 设置
     * 
     * @param prizeName 要设置的 prize_name
     */
    public void setPrize_name(String prizeName) {
        this.prize_name = prizeName;
    }

    /**
     * 获取设置create_dt
     * 
     * @return create_dt
     */
    public String getCreate_dt() {
        return create_dt;
    }

    /**
     * 设置
     * 
     * @param createDt 要设置的 create_dt
     */
    public void setCreate_dt(String createDt) {
        this.create_dt = createDt;
    }

    private String create_dt;

    /**
     * 获取设置short_name
     * 
     * @return short_name
     */
    public String getShort_name() {
        return short_name;
    }

    /**
     * 设置
     * 
     * @param shortName 要设置的 short_name
     */
    public void setShort_name(String shortName) {
        this.short_name = shortName;
    }

    /**
     * 获取设置prize_id
     * 
     * @return prize_id
     */
    public long getPrize_id() {
        return prize_id;
    }

    /**
     * 设置
     * 
     * @param prizeId 要设置的 prize_id
     */
    public void setPrize_id(long prizeId) {
        this.prize_id = prizeId;
    }

    /**
     * 获取设置cate_id
     * 
     * @return cate_id
     */
    public long getCate_id() {
        return cate_id;
    }

    /**
     * 设置
     * 
     * @param cateId 要设置的 cate_id
     */
    public void setCate_id(long cateId) {
        this.cate_id = cateId;
    }

    /**
     * 获取设置flag
     * 
     * @return flag
     */
    public int getFlag() {
        return flag;
    }

    /**
     * 设置
     * 
     * @param _flag 要设置的 flag
     */
    public void setFlag(int _flag) {
        this.flag = _flag;
    }

    private int flag;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int code) {
        errorcode = code;
    }

    /**
     * flag 评论
     */
    public String getComment() {
        return comment;
    }

    /**
     * flag 评论
     * 
     * @param comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageid) {
        this.imageId = imageid;
    }

    private int errorcode;
    private String comment;

    /**
     * Only this constructor sets depart to an empty string; the JSON one leaves it null.
     */
    public LotUserData() {
        id = 0;
        uid = 0;
        prize_id = 0;
        cate_id = 0;
        depart = "";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Missing keys become 0 or empty, per JsonUtil names; depart, headImg, imageId, errorcode and
     * comment are not read.
     */
    public LotUserData(JSONObject jsonobj) {
        initLotUser(jsonobj);
    }

    public void initLotUser(JSONObject jsonobj) {
        id = JsonUtil.getLongOrZero(jsonobj, "id");
        uid = JsonUtil.getLongOrZero(jsonobj, "uid");
        user_name = JsonUtil.getStringOrEmpty(jsonobj, "user_name");
        rank = JsonUtil.getIntOrZero(jsonobj, "rank");
        prize_name = JsonUtil.getStringOrEmpty(jsonobj, "prize_name");
        short_name = JsonUtil.getStringOrEmpty(jsonobj, "short_name");
        long time = JsonUtil.getLongOrZero(jsonobj, "create_dt");
        // create_dt is in seconds, so it is multiplied by 1000 for Date; 86400 gives 01-02 in UTC.
        // When zero or absent, the old value is kept, which is null on a new object.
        if (time > 0) {
            // Only month and day are kept, in the device time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            Date timedate = new Date(time * 1000);
            create_dt = sdf.format(timedate);
        }
        prize_id = JsonUtil.getLongOrZero(jsonobj, "prize_id");
        cate_id = JsonUtil.getLongOrZero(jsonobj, "cate_id");
        flag = JsonUtil.getIntOrZero(jsonobj, "flag");
    }
}
