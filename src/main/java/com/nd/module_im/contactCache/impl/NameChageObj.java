/*
 * An immutable event carrying one display-name change for a contact type and key; updateName emits
 * it and getKeepActionDisplayName matches on it.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.ContactCacheType;

class NameChageObj {
	public final ContactCacheType type;
	public final String key;
	public final CharSequence name;

	public NameChageObj(ContactCacheType type, String key, CharSequence name) {
		this.type = type;
		this.key = key;
		this.name = name;
	}
}
