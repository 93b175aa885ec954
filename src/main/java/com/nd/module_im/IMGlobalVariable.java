/*
 * Holds process-wide IM state in static fields: the application context, the current user id, the
 * id of the open conversation and shared image display options. The uid and the context are filled
 * lazily on first read, from the account manager and the app factory. Their setters can overwrite
 * them. None of the fields are synchronized.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class IMGlobalVariable {
	private static Context appContext;
	private static long currentUid;
	private static String currentChatConversationId;
	public static DisplayImageOptions chatDisplayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.general_picture_normal)	// 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.general_picture_normal)	// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.general_picture_error)	// 设置图片加载或解码过程中发生错误显示的图片
			.considerExifParams(true) 	// 是否考虑JPEG图像的EXIF参数（旋转，翻转）
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.build();	// 构建完成

	/**聊天界面每页加载的消息条数*/
	public static int CHAT_PAGE = 15;

	public IMGlobalVariable() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static long getCurrentUid(){
		// 0 means not yet loaded, so the account manager is queried on every call until a non-zero
		// uid is found; any exception is printed and 0 is returned.
		if(0 == currentUid) {
			try {
				CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
				if (currentUser != null) {
					User user = currentUser.getUser();
					if(user!= null){
						currentUid=user.getUid();
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return currentUid;
	}

	/**
	 * 获取当前用户信息
	 * @return 当前用户编号
	 */
	public static String getCurrentUri() {
		return getCurrentUid() + "";
	}

	/**
	 * 获取全局Context
	 * @return Context对象
	 */
	public static Context getContext() {
		if (appContext == null) {
			appContext = AppFactory.instance().getApplicationContext();
		}
		return appContext;
	}

	/**
	 * 设置全局Context
	 * @param context 全局Context对象
	 */
	public static void setContext(Context context) {
		// Stores the application context rather than the given one, so an Activity passed here is
		// not retained.
		appContext = context.getApplicationContext();
	}

	/**
	 * 设置当前uid
	 * @param newUid 当前用户的uid
	 */
	public static void setUid(long newUid) {
		currentUid = newUid;
	}

	/**
	 * 获取当前正在聊天的conversationId
	 */
	public static String getCurrChatConversationId() {
		return currentChatConversationId;
	}

	/**
	 * 设置当前正在聊天的conversationId
	 * @param id 会话ID
	 */
	public static void setCurrChatConversationId(String id) {
		currentChatConversationId = id;
	}
}
