/*
 * Callback that receives an id, a name, an OrgNode and a tree flag through onSelect.
 */
package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.OrgNode;

public interface IOrgNodeSelListener {
	public void onSelect(long id, String name, OrgNode node, boolean isTree);
}
