/*
 * Declares one method, getId, which returns a long id.
 */
package com.nd.android.mycontact.inter;

public interface IGetCurSelOrgNodeId {
	long getId();
}
