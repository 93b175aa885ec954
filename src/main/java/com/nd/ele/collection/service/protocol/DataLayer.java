/*
 * Wraps one CollectionService implementation, set in the constructor, and exposes it through a
 * getter. Callers reach the favorites operations through the interface rather than a concrete
 * class.
 */
package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.data.CollectionBody;
import com.nd.ele.collection.data.CollectionList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class DataLayer {

    CollectionService mCollectionService;

    /**
     * Favorites contract; CollectionManager implements it by handing each call to the Retrofit
     * API, so the returned observables are the API's own.
     */
    public interface CollectionService {

        Observable<CollectionList> getMyCollectionList(List<String> keyword, int pageNo, int pageSize);
        Observable<String> addCollection(CollectionBody collectionBody);
        Observable<String> deleteCollection(CollectionBody.SourceRequest body);

    }

    public DataLayer(CollectionService collectionService) {

        mCollectionService = collectionService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CollectionService getCollectionService() {
        return mCollectionService;
    }
}
