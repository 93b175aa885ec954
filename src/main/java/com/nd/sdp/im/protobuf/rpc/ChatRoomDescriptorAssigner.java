/*
 * Binds eighteen ChatRoom message types to static fields in ChatRoom, taking values from the file
 * descriptor that the protobuf runtime passes in. Each message gets a pair of assignments: first
 * its descriptor, picked out of the file by position, then a FieldAccessorTable built from that
 * descriptor and the message's field names. Each table is built only after its own descriptor
 * field holds a value, because that field is passed to the table's constructor. The assigner keeps
 * no state of its own, and every result lands in ChatRoom's static fields.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Descriptor assigner for the ChatRoom proto file: the protobuf runtime calls it once the file
 * descriptor is built, and it fills ChatRoom's static descriptor and accessor table fields.
 */
final class ChatRoomDescriptorAssigner implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner {
	/**
	 * The package-private no-argument constructor does nothing visible, because the branch inside
	 * it cannot run; all the real work happens in assignDescriptors.
	 */
	ChatRoomDescriptorAssigner() {
// The branch never runs; it only makes this class refer to Hack.
if(false){System.out.println(Hack.class);}
}

	/**
	 * Fields are written in a fixed order with no checks. If a lookup throws partway, the fields
	 * assigned before it keep their new values and those after it stay as they were. For example,
	 * a file with only 17 message types fails at get(17), leaving ConvDestroyedNotify's two fields
	 * unset.
	 */
	@Override
	public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
		// Set first, because every following line reads the descriptor back through
		// ChatRoom.getDescriptor().
		ChatRoom.descriptor = root;
		// Message types are fetched by position, so each index from 0 to 17 must match the
		// declaration order in the proto file; reordering messages there without updating these
		// indexes binds the wrong descriptor.
		ChatRoom.internal_static_chatroom_server_methods_rpc_NO_RETURN_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(0);
		// An empty name array means the message has no fields for reflection to reach.
		ChatRoom.internal_static_chatroom_server_methods_rpc_NO_RETURN_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_NO_RETURN_descriptor, new java.lang.String[] { });
		// LoginConvRequest sits at index 1, the first request after NO_RETURN.
		ChatRoom.internal_static_chatroom_server_methods_rpc_LoginConvRequest_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(1);
		// Names are field names in camel case, in field order; each must match a generated getter
		// and setter, or building the accessor table fails at runtime.
		ChatRoom.internal_static_chatroom_server_methods_rpc_LoginConvRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_LoginConvRequest_descriptor, new java.lang.String[] { "AccessUrl", "Session", });
		// The login, logout and subscribe responses (indexes 2, 4 and 6) all get empty name
		// arrays, so reflection finds no fields on any of them.
		ChatRoom.internal_static_chatroom_server_methods_rpc_LoginConvResponse_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(2);
		ChatRoom.internal_static_chatroom_server_methods_rpc_LoginConvResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_LoginConvResponse_descriptor, new java.lang.String[] { });
		// LogoutConvRequest lists the same AccessUrl and Session names as LoginConvRequest at
		// index 1. Each message has its own table, so the repeated names do not clash.
		ChatRoom.internal_static_chatroom_server_methods_rpc_LogoutConvRequest_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(3);
		ChatRoom.internal_static_chatroom_server_methods_rpc_LogoutConvRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_LogoutConvRequest_descriptor, new java.lang.String[] { "AccessUrl", "Session", });
		ChatRoom.internal_static_chatroom_server_methods_rpc_LogoutConvResponse_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(4);
		ChatRoom.internal_static_chatroom_server_methods_rpc_LogoutConvResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_LogoutConvResponse_descriptor, new java.lang.String[] { });
		// SubscribeConvOnlineStatusRequest has no fields, unlike the login and logout requests
		// before it.
		ChatRoom.internal_static_chatroom_server_methods_rpc_SubscribeConvOnlineStatusRequest_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(5);
		ChatRoom.internal_static_chatroom_server_methods_rpc_SubscribeConvOnlineStatusRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_SubscribeConvOnlineStatusRequest_descriptor, new java.lang.String[] { });
		ChatRoom.internal_static_chatroom_server_methods_rpc_SubscribeConvOnlineStatusResponse_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(6);
		ChatRoom.internal_static_chatroom_server_methods_rpc_SubscribeConvOnlineStatusResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_SubscribeConvOnlineStatusResponse_descriptor, new java.lang.String[] { });
		// From here on, each response sits one index after its request: 7 and 8, 10 and 11, 12 and
		// 13, just as 1 and 2, 3 and 4, 5 and 6 did above.
		ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberRequest_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(7);
		// Members is the only field listed, so the request carries no session or reason.
		ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberRequest_descriptor, new java.lang.String[] { "Members", });
		// KickMemberResponse, at index 8, exposes no fields.
		ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberResponse_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(8);
		ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberResponse_descriptor, new java.lang.String[] { });
		ChatRoom.internal_static_chatroom_server_methods_rpc_MemberSession_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(9);
		// MemberSession pairs a member with a session and sits between the KickMember and
		// KickMemberFromAccess messages, at index 9.
		ChatRoom.internal_static_chatroom_server_methods_rpc_MemberSession_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_MemberSession_descriptor, new java.lang.String[] { "Member", "Session", });
		// KickMemberFromAccessRequest is at index 10, one past MemberSession. Inserting a message
		// anywhere before it shifts this index and every later one by one, so this line would then
		// need get(11).
		ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberFromAccessRequest_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(10);
		// Unlike KickMemberRequest, this one also carries a Reason.
		ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberFromAccessRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberFromAccessRequest_descriptor, new java.lang.String[] { "Members", "Reason", });
		// KickMemberFromAccessResponse, at index 11, has an empty name array like the other
		// responses.
		ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberFromAccessResponse_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(11);
		ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberFromAccessResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_KickMemberFromAccessResponse_descriptor, new java.lang.String[] { });
		// DestroyConvRequest and DestroyConvResponse, at indexes 12 and 13, both list no field
		// names.
		ChatRoom.internal_static_chatroom_server_methods_rpc_DestroyConvRequest_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(12);
		ChatRoom.internal_static_chatroom_server_methods_rpc_DestroyConvRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_DestroyConvRequest_descriptor, new java.lang.String[] { });
		ChatRoom.internal_static_chatroom_server_methods_rpc_DestroyConvResponse_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(13);
		ChatRoom.internal_static_chatroom_server_methods_rpc_DestroyConvResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_DestroyConvResponse_descriptor, new java.lang.String[] { });
		// Indexes 14 to 17 are notify messages with no paired response. The login and logout
		// notifies list Members, and the kicked and destroyed notifies list Reason.
		ChatRoom.internal_static_chatroom_server_methods_rpc_ConvMemberLoginNotify_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(14);
		ChatRoom.internal_static_chatroom_server_methods_rpc_ConvMemberLoginNotify_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_ConvMemberLoginNotify_descriptor, new java.lang.String[] { "Members", });
		// ConvMemberLogoutNotify mirrors ConvMemberLoginNotify at index 14, with Members as its
		// only name.
		ChatRoom.internal_static_chatroom_server_methods_rpc_ConvMemberLogoutNotify_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(15);
		ChatRoom.internal_static_chatroom_server_methods_rpc_ConvMemberLogoutNotify_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_ConvMemberLogoutNotify_descriptor, new java.lang.String[] { "Members", });
		ChatRoom.internal_static_chatroom_server_methods_rpc_ConvMemberKickedNotify_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(16);
		ChatRoom.internal_static_chatroom_server_methods_rpc_ConvMemberKickedNotify_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_ConvMemberKickedNotify_descriptor, new java.lang.String[] { "Reason", });
		// get(17) is the last lookup, so the ChatRoom file must define at least 18 message types
		// for this method to finish.
		ChatRoom.internal_static_chatroom_server_methods_rpc_ConvDestroyedNotify_descriptor = ChatRoom.getDescriptor().getMessageTypes().get(17);
		ChatRoom.internal_static_chatroom_server_methods_rpc_ConvDestroyedNotify_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ChatRoom.internal_static_chatroom_server_methods_rpc_ConvDestroyedNotify_descriptor, new java.lang.String[] { "Reason", });
		// Returning null means no extensions need registering for this file.
		return null;
	}
}
