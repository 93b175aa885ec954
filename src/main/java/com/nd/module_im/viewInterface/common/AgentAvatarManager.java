/*
 * Builds agent avatar addresses by passing AgentUserCom's avatar path for the uid to CsManager's
 * static download URL, with the size enum's text when one is given. An empty or null uid yields
 * the default drawable URI instead, and display and caching come from AbstractAvatarManager.
 */
package com.nd.module_im.viewInterface.common;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;

import nd.sdp.android.im.core.agent.AgentUserCom;

public class AgentAvatarManager extends AbstractAvatarManager {

	public AgentAvatarManager(int defaultAvatarRes) {
		super(defaultAvatarRes);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getDisplayUri(String uid) {
		// Passes a null size, so no size text reaches CsManager.
		return getDisplayUri(uid, null);
	}

	@Override
	public String getDisplayUri(String uid, CS_FILE_SIZE cs_file_size) {
		String resultUri;
		if (TextUtils.isEmpty(uid)) {
			resultUri = getDefaultDisplayUri();
		} else {
			String size = null;
			if (cs_file_size != null) {
				size = cs_file_size.toString();
			}
			String path = AgentUserCom.getAgentAvatarPath(uid);
			resultUri = CsManager.getDownCsUrlByStatic(path, null, size, null, null, null);
		}
		return resultUri;
	}
}
