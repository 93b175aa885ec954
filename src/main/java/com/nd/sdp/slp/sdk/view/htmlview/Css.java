/*
 * Holds one CSS declaration as a property and value pair, both trimmed, with null stored as an
 * empty string so later comparisons never see null.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import com.nd.sdp.imapp.fix.Hack;

public class Css{

	private String property;
	
	private String value;
	
	public Css(String property,String value)
	{
		this.property = (property == null ? "" : property.trim());
		this.value = (value == null ? "" : value.trim());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getValue()
	{
		return value;
	}
	
	public String getProperty()
	{
		return property;
	}
}
