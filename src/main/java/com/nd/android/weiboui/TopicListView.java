/*
 * View side of TopicListPresenter, receiving each loaded page of topics or the DaoException for a
 * failed load.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface TopicListView {

	public void onTopicsLoaded(List<MicroblogTopic> data);

	public void onError(DaoException cause);

}
