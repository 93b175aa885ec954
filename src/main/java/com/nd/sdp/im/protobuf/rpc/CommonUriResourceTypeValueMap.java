/*
 * Gives protobuf's parser a lookup from wire numbers to Common.UriResourceType, passing each
 * number straight to the enum's valueOf so the enum alone decides the mapping.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns a wire number into a Common.UriResourceType constant when protobuf parses.
 */
final class CommonUriResourceTypeValueMap implements com.google.protobuf.Internal.EnumLiteMap<Common.UriResourceType> {
	CommonUriResourceTypeValueMap() {
if(false){System.out.println(Hack.class);}
}

	@Override
	public Common.UriResourceType findValueByNumber(int number) {
		// An unmapped number gives null, and the parser keeps the value as unknown.
		return Common.UriResourceType.valueOf(number);
	}
}
