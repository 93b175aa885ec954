/*
 * Holds the filter choices for an activity query: a date range, a type and four levels of area id.
 * paramsToString turns them into one string by joining each non-empty value with " and ".
 * addFilterParams copies only the date and type fields from another instance.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 活动筛选条件
 *
 */
public class ActivityFilterParam {

    /**
     * 参数条件中“and”过滤
     */
    private final static String FILTER_AND = " and ";

    /**
     * 开始时间
     */
    private String beginDate;
    
    /**
     * 结束时间
     */
    private String endDate;
    
    /**
     * 活动类型
     */
    private String typeId;
    
    /**
     * 国家编号
     */
    private String area0Id;
    
    /**
     * 省、自治区或直辖市编号
     */
    private String area1Id;
    
    /**
     * 市、县（区）材料
     */
    private String area2Id;
    
    /**
     * 乡、镇（街道、办事处）材料
     */
    private String area3Id;

    public ActivityFilterParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 清空地区编号
     */
    public void clearAreaIds() {
        // Only the four area ids are reset; the dates and type stay as set.
        area0Id = null;
        area1Id = null;
        area2Id = null;
        area3Id = null;
    }
    
    /**
     * Copies beginDate, endDate and typeId including nulls, so a null in param clears the matching
     * field here; the area ids are left as they are. A null param throws NullPointerException.
     */
    public void addFilterParams(ActivityFilterParam param) {
        setBeginDate(param.getBeginDate());
        setEndDate(param.getEndDate());
        setTypeId(param.getTypeId());
    }

    /**
     * Empty or null fields are skipped. Each kept value is followed by " and ", except area3Id,
     * which is always last.
     */
    public String paramsToString() {
        StringBuilder filterString = new StringBuilder();

        if (!TextUtils.isEmpty(beginDate)) {
            filterString.append(beginDate).append(FILTER_AND);
        }

        if (!TextUtils.isEmpty(endDate)) {
            filterString.append(endDate).append(FILTER_AND);
        }

        if (!TextUtils.isEmpty(typeId)) {
            filterString.append(typeId).append(FILTER_AND);
        }

        if (!TextUtils.isEmpty(area0Id)) {
            filterString.append(area0Id).append(FILTER_AND);
        }

        if (!TextUtils.isEmpty(area1Id)) {
            filterString.append(area1Id).append(FILTER_AND);
        }

        if (!TextUtils.isEmpty(area2Id)) {
            filterString.append(area2Id).append(FILTER_AND);
        }

        // A trailing " and " left when area3Id is empty is cut off. With only beginDate "a" and
        // typeId "b" set, the builder holds "a and b and ", which becomes "a and b". When every
        // field is empty the result is "".
        if (!TextUtils.isEmpty(area3Id)) {
            filterString.append(area3Id);
        }

        // 去掉末尾多余的连接符
        return filterString.toString().endsWith(FILTER_AND)
                ? filterString.toString().substring(0, filterString.length() - FILTER_AND.length())
                : filterString.toString();
    }
    
    /**
	 * @return 开始时间
	 */
	public String getBeginDate() {
		return beginDate;
	}
	
	/**
	 * @param beginDate 开始时间
	 */
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	/**
	 * @return 结束时间
	 */
	public String getEndDate() {
		return endDate;
	}
	
	/**
	 * @param endDate 结束时间
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return  活动类型
	 */
	public String getTypeId() {
		return typeId;
	}
	
	/**
	 * @param typeId 活动类型
	 */
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * @return 国家编号
	 */
	public String getArea0Id() {
		return area0Id;
	}

	/**
	 * @param area0Id 国家编号
	 */
	public void setArea0Id(String area0Id) {
		this.area0Id = area0Id;
	}

	/**
	 * @return 省、自治区或直辖市
	 */
	public String getArea1Id() {
		return area1Id;
	}

	/**
	 * @param area1Id 省、自治区或直辖市
	 */
	public void setArea1Id(String area1Id) {
		this.area1Id = area1Id;
	}

	/**
	 * @return 市、县（区）
	 */
	public String getArea2Id() {
		return area2Id;
	}

	/**
	 * @param area2Id 市、县（区）
	 */
	public void setArea2Id(String area2Id) {
		this.area2Id = area2Id;
	}

	/**
	 * @return 乡、镇（街道、办事处
	 */
	public String getArea3Id() {
		return area3Id;
	}

	/**
	 * @param area3Id 乡、镇（街道、办事处）
	 */
	public void setArea3Id(String area3Id) {
		this.area3Id = area3Id;
	}
}
