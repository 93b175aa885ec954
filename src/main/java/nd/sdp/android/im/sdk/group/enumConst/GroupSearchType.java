/*
 * Names where and what a group search looks in: by number or keyword, or locally in the database
 * for groups, discussion groups or department groups; each constant stores an int code from 0 to
 * 4.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群搜索类型
 * 
 */
public enum GroupSearchType {

	
	/**
	 * 根据群号码搜索群组
	 * 
	 */
	GroupSearchByGroupNumber(0),
	
	/**
	 * 根据群号码关键字搜索群组
	 * 
	 */
	GroupSearchByKeyword(1),
	
	/**
	 * 从数据库搜索群组
	 * 
	 */
	GroupSearchFromDatabase(2),
	
	/**
	 * 从数据库搜索讨论组
	 * 
	 */
	DiscussionSearchFromDatabase(3),
	
	/**
	 * 从数据库搜索部门群
	 * 
	 */
	DepartmentGroupSearchFromDatabase(4);
	private int intValue;

	private GroupSearchType(int value) {
		this.intValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
}
