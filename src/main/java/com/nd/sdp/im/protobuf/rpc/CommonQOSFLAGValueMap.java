/*
 * Gives protobuf's parser a lookup from wire numbers to Common.QOS_FLAG by delegating each number
 * to the enum's valueOf, adding no logic of its own.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns a wire number into a Common.QOS_FLAG constant during parsing.
 */
final class CommonQOSFLAGValueMap implements com.google.protobuf.Internal.EnumLiteMap<Common.QOS_FLAG> {
	CommonQOSFLAGValueMap() {
if(false){System.out.println(Hack.class);}
}

	@Override
	public Common.QOS_FLAG findValueByNumber(int number) {
		// An unmapped number gives null, and the value is kept as unknown.
		return Common.QOS_FLAG.valueOf(number);
	}
}
