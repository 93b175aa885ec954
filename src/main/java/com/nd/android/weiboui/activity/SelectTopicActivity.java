/*
 * Lets the user pick a hot topic from a list filled by WeiboSimpleListActivity, then returns the
 * chosen topic's name to the caller with RESULT_OK and closes.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.weibo.WeiboUtils;

import java.util.List;

/**
 * Picks a topic for the microblog being written, from the hot topics; the name goes back as
 * "topic".
 */
public class SelectTopicActivity extends WeiboSimpleListActivity<MicroblogTopic> {

    @Override
    protected int getTitleId() {
        return R.string.weibo_select_topic;
    }

    @Override
    protected List<MicroblogTopic> loadItems() throws Exception {
        // Runs on an IO thread, scoped to the organisation ids taken from WeiboUtils.
        MicroblogTopicList list = MicroblogManager.INSTANCE.getMicroBlogService().getHotTopicList2(0, 20, false,
                WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
        return list == null ? null : list.getItems();
    }

    @Override
    protected String nameOf(MicroblogTopic item) {
        return "#" + item.getName() + "#";
    }

    @Override
    protected void onItemChosen(MicroblogTopic item) {
        Intent data = new Intent();
        // The bare name goes back without the '#' marks: a row shown as #travel# returns travel.
        data.putExtra("topic", item.getName());
        setResult(RESULT_OK, data);
        finish();
    }
}
