/*
 * Shared presenter for a conversation's file list: it loads the conversation, pages and searches
 * remote file entries, and runs deletes and downloads, each as an Rx task on the io scheduler
 * whose results reach the FileListView on the Android main thread. init must be called first,
 * since it stores the entity type, target id and conversation id the queries read, and registers
 * the download listener. release undoes that and cancels the load, refresh and search
 * subscriptions. Subclasses supply getConversation and decide through canDelete whether a
 * downloaded entry may be removed.
 */
package com.nd.module_im.chatfilelist.group;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.module_im.chatfilelist.model.TransferDirection;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.TransmitStatus2;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.module_im.chatfilelist.utils.FileDownloadUtil;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基础文件列表Presenter实现，会话相关的实现由子类实现
 */

public abstract class BaseFileListPresenter implements FileListPresenter {
	/**
	 * View, context and the ids below are read directly by this package's loader, subscriber and
	 * observer classes, not only by subclasses.
	 */
	protected FileListView view;
	protected Context context;
	/**
	 * Null until init runs.
	 */
	protected DownloadManager downloadManager;
	protected String conversationId;
	/**
	 * Set by init; entityType and targetId scope every file, cache and upload-record query.
	 */
	protected int entityType;
	protected long targetId;
	/**
	 * Non-null while a conversation load runs; loadConversation ignores new calls until
	 * ConversationSubscriber clears it on completion or error.
	 */
	protected Subscription loadSubscription;
	/**
	 * Replaced on each search after the previous one is cancelled.
	 */
	protected Subscription searchSubscription;
	/**
	 * The running list load; loadFiles uses it to drop or restart requests.
	 */
	protected Subscription refreshSubscription;


	public BaseFileListPresenter(Context context, final FileListView view) {
		this.view = view;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Runs on the io thread inside ConversationLoader; a thrown exception reaches
	 * ConversationSubscriber.onError, which shows its message and closes the view.
	 */
	abstract public IConversation getConversation(long entityId) throws Exception;
	
	/**
	 * Builds a download-direction item from a remote entry: the task id is the dentry id, later
	 * used to derive the download URL, and the local path holds getMd52, which forward,
	 * saveToNetdisk and OwnFileListPresenter later read as an md5.
	 */
	protected TransferItem toFileItem(DentryEntity item) {
		TransferItem record = new TransferItem();
		record.setFileName(item.getName());
		record.setStartTime(item.getUid());
		record.setCurrentSize(item.getSize2());
		record.setTaskId(item.getDentryId());
		record.setDirection(TransferDirection.DOWNLOAD);
		record.setLocalPath(item.getMd52());
		record.setMd5(item.getMime());
		record.setModifyTime(item.getUpdateAt());
		String url = FileDownloadUtil.getDownloadUrl(item.getDentryId());
		
		// A download record already kept for this URL supplies file path, state and size; without
		// one the item is left unstarted.
		IDownloadInfo info = FileDownloadUtil.getDownloadInfo(context, url);
		if (info != null) {
			record.setUrl(info.getFilePath());
			record.setStatus(FileInfoUtil.downloadState2FileState(info.getState()));
			record.setTotalSize(info.getCurrentSize());
		} else {
			record.setStatus(TransmitStatus2.TRANSMIT_UNSTART);
		}
		return record;
	}

	protected List<TransferItem> toFileItems(List<DentryEntity> entities) {
		List<TransferItem> items = new ArrayList<>();
		for (DentryEntity item: entities) {
			items.add(toFileItem(item));
		}
		return items;
	}
	
	protected List<TransferItem> emptyFileItems(List<UploadRecord> items) {
		return new ArrayList<TransferItem>();
	}

	@Override
	public void loadConversation(final int entityType, final long targetId) {
		if (loadSubscription != null) {
			return;
		}

		view.showLoading();
		loadSubscription = Observable.create(new ConversationLoader(this, targetId))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ConversationSubscriber(this));
	}

	/**
	 * 加载一页的文件
	 * @param loadMore 是否加载更多
	 * @param lastUpdateTime 已加载的最后更新时间
	 * @param list 输出的文件列表
	 * @return true可以继续加载
	 * @throws Exception
     */
	protected boolean queryPage(boolean loadMore, long lastUpdateTime, List<DentryEntity> list) throws Exception {
		boolean hasMore = false;
		list.clear();
		// Offline, the whole cached list for this target is returned and hasMore stays false, so
		// no further page is asked for.
		if (!NetWorkUtils.isNetworkAvaiable(context)) {
			List<DentryEntity> data = ChatFileListManager.getInstance().getFileDataSource().queryCachedFiles(entityType, targetId);
			if (data != null) {
				list.addAll(data);
			}
		} else {
			// Online, pages hold at most 20 entries, newest first; load-more narrows to older
			// entries, so a lastUpdateTime of 1000 gives the condition "updateAt lt 1000".
			String condition = null;
			if (loadMore) {
				condition = "updateAt lt " + lastUpdateTime;
			}
			List<DentryEntity> data = ChatFileListManager.getInstance().getFileDataSource().queryFiles(condition, 20, "updateAt desc", entityType, targetId);
			list.addAll(data);
			// Only a full page can have a successor: 20 entries sets hasMore, 7 ends paging.
			if (list.size() == 20) {
				hasMore = true;
			}
		}
		return hasMore;
	}
	
	/**
	 * Reads upload records from the local data source of this entity type's handler.
	 */
	protected List<UploadRecord> queryRemoteFiles() throws Exception {
		return ChatFileListManager.getInstance().getHandler(entityType).getLocalDataSource().queryUploadRecords(entityType, targetId);
	}

	@Override
	public void loadFiles(boolean isMore, long lastTime) {
		// While a list load runs, a load-more request is dropped, but a fresh load cancels the
		// running one and starts over.
		if (refreshSubscription != null) {
			if (isMore) {
				return;
			}
			refreshSubscription.unsubscribe();
			refreshSubscription = null;
		}
		view.showLoading();
		refreshSubscription = Observable.create(new ListLoadOnSubscribe(this, isMore, lastTime))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ListLoadSubscriber(this));
	}

	protected void onFilesLoaded(FileListData data) {

	}

	/**
	 * Publishes an empty page that is neither finished nor able to load more.
	 */
	protected void showEmptyResult() {
		FileListData result = new FileListData();
		result.setFinished(false);
		result.setHasMore(false);
		result.setItems(new ArrayList<TransferItem>());
		view.showFileList(result);
	}
	
	/**
	 * No remote list for this target: shows the local upload records instead.
	 */
	void switchToUploadList() {
		List<TransferItem> items;
		// Any query failure falls back to an empty list, so the view still receives a result.
		try {
			items = emptyFileItems(queryRemoteFiles());
		} catch (Exception e) {
			items = new ArrayList<TransferItem>();
		}
		FileListData result = new FileListData();
		result.setFinished(false);
		result.setHasMore(false);
		result.setItems(items);
		view.showFileList(result);
	}

	protected String getConversationId() {
		return conversationId;
	}
	
	/**
	 * The base presenter refuses every download delete; deleteFile asks this before calling
	 * deleteDownload.
	 */
	protected boolean canDelete(TransferItem fileInfo) {
		return false;
	}
	
	protected void deleteDownload(TransferItem fileInfo) {
		// Deleting a downloaded entry needs the network and is refused while the entry is still
		// transferring, each case with a toast.
		if (!NetWorkUtils.isNetworkAvaiable(context)) {
			view.showToast(R.string.im_chat_net_not_work);
			return;
		}

		if (fileInfo.getStatus() == TransmitStatus2.TRANSMITTING) {
			view.showToast(R.string.im_chat_cant_delte_file_transmiting);
			return;
		}


		// Loading stays shown until DeleteSubscriber, on the main thread, receives the io-thread
		// delete result.
		view.showLoading();
		Observable.create(new DeleteOnSubscribe(this, fileInfo))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DeleteSubscriber(this, fileInfo));
	}
	
	@Override
	public void forward(TransferItem fileInfo) {
		try {
			MessageFileInfo info = new MessageFileInfo();
			info.md5 = fileInfo.getLocalPath();
			info.name = fileInfo.getFileName();
			info.size = fileInfo.getCurrentSize();
			// The cache dir and file name are joined with no separator added, so "/cache/" and
			// "a.txt" give "/cache/a.txt".
			info.path = String.format("%s%s", SdCardUtils.getSDCardCacheDir(context), fileInfo.getFileName());

			ISDPMessage msg = MessageFactory.createFileMessageByMd5(info).create();
			SelectContactManager.startSelectContactActivityByForward(context, msg);
		} catch (IMException e) {
			e.printStackTrace();

		}

	}
	
	protected void deleteUpload(TransferItem fileInfo) {
		// Only failed uploads are removed: a transferring one gets a toast, and any other status
		// returns without calling onDeleted.
		if (fileInfo.getStatus() == TransmitStatus2.TRANSMITTING) {
			view.showToast(R.string.im_chat_cant_delete_uploading_file);
			return;
		}
		if (fileInfo.getStatus() != TransmitStatus2.TRANSMIT_FAIL) {
			return;
		}
		//查询出记录
		UploadRecord record = null;
		try {
			// The record is found by entity type, target id and the item's URL; a lookup failure
			// or no match ends here without notifying the view.
			record = ChatFileListManager.getInstance().getHandler(entityType).getLocalDataSource().queryUploadRecord(entityType, targetId, fileInfo.getUrl());
		} catch (Exception e) {
			e.printStackTrace();

		}
		if (record == null) {
			return;
		}
		try {
			// A failure removing the record is only printed; the message cleanup and the success
			// callback still follow.
			ChatFileListManager.getInstance().getHandler(entityType).getLocalDataSource().deleteUploadRecord(record);
		} catch (Exception e) {
			e.printStackTrace();

		}
		//找到消息记录
		if (!TextUtils.isEmpty(record.getMsgId())) {
			SDPMessageImpl msg = MessageDbOperator.getMessageByLocalMsgId(conversationId, record.getMsgId());
			//删除消息记录
			if (msg != null && msg instanceof IFileMessage) {
				IConversation conv = _IMManager.instance.getConversation(conversationId);
				if (conv != null) {
					conv.deleteMessage(msg);
				}
			}
		}
		
		view.onDeleted(true, fileInfo);
	}
	
	@Override
	public void deleteFile(TransferItem fileInfo) {
		// Uploads always go to deleteUpload; downloads only when canDelete allows.
		if (fileInfo.getDirection() == TransferDirection.UPLOAD) {
			deleteUpload(fileInfo);
		} else if (canDelete(fileInfo)) {
			deleteDownload(fileInfo);
		}
	}
	
	@Override
	public boolean openFile(Context context, TransferItem record) {
		return false;
	}
	
	@Override
	public boolean download(final TransferItem fileInfo) {
		// Returns false without action for a transferring item; otherwise the download starts in
		// the background and true means started, not finished, with errors left to
		// ErrorToastSubscriber.
		EventAspect.triggerEvent("IM_talk_set_file", "下载文件");
		
		if (fileInfo.getStatus() == TransmitStatus2.TRANSMITTING) {
			return false;
		}
		
		// The URL is derived from the task id, which toFileItem fills with the dentry id.
		final String url = FileDownloadUtil.getDownloadUrl(fileInfo.getTaskId());
		
		Observable.create(new DownloadOnSubscribe(this, fileInfo, url))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorToastSubscriber(this, url));
		return true;
	}
	
	@Override
	public void onItemClicked(String taskId) {
		
	}

	@Override
	public void showDetail(TransferItem item) {

	}

	/**
	 * Created with the presenter, so the instance init registers is the same one release
	 * unregisters.
	 */
	protected DownloadObserver.OnDownloadLisener downloadListener = new DownloadListener(this);

	@Override
	public void init(int entityType, long targetId, String conversationId) {
		// Must run before any load, search or pause: queries read these ids, and pause uses
		// downloadManager without a null check.
		this.entityType = entityType;
		this.targetId = targetId;
		this.conversationId = conversationId;
		downloadManager = DownloadManager.INSTANCE;
		downloadManager.registerDownloadListener(context, downloadListener);
	}

	@Override
	public void release() {
		// Each step checks and nulls its reference, so a second call does nothing further, and
		// before init the listener step is skipped.
		if (downloadManager != null) {
			downloadManager.unregisterDownloadListener(downloadListener);
		}
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
			loadSubscription = null;
		}
		if (refreshSubscription != null) {
			refreshSubscription.unsubscribe();
			refreshSubscription = null;
		}
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}
	}

	@Override
	public void saveToNetdisk(TransferItem item) {
		// A null item is ignored; the local path is sent as the md5 with the file name in the
		// netdisk event.
		if (item != null) {
			MapScriptable map = new MapScriptable();
			map.put("md5", item.getLocalPath());
			map.put("filename", item.getFileName());
			AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", map);
		}
	}

	@Override
	public void search(String keywords, boolean isMore, long time) {
		// Null or blank keywords are ignored and others trimmed, so " pdf " searches "pdf"; a new
		// search cancels the running one, and only a first page turns the loading indicator on.
		if (keywords == null) {
			return;
		}
		keywords = keywords.trim();
		if (TextUtils.isEmpty(keywords)) {
			return;
		}
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
		}
		if (!isMore) {
			view.setLoading(true);
		}
		searchSubscription = Observable.create(new FilePageLoader(this, keywords, isMore, time))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ShareInfoSubscriber(this, keywords));
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public boolean pause(TransferItem item) {
		// Only downloads can pause; the pause is requested for the URL derived from the task id
		// and true is returned once requested.
		if (item.getDirection() != TransferDirection.DOWNLOAD) {
			return false;
		}
		String url = FileDownloadUtil.getDownloadUrl(item.getTaskId());
		downloadManager.pause(context, url);
		return true;
	}

	@Override
	public boolean retry(TransferItem item) {
		// Only downloads are retried, through download; true is returned even when download
		// declined a transferring item.
		if (item.getDirection() != TransferDirection.DOWNLOAD) {
			return false;
		}
		
		download(item);
		return true;
	}



}
