/*
 * Lets protobuf's parser resolve Common.CmdIDs wire numbers by handing each one to the enum's
 * valueOf, so both paths use the same mapping.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Lets the protobuf parser turn a wire number into a Common.CmdIDs constant.
 */
final class CommonCmdIDsValueMap implements com.google.protobuf.Internal.EnumLiteMap<Common.CmdIDs> {
	CommonCmdIDsValueMap() {
if(false){System.out.println(Hack.class);}
}

	@Override
	public Common.CmdIDs findValueByNumber(int number) {
		// Null for an unmapped number, which the parser then treats as unknown.
		return Common.CmdIDs.valueOf(number);
	}
}
