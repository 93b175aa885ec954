/*
 * Holds up to two LotUserData entries, each filled from JSON or set directly. The init methods
 * create an entry on first use and then refill the same object through LotUserData.initLotUser. An
 * object passed to a setter is therefore changed in place by a later init call. The getters return
 * null until an entry is initialised or set.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 创建获奖人数据（2人）
 */
public class LotUsersData implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private LotUserData lotUser1 = null;

    public LotUsersData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化第一个用户数据
     * 
     * @param jsonobj JSON数据
     */
    public void initLotUser1(JSONObject jsonobj) {
        // On reuse, any fields that initLotUser does not write keep their earlier values. These
        // include depart, headImg and imageId, and also create_dt when the new JSON has no
        // positive create_dt.
        if (lotUser1 == null) {
            lotUser1 = new LotUserData();
        }
        lotUser1.initLotUser(jsonobj);
    }

    /**
     * 初始化第二个用户数据
     * 
     * @param jsonobj JSON数据
     */
    public void initLotUser2(JSONObject jsonobj) {
        // Same lazy creation as initLotUser1, applied to the second entry.
        if (lotUser2 == null) {
            lotUser2 = new LotUserData();
        }
        lotUser2.initLotUser(jsonobj);
    }

    /**
     * 获取第一个用户数据
     * 
     * @return lotUser1
     */
    public LotUserData getLotUser1() {
        return lotUser1;
    }

    /**
     * 设置第一个用户数据
     * 
     * @param lotUser1 要设置的第一个用户数据
     */
    public void setLotUser1(LotUserData lotUser1) {
        this.lotUser1 = lotUser1;
    }

    /**
     * 获取第二个用户数据
     * 
     * @return lotUser2
     */
    public LotUserData getLotUser2() {
        return lotUser2;
    }

    private LotUserData lotUser2 = null;

    /**
     * 设置第二个用户数据
     * 
     * @param lotUser2 要设置的第二个用户数据
     */
    public void setLotUser2(LotUserData lotUser2) {
        this.lotUser2 = lotUser2;
    }
}
