/*
 * Rx source for one page of keyword search results, run on the io thread by search. Online it asks
 * the file data source for up to 20 matches newest first; offline it searches the cache without
 * paging. Entries go through the presenter's toFileItems, so subclass overrides apply, and the
 * page is emitted as one FileListFilteredData.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.FileListFilteredData;

import rx.Observable;
import rx.Subscriber;

/**
 * 按关键字分页搜索文件
 */

class FilePageLoader implements Observable.OnSubscribe {
	final BaseFileListPresenter presenter;
	final String keyword;
	final boolean loadMore;
	final long lastUpdateTime;

	FilePageLoader(BaseFileListPresenter presenter, String keyword, boolean loadMore, long time) {
		this.presenter = presenter;
		this.keyword = keyword;
		this.loadMore = loadMore;
		this.lastUpdateTime = time;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object o) {
		loadPage((Subscriber)o);
	}

	public void loadPage(Subscriber<? super FileListFilteredData> subscriber) {
		try {
			FileListFilteredData output = new FileListFilteredData();
			output.setKeyword(keyword);
			List<DentryEntity> data;
			if (NetWorkUtils.isNetworkAvaiable(presenter.context)) {
				String time = null;
				// Load-more limits matches to entries older than lastUpdateTime, e.g. "updateAt lt
				// 1000"; a full page of 20 sets hasMore.
				if (loadMore) {
					time = "updateAt lt "+ lastUpdateTime;
				}
				data = ChatFileListManager.getInstance().getFileDataSource().searchFiles(keyword, time, 20, "updateAt desc", presenter.entityType, presenter.targetId);
				output.setHasMore(data.size() == 20);
			} else {
				data = ChatFileListManager.getInstance().getFileDataSource().searchCachedFiles(keyword, presenter.entityType, presenter.targetId);
				output.setHasMore(false);
			}
			output.setItems(presenter.toFileItems(data));
			// The finished flag mirrors loadMore, so a first page reports false and a follow-up
			// page true.
			output.setFinished(loadMore);
			subscriber.onNext(output);
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		} finally {
			subscriber.onCompleted();
		}
	}
}
