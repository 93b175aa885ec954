/*
 * Implements DataLayer's tag service by forwarding the custom id straight to the injected
 * ClientApi. BaseManager's constructor has already filled that field before this constructor's
 * body runs.
 */
package com.nd.hy.android.search.tag.service.manager;

import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 标签数据管理类
 */
public class EleSearchTagManager extends BaseManager implements DataLayer.EleSearchTagService{

    public EleSearchTagManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<SearchTag> getSearchTags(String customId) {
        return getApi().getSearchTags(customId);
    }
}
