/*
 * Lets the protobuf runtime turn a wire number into an AccessServer.CmdIDs constant by delegating
 * to the enum's valueOf(int), with no state of its own.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps the numbers of AccessServer.CmdIDs, as read from the wire, back to enum constants.
 */
final class AccessServerCmdIDsValueMap implements com.google.protobuf.Internal.EnumLiteMap<AccessServer.CmdIDs> {
	/**
	 * Boolean.FALSE unboxes to false, so this branch never runs.
	 */
	AccessServerCmdIDsValueMap() {if (Boolean.FALSE) {System.out.println(Hack.class);}}

	public AccessServer.CmdIDs findValueByNumber(int number) {
		// An unknown number gives whatever valueOf returns, which the callers of this map must
		// handle.
		return AccessServer.CmdIDs.valueOf(number);
	}
}
