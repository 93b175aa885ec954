/*
 * Wraps a single link string in a serializable object.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;

public class LinkUrlParam implements Serializable {

	private static final long serialVersionUID = 13546548799L;
	
	public String link;

}
