/*
 * Copies the Apns file's message descriptors into Apns's static fields and builds a
 * FieldAccessorTable for each one, following the order of the messages in the file. Top-level
 * messages come from the file's message list by index, while the one nested type comes from its
 * parent's nested list. The class holds no state, and the runtime receives null back.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runs once while the Apns file descriptor is built and fills Apns's static descriptors and
 * accessor tables, including one nested type.
 */
final class ApnsDescriptorAssigner implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner {
	/**
	 * The branch never runs, since Boolean.FALSE unboxes to false; it only makes this class refer
	 * to Hack.
	 */
	ApnsDescriptorAssigner() {if (Boolean.FALSE) {System.out.println(Hack.class);}}

	/**
	 * root is the finished file descriptor; an index past the end of its message list makes get()
	 * throw IndexOutOfBoundsException.
	 */
	public ExtensionRegistry assignDescriptors(
			Descriptors.FileDescriptor root) {
		// Set first, because every later step reads the message types back through
		// Apns.getDescriptor().
		Apns.descriptor = root;
		Apns.internal_static_apns_provider_server_methods_rpc_PushPersonalChatMsgRequest_descriptor =
				Apns.getDescriptor().getMessageTypes().get(0);
		// The names pair by position with the fields of PushPersonalChatMsgRequest, so SenderUaUri
		// is the first field and Badge the fifth.
		Apns.internal_static_apns_provider_server_methods_rpc_PushPersonalChatMsgRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_PushPersonalChatMsgRequest_descriptor,
				new java.lang.String[] { "SenderUaUri", "MsgId", "MsgTime", "Content", "Badge", });
		Apns.internal_static_apns_provider_server_methods_rpc_PushPersonalChatMsgResponse_descriptor =
				Apns.getDescriptor().getMessageTypes().get(1);
		// An empty name list fits a response that declares no fields.
		Apns.internal_static_apns_provider_server_methods_rpc_PushPersonalChatMsgResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_PushPersonalChatMsgResponse_descriptor,
				new java.lang.String[] { });
		Apns.internal_static_apns_provider_server_methods_rpc_NodisturbInfo_descriptor =
				Apns.getDescriptor().getMessageTypes().get(2);
		// Start and End are NodisturbInfo's two fields, in that order.
		Apns.internal_static_apns_provider_server_methods_rpc_NodisturbInfo_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_NodisturbInfo_descriptor,
				new java.lang.String[] { "Start", "End", });
		// TimePoint is nested inside NodisturbInfo, so it is taken from that message's nested
		// types rather than from the file's top-level list, which is why it needs the
		// NodisturbInfo descriptor above to be set first.
		Apns.internal_static_apns_provider_server_methods_rpc_NodisturbInfo_TimePoint_descriptor =
				Apns.internal_static_apns_provider_server_methods_rpc_NodisturbInfo_descriptor.getNestedTypes().get(0);
		// Hour and Minute belong to TimePoint itself and not to NodisturbInfo.
		Apns.internal_static_apns_provider_server_methods_rpc_NodisturbInfo_TimePoint_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_NodisturbInfo_TimePoint_descriptor,
				new java.lang.String[] { "Hour", "Minute", });
		Apns.internal_static_apns_provider_server_methods_rpc_UserConfig_descriptor =
				Apns.getDescriptor().getMessageTypes().get(3);
		// UserConfig has eight fields, so the array holds eight names in field order, from Token
		// at position 0 to VoipSound at 7.
		Apns.internal_static_apns_provider_server_methods_rpc_UserConfig_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_UserConfig_descriptor,
				new java.lang.String[] { "Token", "Sound", "NoDisturb", "HideContent", "Appid", "I18N", "VoipToken", "VoipSound", });
		Apns.internal_static_apns_provider_server_methods_rpc_SetUserConfigRequest_descriptor =
				Apns.getDescriptor().getMessageTypes().get(4);
		// SetUserConfigRequest carries a single field, Cfg.
		Apns.internal_static_apns_provider_server_methods_rpc_SetUserConfigRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_SetUserConfigRequest_descriptor,
				new java.lang.String[] { "Cfg", });
		Apns.internal_static_apns_provider_server_methods_rpc_SetUserConfigResponse_descriptor =
				Apns.getDescriptor().getMessageTypes().get(5);
		Apns.internal_static_apns_provider_server_methods_rpc_SetUserConfigResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_SetUserConfigResponse_descriptor,
				new java.lang.String[] { });
		Apns.internal_static_apns_provider_server_methods_rpc_DeleteUserConfigRequest_descriptor =
				Apns.getDescriptor().getMessageTypes().get(6);
		// This request declares no fields, so its list is empty like the responses' lists.
		Apns.internal_static_apns_provider_server_methods_rpc_DeleteUserConfigRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_DeleteUserConfigRequest_descriptor,
				new java.lang.String[] { });
		Apns.internal_static_apns_provider_server_methods_rpc_DeleteUserConfigResponse_descriptor =
				Apns.getDescriptor().getMessageTypes().get(7);
		Apns.internal_static_apns_provider_server_methods_rpc_DeleteUserConfigResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_DeleteUserConfigResponse_descriptor,
				new java.lang.String[] { });
		// The top-level indices run from 0 to 9 and leave out TimePoint, so they must track the
		// order of the top-level messages only.
		Apns.internal_static_apns_provider_server_methods_rpc_JsonBusinessRequest_descriptor =
				Apns.getDescriptor().getMessageTypes().get(8);
		// JsonBusinessRequest has one field, Content; the name also appears in
		// PushPersonalChatMsgRequest, but each table looks it up only in its own descriptor.
		Apns.internal_static_apns_provider_server_methods_rpc_JsonBusinessRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_JsonBusinessRequest_descriptor,
				new java.lang.String[] { "Content", });
		Apns.internal_static_apns_provider_server_methods_rpc_NoResponse_descriptor =
				Apns.getDescriptor().getMessageTypes().get(9);
		// NoResponse, at index 9, is the last top-level message; one added after it needs index
		// 10.
		Apns.internal_static_apns_provider_server_methods_rpc_NoResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Apns.internal_static_apns_provider_server_methods_rpc_NoResponse_descriptor,
				new java.lang.String[] { });
		// Returning null tells the protobuf runtime that this file has no extensions to register.
		return null;
	}
}
