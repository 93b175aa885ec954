/*
 * Numbers the two transport libraries, MINA as 0 and TRANTOR as 1. getType performs the reverse
 * lookup and returns null for any other int.
 */
package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum TransLibType {
	MINA(0), TRANTOR(1);

	private int mValue;

	private TransLibType(int value) {
		this.mValue = value;
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getValue() {
		return mValue;
	}

	public static TransLibType getType(int value) {
		for (TransLibType type : TransLibType.values()) {
			if (type.mValue == value) {
				return type;
			}
		}
		return null;
	}

	public String getDesc() {
		if (getValue() == MINA.getValue()) {
			return "MINA";
		} else if (getValue() == TRANTOR.getValue()) {
			return "TRANTOR";
		} else {
			return "";
		}
	}
}
