/*
 * Base for managers that need the REST client. Its constructor fills the injected ClientApi and
 * log sink through the shared DataComponent, so subclass constructors and methods can call getApi
 * right away.
 */
package com.nd.hy.android.search.tag.service.manager;

import com.nd.hy.android.search.tag.inject.component.DataComponent;
import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * @description 服务管理器基类
 */
public class BaseManager {
	@Inject
	ClientApi mApi;
	@Inject
	RestAdapter.Log               mLog;

	public BaseManager() {
		DataComponent.Instance.get().inject(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ClientApi getApi() {
		return this.mApi;
	}

	public void log(String msg) {
		mLog.log(msg);
	}
}
