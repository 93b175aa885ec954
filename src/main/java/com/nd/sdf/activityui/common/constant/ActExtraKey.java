/*
 * Groups integer request and result codes with string extra keys in one place, so senders and
 * receivers use the same values.
 */
package com.nd.sdf.activityui.common.constant;

import com.nd.sdp.imapp.fix.Hack;

public class ActExtraKey {

	public ActExtraKey() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	//调用请求码
	public static final class RequestCode {
		/**
		 * These two request codes differ from each other and from
		 * ActivityUiConstant.SELECT_IMAGE_REQUEST (546), so returned results can be told apart by
		 * code.
		 */
		public static final int REQ_CODE_CALL_COMMENT_LIST = 999;
		public static final int REQ_CODE_CALL_APPLY_FORM = 998;

		public RequestCode() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * The codes 2002 to 2006 are all distinct; FINISH_DETAIL_ACT takes 2004 out of order below.
	 */
	public static final int SHOW_DETAIL_EXIT_BTN = 2002;//显示退出的按钮
	public static final int GONE_DETAIL_EXIT_BTN = 2003;//隐藏退出按钮
	public static final int ACT_QUIT_ACTIVITY = 2005;//退出活动
    
    public static final int ACT_CANCEL_ACTIVITY = 2006;//取消活动
	public static final int FINISH_DETAIL_ACT = 2004;//结束详情页面

	/**
	 * Each key string equals its constant name, so the keys stay unique as long as the names do.
	 */
	public static final String ACT_APPLY_STATUS = "ACT_APPLY_STATUS";
	public static final String ACT_CREATE_UID = "ACT_CREATE_UID";
	public static final String ACT_APPLYFORM_FLAG_INT = "ACT_APPLYFORM_FLAG_INT";

	public static final String ACTIVITY_DETAIL_COMMENT_NEED_REFRESH_FLAG = "ACTIVITY_DETAIL_COMMENT_NEED_REFRESH_FLAG"; //是上下文返回标识
	public static final String ACTIVITY_DETAIL_ALL_NEED_REFRESH_FLAG = "ACTIVITY_DETAIL_ALL_NEED_REFRESH_FLAG"; //是全页面返回标识
	public static final String ACTIVITY_DETAIL_APPLY_ERROR_MSG = "ACTIVITY_DETAIL_APPLY_ERROR_MSG";

	public static final String ACT_IMAGEMODLE_OBJLIST = "ACT_IMAGEMODLE_OBJLIST";

	/**
	 * Latitude, longitude and address travel as three separate extras.
	 */
	public static final String ACTIVITY_LAT = "ACTIVITY_LAT";  //活动的纬度  
	public static final String ACTIVITY_LNG = "ACTIVITY_LNG";
	public static final String ACTIVITY_ADDRESS = "ACTIVITY_ADDRESS";
	
}
