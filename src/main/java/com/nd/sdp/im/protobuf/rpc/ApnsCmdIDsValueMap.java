/*
 * Lets the protobuf runtime turn a wire number into an Apns.CmdIDs constant by delegating to the
 * enum's valueOf(int).
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps the numbers of Apns.CmdIDs, as read from the wire, back to enum constants.
 */
final class ApnsCmdIDsValueMap implements com.google.protobuf.Internal.EnumLiteMap<Apns.CmdIDs> {
	/**
	 * Boolean.FALSE unboxes to false, so this branch never runs.
	 */
	ApnsCmdIDsValueMap() {if (Boolean.FALSE) {System.out.println(Hack.class);}}

	public Apns.CmdIDs findValueByNumber(int number) {
		// An unknown number gives whatever valueOf returns, which the callers of this map must
		// handle.
		return Apns.CmdIDs.valueOf(number);
	}
}
