/*
 * Holds a list of launcher functions and the grid size to show them in, bound by Jackson from JSON
 * like the sample above. Each Function stores the raw strings it receives. Some getters convert
 * them: the drag flag becomes a boolean, the badge count and type become ints that fall back to 0,
 * and the message falls back to the entry URL. LayoutInfo only carries the column and row counts.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能库实体类
 * {"funcs":[{"message":"message","isSupportDrag":"1","funcTitle":"朋友圈","isLogin":"0","funcIcon":"f07","funcUrl":"nduc://moments/1.0"}],"layoutInfo":{"funcColNum":3,"funcRowNum":1}}
 *
 */
public class FunctionInfo {
	@JsonProperty("funcs")
	private Function[] funcs;
	
	@JsonProperty("layoutInfo")
	private LayoutInfo layoutInfo;

	public FunctionInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Function[] getFuncs() {
		return funcs;
	}

	public void setFuncs(Function[] funcs) {
		this.funcs = funcs;
	}

	/**
	 * 功能展示的布局信息
	 * @return
	 */
	public LayoutInfo getLayoutInfo() {
		return layoutInfo;
	}

	/**
	 * 功能展示的布局信息
	 * @param layoutInfo
	 */
	public void setLayoutInfo(LayoutInfo layoutInfo) {
		this.layoutInfo = layoutInfo;
	}

	/**
	 * 功能展示的布局信息
	 */
	public static class LayoutInfo{
		//功能图标的显示的列 数
		@JsonProperty("funcColNum")
		private int funcColNum;
		//功能图标的显示的行 数
		@JsonProperty("funcRowNum")
		private int funcRowNum;
		
		public LayoutInfo(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		/**
		 * 功能图标的显示的列 数
		 * @return
		 */
		public int getFuncColNum() {
			// Primitive ints, so a layout missing either key reads as 0 columns or rows. Callers
			// that divide by these counts must guard against zero.
			return funcColNum;
		}
		
		/**
		 * 功能图标的显示的列 数
		 * @param colNum
		 */
		public void  setFuncColNum(int colNum) {
			this.funcColNum = colNum;
		}

		/**
		 * 功能图标的显示的行 数
		 * @return
		 */
		public int getFuncRowNum() {
			return funcRowNum;
		}

		/**
		 * 功能图标的显示的行 数
		 * @param rowNum
		 */
		public void setFuncRowNum(int rowNum) {
			this.funcRowNum = rowNum;
		}
		
	}

	
	/**
	 * 具体功能项信息
	 */
	public  static class Function {
		//功能图标是否 支持拖曳功能
		@JsonProperty("isSupportDrag")
		private  String isSupportDrag;
		
		//功能标题
		@JsonProperty("funcTitle")
		private  String funcTitle;
		
		//功能是否需要登录才可查看
		@JsonProperty("isLogin")
		private  String isLogin;
		
		//功能图标
		@JsonProperty("funcIcon")
		private  String funcIcon;
		
		//功能入口nduc
		@JsonProperty("funcUrl")
		private  String funcUrl;
		
		//功能消息
		@JsonProperty("message")
		private  String message;
		
		/**
		 * Passed through as stored; unlike badgeType and badgeCount it is never parsed.
		 */
		@JsonProperty("badgeUrl")
		private String badgeUrl;
		@JsonProperty("badgeType")
		private  String badgeType;
		/**
		 * Bound from the JSON key "count", not "badgeCount".
		 */
		@JsonProperty("count")
		private  String badgeCount;
		
		public Function() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * 功能图标是否 支持拖曳功能
		 * @return
		 */
		public boolean getIsSupportDrag() {
			// True only for the exact string "1"; "0", "true", "yes" and null all give false.
			return "1".equals(isSupportDrag);
		}
		/**
		 * 功能消息数量，无法解析时为0
		 * @return
		 */
		public int getBadgeCount(){
		    int count = 0;
            try {
                // Integer.parseInt throws NumberFormatException for null as well as for text such
                // as "5+" or " 5", and each of those yields 0; "5" yields 5.
                count = Integer.parseInt(badgeCount);
            } catch (NumberFormatException e) {
            }
            return count;
		}
		/**
		 * 功能消息显示类型
		 * 0 不显示
		 * 1-n  在功能图标的右上角显示红点
		 * 11  在功能的右上角显示message，背景为红色的点
		 * 12  在功能的右上角显示message，背景为红色的点
		 * 13  在功能名称后面显示message，红色背景
		 * 14  功能名右边正常显示message，灰色字
		 * @return
		 */
		public int getBadgeType(){
		    int type = 0;
		    try {
                // Same fallback as getBadgeCount: a missing or non-numeric type becomes 0, which
                // the list above treats as no badge.
                type = Integer.parseInt(badgeType);
            } catch (NumberFormatException e) {
            }
		    return type;
		}
		
		/**
		 * 功能消息
		 * @return
		 */
		public String getMessage() {
		    // A null or empty message falls back to funcUrl. If both are missing, null is
		    // returned.
		    if(this.message == null || this.message.length() <= 0){
		        return funcUrl;
		    }
			return this.message;
		}
		/**
		 * 功能消息
		 * @param message
		 */
		public void setMessage(String message) {
			this.message = message;
		}
		/**
		 * 功能图标
		 * @return
		 */
		public String getFuncIcon() {
			return this.funcIcon;
		}
		/**
		 * 功能图标
		 * @param funcIcon
		 */
		public void setFuncIcon(String funcIcon) {
			this.funcIcon = funcIcon;
		}
		/**
		 * 功能入口nduc
		 * @return
		 */
		public String getFuncUrl() {
			return this.funcUrl;
		}
		/**
		 * 功能入口nduc
		 * @param funcUrl
		 */
		public void setFuncUrl(String funcUrl) {
			this.funcUrl = funcUrl;
		}
		/**
		 * 功能标题
		 * @return
		 */
		public String getFuncTitle() {
			return this.funcTitle;
		}
		/**
		 * 功能标题
		 * @param funcTitle
		 */
		public void setFuncTitle(String funcTitle) {
			this.funcTitle = funcTitle;
		}
		/**
		 * 功能是否需要登录才可查看
		 * @return
		 */
		public String getIsLogin() {
			// Returned raw, unlike the drag flag, so callers decide how to read the string they
			// get.
			return this.isLogin;
		}
		/**
		 * 功能是否需要登录才可查看
		 * @param isLogin
		 */
		public void setIsLogin(String isLogin) {
			this.isLogin = isLogin;
		}
		
		public String getBadgeUrl() {
			return badgeUrl;
		}
		public void setBadgeUrl(String badgeUrl) {
			this.badgeUrl = badgeUrl;
		}
		
	}
}
