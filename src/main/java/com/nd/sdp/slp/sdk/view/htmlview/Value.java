/*
 * Wraps the inner text of a span and returns it unchanged as its HTML.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import com.nd.sdp.imapp.fix.Hack;

public class Value implements Tag{
	
	private String character;

	public Value(String value){
		this.character = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getHtml() {
		return character;
	}
}
