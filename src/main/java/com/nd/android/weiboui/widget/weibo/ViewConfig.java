/*
 * Holds public flags that item views read to decide what to show and allow. Static factories start
 * from the defaults below and switch on only what each screen needs. Several list presets build on
 * createSNSListConfig and differ only in componentKey. The class is Serializable with a fixed
 * serialVersionUID of 1, so field changes alter the serialized form without changing that id.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ViewConfig implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * This is null unless a factory assigns it; the presets use "A08", "A09" or "A26".
	 */
	public String componentKey;
	
	public boolean isShowGlancesNum = false;
	public boolean isCanClickAvatar = false;
	public boolean isNeedFooterBar = false;
	public boolean isMicroblogDetail = false;
	public boolean isNeedLoadForwardBroadcast = false;
	public boolean isNeedHandlePraiseState = false;
	public boolean isNeedShowCircle = false;
	public boolean isNeedShowRightTopFlag = false;
	public boolean isNeedShowRightTopEyeFlag = false;
	/**
	 * Only isShowLocation and isShowReward default to true. Every other flag starts false.
	 */
	public boolean isShowLocation = true;
	/**
	 * The default is -1; only createDetailConfig sets another value (2).
	 */
	public int requestCode = -1;
	public boolean forceCloseSelectCircle = false;
	
	public boolean isBlockFooter = false;
	/**
	 * 是否需要异步获取用户信息
	 */
	public boolean isNeedFetchUserInfoAsync = false;
	/**
	 * 是否显示弹幕
	 */
	public boolean isShowBarrage = false;
	
	public boolean isShowReward = true;
	
	public ViewConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * This is the shared base for the public, my-school, topic and virtual-org lists. The
	 * virtual-org list adds nothing to it, and the others only set componentKey.
	 */
	public static ViewConfig createSNSListConfig(){
		ViewConfig config = new ViewConfig();
		config.isNeedFooterBar = true;
		config.isCanClickAvatar = true;
		config.isNeedLoadForwardBroadcast = true; 
		config.isShowGlancesNum = true;
        config.isNeedHandlePraiseState=true;
        config.isNeedShowRightTopFlag = true;
        return config;

	}
	
	public static ViewConfig createPublicListConfig(){
        ViewConfig config = createSNSListConfig();
        config.componentKey = "A08";
		return config;
	}
	
	public static ViewConfig createMySchoolListConfig(){
        ViewConfig config = createSNSListConfig();
        config.componentKey = "A26";
		return config;
	}
	
	/**
	 * This matches the SNS preset except that the right-top flag is left off. Three flags come
	 * from the caller instead, and no componentKey is set.
	 */
	public static ViewConfig createMoodListConfig(boolean isNeedShowRightTopEyeFlag, boolean isBlockFooter, boolean isNeedFetchUserInfoAsync){
		ViewConfig config = new ViewConfig();
		config.isNeedFooterBar = true;
		config.isCanClickAvatar = true;
		config.isNeedLoadForwardBroadcast = true; 
		config.isShowGlancesNum = true;
        config.isNeedHandlePraiseState=true;
        
        config.isNeedShowRightTopEyeFlag = isNeedShowRightTopEyeFlag;
        config.isBlockFooter = isBlockFooter;
        config.isNeedFetchUserInfoAsync = isNeedFetchUserInfoAsync;

	
		return config;
	}
	
	
	/**
	 * The detail preset has no footer bar and no forward broadcast. It shows the circle and sets
	 * requestCode to 2.
	 */
	public static ViewConfig createDetailConfig(){
		ViewConfig config = new ViewConfig();
		config.isCanClickAvatar = true;
		config.isMicroblogDetail = true;
		config.isShowGlancesNum = true;
        config.isNeedHandlePraiseState=true;
        config.isNeedShowCircle = true;
        config.requestCode = 2;
        config.componentKey = "A09";
        return config;
	}
	
	public static ViewConfig createTopicListConfig(){
		ViewConfig config = createSNSListConfig();
		config.componentKey = "A08";
		return config;
	}
	
	
	public static ViewConfig createVirtualOrgListConfig(){
		ViewConfig config = createSNSListConfig();
		return config;
		
	}
	
	
	/**
	 * This is like the SNS preset, but the avatar is not clickable and the circle is shown.
	 */
	public static ViewConfig createHomePageListConfig() {
		ViewConfig config = new ViewConfig();
		config.isNeedFooterBar = true;
		config.isShowGlancesNum = true;
		config.isNeedHandlePraiseState = true;
		config.isNeedLoadForwardBroadcast = true;
		config.isNeedShowCircle = true;
		config.isNeedShowRightTopFlag = true;
		config.componentKey = "A08";
		return config;
	}
	
	
	/**
	 * Compared with the SNS preset, it drops the glances count and the forward broadcast.
	 */
	public static ViewConfig createMsgAtMeListConfig(){
	    ViewConfig config = new ViewConfig();
        config.isNeedFooterBar = true;
        config.isCanClickAvatar = true;
        config.isNeedHandlePraiseState=true;
        config.isNeedShowRightTopFlag = true;
        config.componentKey = "A08";
        return config;
    }

	
	/**
	 * Only avatar clicks are enabled, and the reward is hidden. Every other flag keeps its
	 * default.
	 */
	public static ViewConfig createMsgPraiseMeConfig(){
        ViewConfig config = new ViewConfig();
        config.isCanClickAvatar = true;
        config.isShowReward = false;
        return config;
    }
	
	/**
	 * It matches the SNS preset apart from the forward broadcast, which stays off, and it adds the
	 * "A08" key.
	 */
	public static ViewConfig createHotWeiboConfig(){
        ViewConfig config = new ViewConfig();
        config.isNeedFooterBar = true;
        config.isCanClickAvatar = true;
        config.isShowGlancesNum = true;
        config.isNeedHandlePraiseState=true;
        config.isNeedShowRightTopFlag = true;
        config.componentKey = "A08";
        return config;
    }
}
