/*
 * Carries one page of activities. count is the total the server reports under "count", and list
 * holds the "items" parsed as ActivityModule objects. Jackson reads only the annotated fields
 * because getter and setter detection is off.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ActivityModuleList {
	
	/**
     * 列表数据总条数
     */
    @JsonProperty("count")
	private int count;
    
    /**
     * 列表
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActivityModule.class)
	private List<ActivityModule> list;
    
    /**
     * 是否推荐
     */
    private boolean isRecommond = false;

    public ActivityModuleList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isRecommond() {
        return isRecommond;
    }

    public void setRecommond(boolean recommond) {
        isRecommond = recommond;
    }

    /**
	 * 判断集合里是否有数据(有数据返回true，反之false)
	 *
	 * @return true/false
	 */
	public boolean hasData() {
		// True when count is positive, even if the list is null or empty. The cache reader sets
		// count to 20, so a cached result with no rows still reports data.
		if (this.count > 0 || (null != list && list.size() > 0)) {
			return true;
		}
		return false;
	}
    
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public List<ActivityModule> getList() {
		return list;
	}
	
	public void setList(List<ActivityModule> list) {
		this.list = list;
	}
}
