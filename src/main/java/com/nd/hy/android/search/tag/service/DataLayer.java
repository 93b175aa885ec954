/*
 * Wraps one EleSearchTagService that is supplied at construction and returned unchanged by the
 * getter, so callers depend on the interface rather than on a concrete manager.
 */
package com.nd.hy.android.search.tag.service;

import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * android mvp Data 接口
 */
public class DataLayer {

	EleSearchTagService mEleSearchTagService;

	public DataLayer(EleSearchTagService eleSearchTagService) {
		this.mEleSearchTagService = eleSearchTagService;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public EleSearchTagService getEleSearchTagService() {
		return mEleSearchTagService;
	}

	/**
	 * Implementations return an Observable of the tag tree for one custom id. EleSearchTagManager
	 * forwards the call to the REST client.
	 */
	public interface EleSearchTagService {

		Observable<SearchTag> getSearchTags(String customId);
	}
}
