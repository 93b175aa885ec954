package com.nd.module_im.chatfilelist.presenter;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.module_im.chatfilelist.model.FileListFilteredData;
import com.nd.module_im.chatfilelist.model.TransferItem;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 文件列表presenter
 */

public interface FileListPresenter {
	/**
	 * View contract the presenter drives. Base implementations call it from subscribers observed
	 * on the Android main thread.
	 */
	public interface FileListView {
		/**
		 * 显示文件列表
		 * @param data 列表数据
		 */
		void showFileList(FileListData data);

		/**
		 * 显示错误信息
		 * @param text 错误信息文案
		 */
		void showErrorText(String text);
		
		/**
		 * 显示会话对象
		 */
		void showConversation(IConversation conversation);
		
		/**
		 * 更新进度条
		 * @param taskId 任务Id
		 * @param currentSize 当前已完成大小
		 * @param totalSize 任务总大小
		 */
		void updateProgress(String taskId, long currentSize, long totalSize);
		
		/**
		 * 下载取消或出错
		 * @param taskId 任务Id
		 */
		void showMessage(String taskId);
		
		/**
		 * 显示资源
		 * @param taskId 任务Id
		 * @param path 路径
		 */
		void showFilePath(String taskId, String path);
		
		/**
		 * 显示暂停下载
		 * @param taskId 任务Id
		 */
		void showDownloadPaused(String taskId);
		
		/**
		 * 显示网盘文件
		 */
		void showCloudFile(String dentryId, String dentryPath, String md5,
				String mime, long size);

		/**
		 * Toast消息
		 * @param resId 字符串资源Id
		 */
		void showToast(int resId);

		/**
		 * 显示文件明细
		 * @param item 文件记录
		 */
		void showFileDetail(TransferItem item);
		
		/**
		 * 开启等待界面
		 */
		void showLoading();
		
		/**
		 * 关闭等待
		 */
		void hideLoading();
		
		/**
		 * 页面错误
		 * @param error 错误信息
		 * @param e 异常
		 */
		void showError(String error, Exception e);
		
		/**
		 * 传输进度条
		 * @param taskId 任务Id
		 * @param currentSize 任务当前进度大小
		 * @param totalSize 任务总大小
		 */
		void onProgress(String taskId, long currentSize, long totalSize);
		
		/**
		 * 是否显示Loading
		 * @param loading true为显示
		 */
		void setLoading(boolean loading);
		
		/**
		 * 显示搜索结果
		 */
		void showLoadResult(FileListFilteredData data);

		/**
		 * 关闭页面，如会话加载失败或公众号已取消关注时
		 */
		void close();

		/**
		 * 删除完成
		 * @param succeed 是否删除成功
		 * @param fileRecord 文件记录
		 */
		void onDeleted(boolean succeed, TransferItem fileRecord);
	}
	
	
	/**
	 * Hook for a tap on a list item, keyed by task id. The base presenter ignores it.
	 */
	void onItemClicked(String taskId);

	/**
	 * 显示文件明细
	 * @param item 文件记录
	 */
	void showDetail(TransferItem item);
	
	/**
	 * 打开文件
	 * @return 是否已处理
	 */
	boolean openFile(Context context, TransferItem record);
	
	/**
	 * 下载网盘中的文件
	 * @param item 文件记录
	 * @return true正在下载
	 */
	boolean download(TransferItem item);

	/**
	 * Loads the conversation in the background. While a previous load is still pending, a second
	 * call is dropped.
	 */
	void loadConversation(int entityType, long entityId);

	/**
	 * Loads one page of files. isMore with lastTime continues after the last loaded update time,
	 * and false reloads from the start.
	 */
	void loadFiles(boolean isMore, long lastTime);

	/**
	 * 是否可继续加载
	 * @return true为可以继续加载
	 */
	boolean hasMore();

	/**
	 * Must run before any download, pause or release work, since it stores the target ids and
	 * registers the download listener.
	 */
	void init(int entityType, long entityId, String conversationId);

	/**
	 * Pairs with init. It unregisters listeners and cancels pending subscriptions, and it is safe
	 * to call when init never ran.
	 */
	void release();

	/**
	 * 暂停下载文件
	 * @param item 文件
	 * @return 为true则已处理，false表示未处理
	 */
	boolean pause(TransferItem item);

	/**
	 * 重试传输
	 * @param item 文件
	 * @return 为true则已处理，false表示未处理
	 */
	boolean retry(TransferItem item);

	/**
	 * 保存到网盘
	 * @param item 文件
	 */
	void saveToNetdisk(TransferItem item);

	/**
	 * 删除文件
	 * @param fileInfo 文件信息
	 */
	void deleteFile(TransferItem fileInfo);

	/**
	 * 按关键字搜索一页数据
	 * @param keywords 关键字
	 * @param isMore 是否加载更多
	 * @param time 加载起始时间
	 */
	void search(String keywords, boolean isMore, long time);

	/**
	 * 转发文件
	 * @param item 文件信息
	 */
	void forward(TransferItem item);
}
