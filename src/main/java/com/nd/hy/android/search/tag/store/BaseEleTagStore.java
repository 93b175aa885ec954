/*
 * Abstract base for a store that loads T from the network, reads it from the local database and
 * saves it there. Subclasses share the ClientApi held by the EleTagServiceManager singleton.
 */
package com.nd.hy.android.search.tag.store;

import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 网络优先类型
 */
public abstract class BaseEleTagStore<T> {

	public BaseEleTagStore() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 网络请求
	 */
	abstract Observable<T> network();

	/**
	 * 数据库查询
	 */
	abstract Observable<T> query();

	/**
	 * 保存到数据库
	 */
	abstract void saveToDisk(T t);

	/**
	 * The first use initializes the enum, which runs its injection.
	 */
	protected ClientApi getClientApi() {
		return EleTagServiceManager.INSTANCE.getClientApi();
	}

}
