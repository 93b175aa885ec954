/*
 * Stores the loaded goods tags on the list activity and builds the tab titles from them. A failure
 * only prints the stack trace.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.imapp.fix.Hack;

class TagsListCallback extends WeakActivityCallback<TagsInfoList> {
    final NewStoreGoodsListActivity activity;

    TagsListCallback(NewStoreGoodsListActivity activity, Activity target) {
        super(target);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void handleSuccess(TagsInfoList result) {
        // mTagsInfoList is assigned before setTagTitle, so the tab listener that indexes it by
        // position works on the new list.
        activity.mTagsInfoList = result;
        activity.setTagTitle(result);
    }
    @Override
    public void handleFailure(Exception e) {
        e.printStackTrace();
    }

}
