/*
 * Callback that receives an id, a name and an Organization through onSelect.
 */
package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.Organization;

public interface OnVOrgSelListener2 {
	public void onSelect(long id, String name, Organization node);
}
