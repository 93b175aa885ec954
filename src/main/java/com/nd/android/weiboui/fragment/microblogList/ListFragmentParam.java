package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.io.Serializable;

/**
 * Arguments of a microblog list fragment, passed in its bundle under "ListFragmentParam": the
 * scope to list, how items are drawn, and how the list loads and caches.
 */
public class ListFragmentParam implements Serializable {

	/**
	 * The param travels serialized in the fragment's arguments, which Android may restore after
	 * the process is killed, so this id must match the saved form.
	 */
	private static final long serialVersionUID = 1L;

	/** 列表的范围（广场、关注、话题等），branch 决定取哪个列表 */
	public MicroblogScope scope;

	/**
	 * How each item of the list is drawn.
	 */
	public ViewConfig viewConfig;

	/** 请求时带的 scope 类型和 id；"0" 表示不带 */
	public String scopeType;

	public String scopeId;

	/** 首次刷新的结果写入缓存，下次打开先显示 */
	public boolean needCacheNewList;

	/** 显示本机正在发送的微博 */
	public boolean needHandleLocalMicroblog;

	/** 不可见时也自动请求数据 */
	public boolean isNeedAutoRequestData = true;

	/** 按页码而不是按最后一条的 mid 翻页 */
	public boolean isPageMode;

	/**
	 * All fields stay at their defaults: no scope, every flag false except isNeedAutoRequestData.
	 */
	public ListFragmentParam() {
	}

	private ListFragmentParam(ViewConfig viewConfig, MicroblogScope scope) {
		this.viewConfig = viewConfig;
		this.scope = scope;
		// A null scope leaves scopeType and scopeId null.
		if (scope != null) {
			this.scopeType = scope.scopeType;
			this.scopeId = scope.scopeId;
		}
	}

	/**
	 * The square and the other main tabs: cached, and showing the microblogs being sent.
	 */
	public static ListFragmentParam createMainParam(ViewConfig viewConfig, MicroblogScope scope) {
		ListFragmentParam param = new ListFragmentParam(viewConfig, scope);
		param.needCacheNewList = true;
		param.needHandleLocalMicroblog = true;
		// The hand-picked list (branch 13) pages by page index.
		param.isPageMode = scope != null && scope.branch == 13;
		return param;
	}

	/**
	 * No cache, no microblogs being sent, and paging by the last mid.
	 */
	public static ListFragmentParam createTopicParam(ViewConfig viewConfig, MicroblogScope scope) {
		return new ListFragmentParam(viewConfig, scope);
	}

	/**
	 * Like a topic list, but it also shows the microblogs being sent from here.
	 */
	public static ListFragmentParam createVirtualOrgParam(ViewConfig viewConfig, MicroblogScope scope) {
		ListFragmentParam param = new ListFragmentParam(viewConfig, scope);
		param.needHandleLocalMicroblog = true;
		return param;
	}

	/**
	 * The mood list of one day (branch 15, the user's microblogs of that day).
	 */
	public static ListFragmentParam createMoodParam(ViewConfig viewConfig, boolean needHandleLocalMicroblog) {
		MicroblogScope scope = MicroblogScopeUtil.createPublicScope();
		scope.branch = 15;
		// The constructor copies scopeType and scopeId from this scope.
		ListFragmentParam param = new ListFragmentParam(viewConfig, scope);
		param.needHandleLocalMicroblog = needHandleLocalMicroblog;
		return param;
	}
}
