/*
 * Jackson model of one grade privilege: a type string from priv_type, a numeric limit, an integer
 * bound, and two flags from enable and nop. Each field starts empty, zero or false when its key is
 * missing.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 群等级权益模型
 */
public class LevelPrivilege {

    //群权益类型
    @JsonProperty("priv_type")
    private String type = "";

    //群权益值
    @JsonProperty("limit")
    private double limit = 0;

    //群权益是否有明确值
    @JsonProperty("bound")
    private int bound = 0;

    //是否启用
    @JsonProperty("enable")
    private boolean enable = false;

    //是否显示
    @JsonProperty("nop")
    private boolean nop = false;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * limit is stored as a double, so the JSON value can be either a whole or a fractional number,
     * for example 50 or 0.5.
     */
    public double getLimit() {
        return limit;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    public int getBound() {
        return bound;
    }

    public void setBound(int bound) {
        this.bound = bound;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isNop() {
        return nop;
    }

    public void setNop(boolean nop) {
        this.nop = nop;
    }
}
