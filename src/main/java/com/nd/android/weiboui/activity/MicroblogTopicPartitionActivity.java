/*
 * Lists the square's top-topic microblogs through WeiboSimpleListActivity. It loads them off the
 * main thread with the default option, names each by its article or content, and opens the detail
 * page of the one tapped.
 */
package com.nd.android.weiboui.activity;

import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;

import java.util.List;

/**
 * The square's headline microblogs (page weiboTopicPartition); tapping one opens it.
 */
public class MicroblogTopicPartitionActivity extends WeiboSimpleListActivity<MicroblogInfoExt> {

    @Override
    protected int getTitleId() {
        return R.string.weibo_topic_partition;
    }

    @Override
    protected List<MicroblogInfoExt> loadItems() throws Exception {
        MicroblogInfoExtList list = MicroblogManager.INSTANCE.getMBTimeLineService()
                .getSquareTopTopicList(MicroblogExtOption.createDefaultOption());
        // A null list from the service reaches the base class as null, and the page then shows an
        // empty list.
        return list == null ? null : list.getItems();
    }

    @Override
    protected String nameOf(MicroblogInfoExt item) {
        // The article is preferred; the content is used only when the article is null.
        return item.getArticle() != null ? item.getArticle() : String.valueOf(item.getContent());
    }

    @Override
    protected void onItemChosen(MicroblogInfoExt item) {
        WeiboNavigator.openMicroblogDetail(this, item, false, false);
    }
}
