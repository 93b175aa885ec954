/*
 * Gives protobuf's parser a lookup from wire numbers to Common.PlatformType, passing each number
 * straight to the enum's valueOf so both share one mapping.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns a wire number into a Common.PlatformType constant during parsing.
 */
final class CommonPlatformTypeValueMap implements com.google.protobuf.Internal.EnumLiteMap<Common.PlatformType> {
	CommonPlatformTypeValueMap() {
if(false){System.out.println(Hack.class);}
}

	@Override
	public Common.PlatformType findValueByNumber(int number) {
		// An unmapped number gives null, and the value is kept as unknown.
		return Common.PlatformType.valueOf(number);
	}
}
