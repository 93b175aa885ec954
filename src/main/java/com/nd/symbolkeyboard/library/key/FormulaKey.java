/*
 * Plain data holder for one formula keyboard key: an integer code plus five string fields, all
 * public and mutable, filled straight from the constructor.
 */
package com.nd.symbolkeyboard.library.key;

import com.nd.sdp.imapp.fix.Hack;

public class FormulaKey {

	public int keyCode;
	public String key;
	public String value;
	public String args;
	public String tips;
	public String text;

	public FormulaKey(int keyCode, String key, String value, String args,
			String text, String tips) {
		this.keyCode = keyCode;
		this.key = key;
		this.value = value;
		this.args = args;
		this.text = text;
		this.tips = tips;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
