/*
 * Receives the goods tag list for StoreSearchResultActivity, stores its items in mTagInfos and
 * shows a new TagPopup anchored at mLineView. A null list leaves the activity's tag state
 * untouched, and a failure is only printed.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.view.itemview.TagPopup;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取标签完成时处理方法
 */
class TagsCallback extends WeakActivityCallback<TagsInfoList> {
    final StoreSearchResultActivity activity;

    TagsCallback(StoreSearchResultActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(TagsInfoList tagsInfoList) {
        if (tagsInfoList != null) {
            activity.mTagInfos = tagsInfoList.getItems();
            // A fresh popup is built from the latest items on each success.
            activity.mTagPopup = new TagPopup(activity, activity.mTagInfos);
            activity.mTagPopup.show(activity.mLineView);
        }
    }

    @Override
    public void handleFailure(Exception e) {
        e.printStackTrace();
    }
}
