/*
 * Holds the settings for one microblog-list request: the scope being shown, the refresh and paging
 * values, the result callback, and a param whose meaning depends on the scope's branch. configure
 * sets scope, refresh time and callback, and it must run before any getter because each getter
 * reads scope.branch. Each getter returns param only when the branch and param's runtime type both
 * match, and a neutral value otherwise.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.UserInfoAsyncHandler;
import com.nd.sdp.imapp.fix.Hack;

public class ListTaskParam {


    /** 微博类型 */
    public MicroblogScope scope;

    /** 是否强制刷新 */
    public boolean forceRefresh = false;
    /** 刷新时间戳 */
    public long refreshTime = 0;
    /** 自动刷新 */
    public boolean autoLoad = true;
    /** 手工刷新标记,单向刷新(从后往前,刷新旧数据) */
    public boolean isLoadingMore;
    public String sinceId = "0";
    public String maxId = "0";
	/**
	 * These start at values that no real timestamp reaches, Long.MAX_VALUE for the minimum and -1
	 * for the maximum.
	 */
	public long minTime = Long.MAX_VALUE;
	public long maxTime = -1;
    /** 个数 */
    public int pageSize = 20;
    /** 页码 */
    public int pageIndex = 0;

    public UserInfoAsyncHandler callback;

    // 按branch取用的参数：用户id、话题或群组id
    public Object param;
    //心情树专用，记录时间戳  
    public long targetDayInMill;
    
    public MicroblogTimeScope timeScope;
    /** 列表页设置：刷新结果是否写缓存、是否在重置后再次填充参数、请求的 scope 类型和 id */
    public boolean needCache;
    public boolean needRefill;
    public String scopeType;
    public String scopeId;

    public ListTaskParam() {
        // Boolean.FALSE unboxes to false, so the print never runs and the block only refers to the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
	public void configure(MicroblogScope scope, long refreshTime, UserInfoAsyncHandler callback) {
        this.scope = scope;
        this.refreshTime = refreshTime;
        this.callback = callback;
    }
	
	/**
	 * Needs a non-null scope. The result is param only for branch 3 with a Long param, so branch 3
	 * holding the String "42" still returns 0.
	 */
	public long getUserId() {
		if (scope.branch == 3 && param != null && param instanceof Long) {
			return (Long) param;
		} else {
			return 0;
		}
	}
	
	/**
	 * Topic-style branches 4, 5 and 10 share this getter, and any other branch or a non-String
	 * param yields an empty string.
	 */
	public String getTopic() {
		String keyword = "";
		int branch = scope.branch;
		if ((branch == 4 || branch == 5 || branch == 10)
				&& (param != null && param instanceof String)) {
			keyword = (String) param;
		}
		return keyword;
	}

	/**
	 * Only branch 14 with a String param yields a group id, otherwise the empty string.
	 */
	public String getGroupId() {
		String groupId = "";
		if (scope.branch == 14
				&& (param != null && param instanceof String)) {
			groupId = (String) param;
		}
		return groupId;
	}
	
}
