/*
 * Carries a sale strategy's time window and values decoded from JSON: begin and end times, their
 * gap values, an int pattern and two string values. GoodsSummaryInfo does not reference this
 * class; its sale_strategy uses SaleStrategyInfo.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 销售策略信息
 */
public class SaleStrategy implements Serializable{
    private static final long serialVersionUID = -215452964666584689L;

    /**
     * Both gaps and both times are raw longs; the class neither checks that begin comes before end
     * nor computes a gap from them.
     */
    @JsonProperty("time_end_gap")
    private long timeEndGap;

    /**
     * The JSON key is time_begin_gap, but the field and its accessors say Start, so trace this
     * data by its key.
     */
    @JsonProperty("time_begin_gap")
    private long timeStartGap;

    @JsonProperty("pattern")
    private int pattern;

    @JsonProperty("time_begin")
    private long timeBegin;

    @JsonProperty("time_end")
    private long timeEnd;

    /**
     * value and available_value arrive as strings and are not parsed into numbers here.
     */
    @JsonProperty("value")
    private String value;

    @JsonProperty("available_value")
    private String availableValue;

    public SaleStrategy() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public long getTimeEndGap() {
		return timeEndGap;
	}

	public void setTimeEndGap(long timeEndGap) {
		this.timeEndGap = timeEndGap;
	}

	public long getTimeStartGap() {
		return timeStartGap;
	}

	public void setTimeStartGap(long timeStartGap) {
		this.timeStartGap = timeStartGap;
	}

	public int getPattern() {
		return pattern;
	}

	public void setPattern(int pattern) {
		this.pattern = pattern;
	}

	public long getTimeBegin() {
		return timeBegin;
	}

	public void setTimeBegin(long timeBegin) {
		this.timeBegin = timeBegin;
	}

	public long getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(long timeEnd) {
		this.timeEnd = timeEnd;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAvailableValue() {
		return availableValue;
	}

	public void setAvailableValue(String availableValue) {
		this.availableValue = availableValue;
	}
}
