/*
 * Holds a single allow flag for a permission check, false until set; the getter takes the field's
 * name is_allow.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;

/**
 * 自定义权限检测模型。
 *
 */
public class PermissionsCheckInfo implements Serializable{

	private boolean is_allow;

	public boolean is_allow() {
		return is_allow;
	}

	public void setIs_allow(boolean is_allow) {
		this.is_allow = is_allow;
	}
}
