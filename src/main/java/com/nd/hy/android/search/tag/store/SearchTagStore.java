/*
 * Network-first store for the tag tree of one custom id. The network method fetches the tree
 * through the shared ClientApi and saves each non-null result to DBFlow as a side effect, while
 * the query method reads the saved row back by custom_id. The get method builds a new store on
 * each call, and that store holds only the id.
 */
package com.nd.hy.android.search.tag.store;

import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.model.SearchTag_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 网络优先请求实现
 */
public class SearchTagStore extends BaseEleTagStore<SearchTag> {
	private String mCustomId;

	private SearchTagStore(String customId) {
		mCustomId = customId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static SearchTagStore get(String customId) {
		return new SearchTagStore(customId);
	}


	@Override
	public Observable<SearchTag> query() {
		// Deferred so the database select runs on each subscription rather than when query is
		// called.
		return Observable.defer(new Func0<Observable<SearchTag>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Observable<SearchTag> call() {
				return Observable.just(createQueryObj().querySingle());
			}
		});
	}

	@Override
	public Observable<SearchTag> network() {
		return getClientApi().getSearchTags(mCustomId).doOnNext(new Action1<SearchTag>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(SearchTag searchTag) {
				if (searchTag != null) {
					SearchTagStore.this.saveToDisk(searchTag);
				}
			}
		});
	}

	@Override
	void saveToDisk(SearchTag data) {
		// Stamping the id here is what lets createQueryObj find this row later. The passed object
		// is modified in place.
		data.setCustomId(mCustomId);
		DbflowBrite.save(data);
	}

	private BaseModelQueriable<SearchTag> createQueryObj() {
		return new Select()
				.from(SearchTag.class)
				.where(SearchTag_Table.custom_id.eq(mCustomId));
	}
}
