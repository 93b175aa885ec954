package com.nd.sdf.activity.dao;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * Cached detail lookup for one activity: the object id given to the constructor is bound as the id
 * parameter, which fills the ${id} slot in the activities/${id} API that getDefaultDetailDefine
 * appends to the base URL.
 */
public class ActDetailDao<T> extends CacheDao<T> {

	public ActDetailDao(String id) {
		super(id);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return null;
	}
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine().withApi(ActSdkCfg.getInstance().getBaseUrl()+"activities/${id}");
	}
	@Override
	public void bindParam(IDataLayer dl) {
		dl.bindParam("id", getObjId());
	}
}
