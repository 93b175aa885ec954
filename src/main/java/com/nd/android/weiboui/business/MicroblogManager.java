/*
 * Enum singleton that lazily creates the microblog service helpers and hands them out. Each getter
 * builds its helper on the first call and returns the same object on later calls. The first six
 * getters are synchronized on INSTANCE; the last two are not. It also holds a shared page size and
 * a time tag string.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.service.impl.MicroblogUserService;
import com.nd.android.weiboui.MicroblogCommentService;
import com.nd.android.weiboui.PraiseConfigService;
import com.nd.android.weiboui.FriendshipOperations;
import com.nd.android.weiboui.HotMicroblogOperations;
import com.nd.android.weiboui.MicroblogInterActionOperations;
import com.nd.android.weiboui.MicroblogPublishHelper;
import com.nd.android.weiboui.MicroblogListLoader;
import com.nd.sdp.imapp.fix.Hack;

public enum MicroblogManager {
	INSTANCE;
	
	public final static int PAGE_SIZE = 20;
	
	public final static String TIME_TAG = "sdk_time";
	
	/**
	 * Each field starts null and is only set by its own getter.
	 */
	private MicroblogPublishHelper mMicroBlogService;
	private MicroblogUserService mMicroblogUserService;
	private FriendshipOperations mMicroblogFriendshipService;
	private MicroblogInterActionOperations mMicroblogInteractionService;
	private MicroblogCommentService mMicroblogCommentService;
	private HotMicroblogOperations mMicroblogHotServiceExt;
	private PraiseConfigService mMicroblogConfigServiceExt;
	private MicroblogListLoader mMBTimeLineService;
	
	private MicroblogManager(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	
	/**
	 * Synchronizing on INSTANCE means concurrent first calls construct a single loader.
	 */
	public synchronized MicroblogListLoader getMBTimeLineService(){
		if(mMBTimeLineService == null){
			mMBTimeLineService = new MicroblogListLoader();
		}
		return mMBTimeLineService;
	}
	
	public synchronized MicroblogPublishHelper getMicroBlogService(){
		if(mMicroBlogService == null){
			mMicroBlogService = new MicroblogPublishHelper();
		}
		return mMicroBlogService;
	}
	
	public synchronized MicroblogUserService getMicroBlogUserService(){
		if(mMicroblogUserService == null){
			mMicroblogUserService = new MicroblogUserService();
		}
		return mMicroblogUserService;
	}
	
	public synchronized FriendshipOperations getMicroblogFriendshipService(){
		if(mMicroblogFriendshipService == null){
			mMicroblogFriendshipService = new FriendshipOperations();
		}
		return mMicroblogFriendshipService;
	}

	public synchronized MicroblogInterActionOperations getMicroblogInteractionService(){
		if(mMicroblogInteractionService == null){
			mMicroblogInteractionService = new MicroblogInterActionOperations();
		}
		return mMicroblogInteractionService;
	}
	
	public synchronized MicroblogCommentService getMicroblogCommentService(){
		if(mMicroblogCommentService == null){
			mMicroblogCommentService = new MicroblogCommentService();
		}
		return mMicroblogCommentService;
	}
	
	/**
	 * Not synchronized, unlike the getters above, so concurrent first calls can each construct a
	 * helper, and the last assignment is the one kept.
	 */
	public HotMicroblogOperations getMicroblogHotServiceExt(){
		if(mMicroblogHotServiceExt == null){
			mMicroblogHotServiceExt = new HotMicroblogOperations();
		}
		return mMicroblogHotServiceExt;
	}
	
	public PraiseConfigService getMicroblogConfigServiceExt(){
		if(mMicroblogConfigServiceExt == null){
			mMicroblogConfigServiceExt = new PraiseConfigService();
		}
		return mMicroblogConfigServiceExt;
	} 
}
