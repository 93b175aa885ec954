/*
 * Holds the sale pattern and quantity limits for one goods entry, nested in GoodsSummaryInfo under
 * "sale_strategy". The PATTERN_* constants give names to the int codes 0 to 4 for the pattern
 * field.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 销售策略信息
 */
public class SaleStrategyInfo implements Serializable{
    /**
     * 销售模式
     */
    public static final int PATTERN_NORMAL = 0;
    /**
     * These are plain int constants rather than an enum, so they compare directly with
     * getPattern() using ==.
     */
    public static final int PATTERN_RESET_NUM = 1;
    public static final int PATTERN_RESET_BUY = 2;
    public static final int PATTERN_UN_RESET_NUM = 3;
    public static final int PATTERN_UN_RESET_BUY = 4;

    /**
     * setPattern accepts any int, so a value outside 0 to 4 is stored without complaint. A missing
     * key gives 0, which equals PATTERN_NORMAL.
     */
    @JsonProperty("pattern")
    private int pattern;
    @JsonProperty("quantity")
    private int quantity;
    /**
     * quantity, person_quantity and my_quantity are separate raw counts; nothing here subtracts or
     * compares them.
     */
    @JsonProperty("person_quantity")
    private int personQuantity;
    @JsonProperty("my_quantity")
    private int myQuantity;
    
    @JsonProperty("reset_time")
    private int resetTime;

    public SaleStrategyInfo() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getResetTime() {
        return resetTime;
    }

    public void setResetTime(int resetTime) {
        this.resetTime = resetTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPersonQuantity() {
        return personQuantity;
    }

    public void setPersonQuantity(int personQuantity) {
        this.personQuantity = personQuantity;
    }

    public int getMyQuantity() {
        return myQuantity;
    }

    public void setMyQuantity(int myQuantity) {
        this.myQuantity = myQuantity;
    }
}
