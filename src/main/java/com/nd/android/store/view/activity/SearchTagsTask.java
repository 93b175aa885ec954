/*
 * Command that fetches the goods tag list from the store SDK's goods tags service. request
 * delegates to getTagsList2, and any exception propagates to the caller.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取标签
 */
class SearchTagsTask extends ContextRequestCommand {
    final StoreSearchResultActivity activity;

    SearchTagsTask(StoreSearchResultActivity activity, Context context) {
        super(context);
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return getTagsList2();
    }

    public TagsInfoList getTagsList2() throws Exception {
        return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList();
    }
}
