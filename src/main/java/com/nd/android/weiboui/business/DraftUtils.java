/*
 * Keeps compose drafts. The blog draft id is stored through WeiboPrefs under one fixed key, while
 * comment drafts live only in a static in-memory map and are lost when the process ends. Keys
 * built here start with the current user's uid.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.WeiboPrefs;
import com.nd.weibo.WeiboUtils;

import java.util.HashMap;
import java.util.Map;

public class DraftUtils {
	/**
	 * Created by the first setCommentDraft and set back to null by clearCommentDrafts, so
	 * getCommentDraft and removeCommentDraft check for null first.
	 */
	private static Map<String,String> commentDrafts;

	/* blog 草稿*/	
	public static String getBlogDraftId( Context vContext) {
		return WeiboPrefs.getString(vContext, "blog_compose_draft_id", true);
	}
	
	public static void saveBlogDraftId( Context vContext, String draft) {
		WeiboPrefs.putString(vContext, "blog_compose_draft_id", true, draft);
	}
	
	public static void clearBlogDraftId(Context vContext) {
		WeiboPrefs.remove(vContext, "blog_compose_draft_id", true);
	}

	public static String buildBlogKey(String id) {
		// The leading empty string makes the whole expression string concatenation, whatever type
		// the uid has.
		return "" + WeiboUtils.getCurrentUid() + id;
	}

	public static String buildCommentKey(String id, String replyMrId) {
		return "" + WeiboUtils.getCurrentUid() + id + replyMrId;
	}
	
	/* cmt 草稿*/	
	public static String getCommentDraft( String key ) {
		if ( commentDrafts == null || TextUtils.isEmpty( key )) {
			return null;
		}
		return commentDrafts.get(key) ;	
	}
	
	public static void setCommentDraft( String key, String draft) {
		// An empty draft is ignored rather than stored, so any earlier draft for the key stays in
		// place; removeCommentDraft is what drops it.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty( draft )) {
			return ;
		}
		if ( commentDrafts == null) {
			commentDrafts = new HashMap<>();
		}
		commentDrafts.put(key, draft);
	}
	public static void removeCommentDraft( String key ) {
		if ( commentDrafts == null || TextUtils.isEmpty( key )) {
			return  ;
		}
		commentDrafts.remove(key);
	}
	
	public static void clearCommentDrafts() {
		if ( commentDrafts != null  ){
			commentDrafts.clear();
			commentDrafts = null;
		}
	}
}
