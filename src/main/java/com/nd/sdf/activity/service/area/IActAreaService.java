/*
 * Declares a remote area fetch and a local area cache with read, save and clear; the cache is not
 * keyed by user.
 */
package com.nd.sdf.activity.service.area;

import com.nd.sdf.activity.module.area.ResultAreaList;
import com.nd.smartcan.core.restful.ResourceException;

public interface IActAreaService {

	public <T> T getAreas(final Class<T> cls, final boolean countFlag,
			String parentId, long limit) throws ResourceException;

	public ResultAreaList getCacheAreas();

	public void saveAreas(ResultAreaList args);

	public void clearCacheAreas();
}
