/*
 * The interaction settings of a business read from JSON use_flag, max_rec and threshold; all three
 * are ints that stay 0 when their key is absent.
 */
package com.nd.android.cmtirt.bean.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * 业务的互动配置：是否启用、上限和阈值。
 */
public class CmtIrtConfig extends CmtIrtBaseType {

    private static final long serialVersionUID = 24595392217192424L;

    @JsonProperty("use_flag")
    private int useFlag;

    @JsonProperty("max_rec")
    private int maxRec;

    /**
     * The annotation maps the JSON key "threshold" to this field, so the Java names of the field,
     * getter and setter do not affect parsing.
     */
    @JsonProperty("threshold")
    private int threShold;

    public int getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }

    public int getMaxRec() {
        return maxRec;
    }

    public void setMaxRec(int maxRec) {
        this.maxRec = maxRec;
    }

    public int getThreShold() {
        return threShold;
    }

    public void setThreShold(int threShold) {
        this.threShold = threShold;
    }
}
