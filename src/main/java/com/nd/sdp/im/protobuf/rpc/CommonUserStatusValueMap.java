/*
 * Gives protobuf's parser a lookup from wire numbers to Common.UserStatus by delegating each
 * number to the enum's valueOf, so both share one mapping.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns a wire number into a Common.UserStatus constant during parsing.
 */
final class CommonUserStatusValueMap implements com.google.protobuf.Internal.EnumLiteMap<Common.UserStatus> {
	CommonUserStatusValueMap() {
if(false){System.out.println(Hack.class);}
}

	@Override
	public Common.UserStatus findValueByNumber(int number) {
		// An unmapped number gives null, and the value is kept as unknown.
		return Common.UserStatus.valueOf(number);
	}
}
