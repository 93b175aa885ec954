/*
 * Supplies protobuf's enum lookup for ChatRoom.CmdIDs by passing each wire number straight to the
 * enum's own valueOf, so parsing and the enum share one mapping.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps a wire number to a ChatRoom.CmdIDs constant when protobuf parses enum fields.
 */
final class ChatRoomCmdIDsValueMap implements com.google.protobuf.Internal.EnumLiteMap<ChatRoom.CmdIDs> {
	ChatRoomCmdIDsValueMap() {
if(false){System.out.println(Hack.class);}
}

	@Override
	public ChatRoom.CmdIDs findValueByNumber(int number) {
		// Returns null for a number with no constant, and the parser then treats the value as
		// unknown.
		return ChatRoom.CmdIDs.valueOf(number);
	}
}
