/*
 * Serializable holder for a user's gold, VIP level, experience and points, which Jackson maps from
 * the "result" object of a response; the getters read through the nested Result.
 */
package com.nd.android.pblsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户积分和金币信息
 */
public class PBLUserInfo implements Serializable
{
	/**
	 * A fixed version id keeps serialized instances readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -215452964666584689L;
	/**接口返回结果*/
    @JsonProperty("result")
    private Result mResult;


    public Result getResult()
    {
        return mResult;
    }


    /**
     * 服务器返回的信息
     */
    public class Result implements Serializable{
		private static final long serialVersionUID = -215452964666580689L;
		/**用户金币*/
        @JsonProperty("gold")
        private float gold;
        /**用户vip等级*/
        @JsonProperty("vip")
        private int vip;
        /**用户经验值*/
        @JsonProperty("exp")
        private int exp;
        /**用户积分*/
        @JsonProperty("emoney")
        private float emoney;
    }

    /**
     * 获取用户金币数
     * @return
     */
    public float getGold()
    {
        // Each getter returns 0 when no result was present, so a missing result cannot be told
        // apart from real zero values.
        if(mResult != null)
        {
            return mResult.gold;
        }
        return 0;
    }

    /**
     * 获取用户vip等级
     * @return
     */
    public int getVip()
    {
        if(mResult != null)
        {
            return mResult.vip;
        }
        return 0;
    }


    /**
     * 获取用户经验值
     * @return
     */
    public int getExp()
    {
        if(mResult != null)
        {
            return mResult.exp;
        }
        return 0;
    }


    /**
     * 获取用户积分
     * @return
     */
    public float getEmoney()
    {
        if(mResult != null)
        {
            return mResult.emoney;
        }
        return 0;
    }

}
