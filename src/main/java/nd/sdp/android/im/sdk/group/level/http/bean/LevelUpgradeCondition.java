/*
 * Jackson model of one entry condition for a grade: a type string from cond_type, a double amount,
 * and an int read from the key expires, each starting empty or zero.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 群等级进入条件
 */
public class LevelUpgradeCondition {

    //条件类型
    @JsonProperty("cond_type")
    private String type = "";

    //条件数量
    @JsonProperty("amount")
    private double amount = 0;

    //条件是否有效期
    @JsonProperty("expires")
    private int expires = 0;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * This is a per-condition int field and has nothing to do with the expires list in
     * GroupLevelInfoList, even though it uses the same JSON key.
     */
    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }
}
