/*
 * Synchronous loaders and the gift-sending request for the backpack. The loaders fetch pages of 20
 * from the item and item-log services, store them in the shared BackpackSystemData, and report OK,
 * EMPTY or ERROR through a TaskResult instead of throwing. giveItem can upload a voice file first.
 * It then blocks on the static lock until VoiceUploadListener fills voiceUrl and notifies, or
 * until seven seconds pass, and then posts the give request.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.backpacksystem.bean.GiveRequest;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.sdk.dao.DentryDao;
import com.nd.android.backpacksystem.sdk.dao.ItemLogDao;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 加载背包数据---调用网络接口加载数据
 */

public class BackpackTasks {

    /**
     * Set by VoiceUploadListener.onSuccess while it holds lock. It is reset to empty at the start
     * of each giveItem, so a URL from an earlier upload is never sent again.
     */
    String voiceUrl = "";

    /**
     * Static, so every BackpackTasks instance shares it: the upload listeners notify it and
     * giveItem waits on it.
     */
    static final Object lock = new Object();
    
    public BackpackTasks() {
	if (Boolean.FALSE) {
	    System.out.println(Hack.class);
	}
	}

    /**
     * 加载背包物品列表
     * 
     * @param loadMore
     *            是否加载下一页
     * @param cacheFirst
     *            是否从缓存中获取
     * @return
     */
    public TaskResult loadItems(Context ctx, boolean loadMore, boolean cacheFirst) {

	TaskResult result = null;
	// Paging is handed entirely to loadItemsPage, which appends to the stored items instead of
	// replacing them.
	if (loadMore){
	    result = loadItemsPage(ctx, cacheFirst);
	    return result;
	}
	// 重新加载数据
	List<Item> itemList = null;
	try {
	    // Full reload from offset 0 with a page size of 20.
	    itemList = BackpackManager.getInstance().getItemService().getItemList(0, cacheFirst, 0, 20);
	    // The stored list is replaced only after a successful fetch, so an error leaves the
	    // previous list in place.
	    BackpackSystemData.INSTANCE.replaceItem(itemList);
	} catch (DaoException e) {
	    String errorMsg = ErrorMessageParser.getErrorMessage(ctx, e);
	    e.printStackTrace();
	    // A DaoException is mapped to a localized message; any other exception yields its raw
	    // message, which may be null.
	    return new TaskResult(TaskResult.Status.ERROR, errorMsg);
	} catch (Exception e) {
	    e.printStackTrace();
	    return new TaskResult(TaskResult.Status.ERROR, e.getMessage());
	} 
	// 准备类型数据
	BackpackServiceHelper.prepareItemTypeData(ctx, itemList);

	// 当请求成功，判断物品数量(返回值为空和数量为0两种情况)
	if (itemList == null || itemList.isEmpty()) {
	    // A null list and an empty list both count as EMPTY, not as an error.
	    result = new TaskResult(TaskResult.Status.EMPTY);
	} else {
	    result = new TaskResult(TaskResult.Status.OK);
	}
	return result;
    }

    
    /**
     * 加载投递列表
     * 
     * @param mids
     * @param loadMore
     *            是否加载下一页
     * @return
     */
    public TaskResult loadItemLogs(Context ctx, String[] mids, boolean loadMore) {

	TaskResult result = null;
	if (loadMore){
	    result = loadItemLogsPage(ctx, mids);
	    return result;
	}
	// 重新加载数据
	List<ItemLog> itemLogList = null;
	try {
	    // fetchItemLogs also fills in each log's sender nickname from the user cache.
	    itemLogList = fetchItemLogs(mids, 0, 20);
	    BackpackSystemData.INSTANCE.replaceItemLogs(itemLogList);
	} catch (DaoException e) {
	    String errorMsg = ErrorMessageParser.getErrorMessage(ctx, e);
	    e.printStackTrace();
	    return new TaskResult(TaskResult.Status.ERROR, errorMsg);
	} catch (Exception e) {
	    e.printStackTrace();
	    return new TaskResult(TaskResult.Status.ERROR, e.getMessage());
	} 
	// 准备类型数据
	BackpackServiceHelper.prepareItemTypeData(ctx, itemLogList);

	// 当请求成功，判断物品数量(返回值为空和数量为0两种情况)
	if (itemLogList == null || itemLogList.isEmpty()) {
	    result = new TaskResult(TaskResult.Status.EMPTY);
	} else {
	    result = new TaskResult(TaskResult.Status.OK);
	}
	return result;
    }

    /**
     * 加载下一页背包物品
     * 
     * @param cacheFirst
     *            是否从缓存中获取
     * @return
     */
    private TaskResult loadItemsPage(Context ctx, boolean cacheFirst) {
	TaskResult result;
	try {
	    // The next offset is the number of items already stored: with 40 items held, the request
	    // covers items 40 to 59.
	    List<Item> itemList = BackpackManager.getInstance().getItemService().getItemList(0, cacheFirst, 
		    BackpackSystemData.INSTANCE.getMyItemSize(), 20);

	    // An empty page appends nothing and returns EMPTY.
	    if (itemList == null || itemList.isEmpty()) {
		result = new TaskResult(TaskResult.Status.EMPTY);
	    } else {
		BackpackSystemData.INSTANCE.appendItems(itemList);
		result = new TaskResult(TaskResult.Status.OK);
	    }
	} catch (DaoException e) {
	    String errorMsg = ErrorMessageParser.getErrorMessage(ctx, e);
	    e.printStackTrace();
	    result = new TaskResult(TaskResult.Status.ERROR, errorMsg);
	} catch (Exception e) {
	    e.printStackTrace();
	    result = new TaskResult(TaskResult.Status.ERROR, e.getMessage());
	} 
	return result;
    }

    /**
     * 加载下一页投递列表
     * 
     * @param mids
     * @return
     */
    private TaskResult loadItemLogsPage(Context ctx, String[] mids) {
	TaskResult result;
	try {
	    // The offset is the number of received logs already stored, the same way item paging
	    // works.
	    List<ItemLog> itemLogList = fetchItemLogs(mids, BackpackSystemData.INSTANCE.getReceiveItemSize(), 20);

	    if (itemLogList == null || itemLogList.isEmpty()) {
		result = new TaskResult(TaskResult.Status.EMPTY);
	    } else {
		BackpackSystemData.INSTANCE.appendItemLogs(itemLogList);
		result = new TaskResult(TaskResult.Status.OK);
	    }
	} catch (DaoException e) {
	    String errorMsg = ErrorMessageParser.getErrorMessage(ctx, e);
	    e.printStackTrace();
	    result = new TaskResult(TaskResult.Status.ERROR, errorMsg);
	} catch (Exception e) {
	    e.printStackTrace();
	    result = new TaskResult(TaskResult.Status.ERROR, e.getMessage());
	}
	return result;
    }
    
    /**
     * DaoException is thrown to the caller so that both load paths can map it to a message.
     */
    private List<ItemLog> fetchItemLogs(String[] mids, int offset, int maxFetch) throws DaoException{
	List<ItemLog> itemLogList = BackpackManager.getInstance().getItemLogService()
		    .getMyItemAddLogList(mids, offset, maxFetch);

	if (itemLogList != null) {
	    for (ItemLog itemLog : itemLogList) {
		// Names come only from the local user cache; on a cache miss the log's sender name is left
		// unchanged.
		User user = User.getUserDetailFromCache(itemLog.getSourceUid(), "nickname");
		if (user != null) {
		    itemLog.setFromUserName(user.getNickName());
		}
	    }
	}
	return itemLogList;
    }

    /**
     * 发送投递请求
     * @throws DaoException 
     */
    public void giveItem(Context ctx, int itemId, long targetUid, int amount, 
	    String textMsg, String voiceMsg, String confessLetter, HashMap<String, Object> extraPathArgs) throws DaoException {

	ItemLogDao dao = new ItemLogDao();
	
	// No file is created when voiceMsg is null or empty.
	File voiceFile = TextUtils.isEmpty(voiceMsg) ? null : new File(voiceMsg);
	Logger.d("giveItem", "voiceMessage: " + voiceMsg);
	
	// The ${...} placeholders match the three keys added to extraPathArgs below, and that map is
	// passed along with the post.
	String template = BackpackSdkConfig.getEnvironmentUrl() + "/c/items/give/${item_id}/to/${target_uid}/${amount}"; 
	
	if(extraPathArgs == null) {
	    // A map supplied by the caller is modified in place and gains these three keys.
	    extraPathArgs = new HashMap<String, Object>();
	}
	extraPathArgs.put("item_id", itemId);
	extraPathArgs.put("target_uid", targetUid);
	extraPathArgs.put("amount", amount);
	
	voiceUrl = "";
	// A voice path that names no existing file goes to the text-only branch, which sends the empty
	// voiceUrl.
	if(!TextUtils.isEmpty(voiceMsg) && voiceFile.exists()) {
		
	    ContentServiceUploadEntity voiceEntity = new ContentServiceUploadEntity();		
	    voiceEntity.file = voiceFile;
	    // The upload is named after the target user, with an .amr extension.
	    voiceEntity.fileName = targetUid + ".amr";
	   
	    DentryDao dentryDao = new DentryDao();
	    final BPDentry entry = new BPDentry();
	    entry.setPath("/message_voice");
	    // A directory entry is created under /message_voice first; the path and session it returns
	    // address the upload.
	    BPDentry dentry = dentryDao.post(entry, null, BPDentry.class);

	    voiceEntity.path = dentry.getPath();
	    voiceEntity.session = dentry.getSession();
	    
	    
	    // 会话凭据不写入日志
	    Logger.d("giveItem", "session: " + (dentry.getSession() != null ? "***" : null));
	    Logger.d("giveItem", "return path: " + voiceEntity.path);

		ContentService_Upload doService = new ContentService_Upload();
		VoiceUploadListener listener = new VoiceUploadListener(this);
		// The listeners end the wait below by calling notify on the same static lock.
		doService.doUpload(ctx, voiceEntity, listener, new UploadExceptionListener(this));

	    // 等待语音上传回调，最多7秒
	    synchronized (lock) {
		try {
		    // Waits up to 7000 ms. If the wait times out or the upload fails, voiceUrl stays empty
		    // and the gift is sent without voice.
		    lock.wait(7 * 1000);
		} catch (InterruptedException e1) {
		    // An interrupt is only logged, and the request is still sent.
		    e1.printStackTrace();
		}
		dao.setUrl(template);
		GiveRequest giveReq = new GiveRequest();
		giveReq.setTextMessage(textMsg);
		giveReq.setVoiceMessage(voiceUrl);
		if(!TextUtils.isEmpty(confessLetter)) {
		    giveReq.setAward(confessLetter);
		}
		// The post runs while lock is still held, so a late upload callback blocks until the post
		// returns.
		dao.post(giveReq, extraPathArgs);
	    }
	}else{
	    // Same request as in the voice branch, with voiceUrl still empty from the reset.
	    dao.setUrl(template);
	    GiveRequest giveReq = new GiveRequest();
	    giveReq.setTextMessage(textMsg);
	    giveReq.setVoiceMessage(voiceUrl);	    
	    
	    if(!TextUtils.isEmpty(confessLetter)) {
	    	giveReq.setAward(confessLetter);
	    }
	    
	    dao.post(giveReq, extraPathArgs);
	}
    }
}
