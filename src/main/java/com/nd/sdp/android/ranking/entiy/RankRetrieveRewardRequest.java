/*
 * Request body for retrieving a ranking reward. Jackson maps the three fields to the JSON keys
 * table_code, uid and tag. The full constructor fills every field. The no-argument one leaves them
 * null for Jackson or the setters to fill.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 排行榜－获取奖品请求参数
 */
public class RankRetrieveRewardRequest
{
    /**
     * The tab code is sent under the key table_code, not tab_code.
     */
    @JsonProperty("table_code")
    private String   mStrTabCode;                //类型代码

    @JsonProperty("uid")
    private String    mStrUid;                   //当前人员id

    @JsonProperty("tag")
    private String  mStrTagCode;                //标签代码

    public RankRetrieveRewardRequest(String strTabCode, String strUid, String strTagCode)
    {
        mStrTabCode = strTabCode;
        mStrUid = strUid;
        mStrTagCode = strTagCode;
    }

    /**
     * Leaves all fields null; needed by Jackson to create an instance before binding.
     */
    public RankRetrieveRewardRequest()
    {

    }

    public String getmStrTabCode() {
        return mStrTabCode;
    }

    public void setmStrTabCode(String mStrTabCode) {
        this.mStrTabCode = mStrTabCode;
    }

    public String getmStrUid() {
        return mStrUid;
    }

    public void setmStrUid(String mStrUid) {
        this.mStrUid = mStrUid;
    }

    public String getmStrTagCode() {
        return mStrTagCode;
    }

    public void setmStrTagCode(String mStrTagCode) {
        this.mStrTagCode = mStrTagCode;
    }
}
