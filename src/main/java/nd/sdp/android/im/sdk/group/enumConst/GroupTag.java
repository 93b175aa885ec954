/*
 * Kind of group, each with an int tag code; getTag returns the constant whose code matches.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群类型
 *
 */
public enum GroupTag {
	GROUP(0),DISCUSSION(1),DEPARTMENT(4),RECOMMEND(5);

	private GroupTag(int value) {
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private int value;

	public static GroupTag getByValue(int value){
		if(value==GROUP.value){
			return GROUP;
		}else{
			return GROUP;
		}
	}
	/**
	 * Codes 0, 1, 4 and 5 match; any other tag, such as 2 or 3, returns null, so callers must
	 * handle null.
	 */
	public static GroupTag getTag(int tag){
		for(GroupTag temp : GroupTag.values()){
			if(temp.value == tag){
				return temp;
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}
}
