/*
 * Implements the favorites service by passing each call straight to the injected Retrofit API.
 * List, add and delete return the API's observables unchanged, with no mapping, retry or threading
 * of their own. The implicit superclass constructor runs first and performs the injection that
 * getApi relies on.
 */
package com.nd.ele.collection.service.protocol.manager;

import com.nd.ele.collection.data.CollectionBody;
import com.nd.ele.collection.data.CollectionList;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class CollectionManager extends BaseManager implements DataLayer.CollectionService {

    public CollectionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取列表
     *
     * @param keyword
     * @param page
     * @param size
     * @return
     */
    @Override
    public Observable<CollectionList> getMyCollectionList(List<String> keyword, int page, int size) {

        // Keyword, page and size are forwarded unchecked; validation is left to the server.
        return getApi().getMyCollectionList(keyword, page, size);
    }

    /**
     * 添加收藏
     *
     * @param collectionBody
     * @return
     */
    @Override
    public Observable<String> addCollection(CollectionBody collectionBody) {

        return getApi().addCollection(collectionBody);
    }

    /**
     * 删除收藏
     *
     * @param body
     * @return
     */
    @Override
    public Observable<String> deleteCollection(CollectionBody.SourceRequest body) {

        return getApi().deleteCollection(body);
    }

}
