/*
 * Holds two float size constants, one for keyboard height and one for top height.
 */
package com.nd.symbolkeyboard.library;

import com.nd.sdp.imapp.fix.Hack;

public class KeyboardSize {
	public static final float KEYBOARY_H = 0.461F;  //keyboard height
	public static final float KEYBOARY_T_H = 0.053F;  //top height

	public KeyboardSize() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
