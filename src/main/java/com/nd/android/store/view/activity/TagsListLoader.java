/*
 * Background request for the goods list screen that fetches the goods tag list from the store tags
 * service. The command framework calls request(), which returns the result of loadTagsList
 * unchanged.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.imapp.fix.Hack;

class TagsListLoader extends ContextRequestCommand {

    final NewStoreGoodsListActivity activity;
    TagsListLoader(NewStoreGoodsListActivity activity, Context target) {
        super(target);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public Object request() throws Exception {
        return loadTagsList();
    }
    public TagsInfoList loadTagsList() throws Exception {
        return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList();
    }
}
