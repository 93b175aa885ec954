/*
 * Jackson binding for a user's level, exp and two wealth values, rflowers and gold.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户的等级、经验与财富 {"level":3,"exp":120,"rflowers":"10","gold":"5"}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBasicInfo {
    /**
     * Boxed Integer: an absent level or exp stays null, and unboxing it throws
     * NullPointerException.
     */
    @JsonProperty("level")
    private Integer level;
    @JsonProperty("exp")
    private Integer exp;
    /**
     * Strings, such as "10" in the sample, so parse rflowers or gold before doing arithmetic on
     * them.
     */
    @JsonProperty("rflowers")
    private String rflowers;
    @JsonProperty("gold")
    private String gold;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getExp() {
        return exp;
    }

    public void setExp(Integer exp) {
        this.exp = exp;
    }

    public String getRflowers() {
        return rflowers;
    }

    public void setRflowers(String rflowers) {
        this.rflowers = rflowers;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
