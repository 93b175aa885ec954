/*
 * Declares one call that fetches areas under a parent area, converted to the given result class.
 */
package com.nd.sdf.activity.dao.http.area;

import com.nd.smartcan.core.restful.ResourceException;

public interface IActAreaHttpDao {
	public <T> T getAreas(Class<T> className,boolean count, String parentId,
						  long limit) throws ResourceException ;

}
