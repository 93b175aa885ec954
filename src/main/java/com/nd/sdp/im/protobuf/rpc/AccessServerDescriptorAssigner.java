/*
 * Fills AccessServer's static descriptor and accessor-table fields from the file descriptor that
 * the protobuf runtime hands over, one message at a time in file order. Each message gets two
 * assignments: its Descriptor, taken from the file's message list, and then a FieldAccessorTable
 * built from that descriptor and the CamelCase names of its fields. Anything that reads these
 * static fields before the callback runs finds them unset. The class keeps no state of its own and
 * registers no extensions.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runs once while the AccessServer file descriptor is built and fills AccessServer's static
 * descriptors and accessor tables, so nothing that reads them may run before this callback
 * returns.
 */
final class AccessServerDescriptorAssigner implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner {
	/**
	 * The branch never runs, since Boolean.FALSE unboxes to false; it only makes this class refer
	 * to Hack.
	 */
	AccessServerDescriptorAssigner() {if (Boolean.FALSE) {System.out.println(Hack.class);}}

	/**
	 * root is the finished descriptor, and every entry below is read from it, so a message missing
	 * from the .proto makes get(i) throw IndexOutOfBoundsException.
	 */
	public ExtensionRegistry assignDescriptors(
			Descriptors.FileDescriptor root) {
		// Set first, because every later step reads the message types back through
		// AccessServer.getDescriptor().
		AccessServer.descriptor = root;
		// The index passed to get() is the position of the message in its .proto file, so
		// inserting or reordering messages there shifts every later index, from 0 up to 17 here.
		AccessServer.internal_static_NO_RETURN_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(0);
		// An empty name array gives a table with no field accessors, which fits a message that
		// declares no fields.
		AccessServer.internal_static_NO_RETURN_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_NO_RETURN_descriptor,
				new java.lang.String[] { });
		AccessServer.internal_static_NewSessionRequest_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(1);
		// The table pairs the i-th name with the i-th field of the descriptor, so the names follow
		// field order: Uid goes with the first field and ExtraUriInfo with the second.
		AccessServer.internal_static_NewSessionRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_NewSessionRequest_descriptor,
				new java.lang.String[] { "Uid", "ExtraUriInfo", });
		AccessServer.internal_static_NewSessionResponse_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(2);
		// There is one name per field, so NewSessionResponse's three fields are UaIpaddr, Session
		// and Nonce, in that order.
		AccessServer.internal_static_NewSessionResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_NewSessionResponse_descriptor,
				new java.lang.String[] { "UaIpaddr", "Session", "Nonce", });
		AccessServer.internal_static_AddServiceToUserRequest_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(3);
		AccessServer.internal_static_AddServiceToUserRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_AddServiceToUserRequest_descriptor,
				new java.lang.String[] { "Service", "OpenParams", });
		AccessServer.internal_static_AddServiceToUserResponse_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(4);
		// Like most responses here, this one has an empty name list; only NewSessionResponse,
		// PSTPrepareLoginResponse and PSTGetUserAccessResponse carry fields.
		AccessServer.internal_static_AddServiceToUserResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_AddServiceToUserResponse_descriptor,
				new java.lang.String[] { });
		AccessServer.internal_static_RemoveServiceFromUserRequest_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(5);
		// The single name means RemoveServiceFromUserRequest has exactly one field.
		AccessServer.internal_static_RemoveServiceFromUserRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_RemoveServiceFromUserRequest_descriptor,
				new java.lang.String[] { "Service", });
		AccessServer.internal_static_RemoveServiceFromUserResponse_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(6);
		AccessServer.internal_static_RemoveServiceFromUserResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_RemoveServiceFromUserResponse_descriptor,
				new java.lang.String[] { });
		AccessServer.internal_static_KickPointOfflineRequest_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(7);
		// KickUri is the first field of KickPointOfflineRequest and SrcUri the second.
		AccessServer.internal_static_KickPointOfflineRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_KickPointOfflineRequest_descriptor,
				new java.lang.String[] { "KickUri", "SrcUri", });
		AccessServer.internal_static_KickPointOfflineResponse_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(8);
		AccessServer.internal_static_KickPointOfflineResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_KickPointOfflineResponse_descriptor,
				new java.lang.String[] { });
		// LoginInfo sits at index 9, between the kick pair and the PST pairs, and the PST requests
		// built later use it as their "Info" field.
		AccessServer.internal_static_LoginInfo_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(9);
		AccessServer.internal_static_LoginInfo_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_LoginInfo_descriptor,
				new java.lang.String[] { "Uid", "PlatformType", "AccessUrl", });
		AccessServer.internal_static_PSTPrepareLoginRequest_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(10);
		// Info comes first and Expiresms second, matching the request's field order.
		AccessServer.internal_static_PSTPrepareLoginRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_PSTPrepareLoginRequest_descriptor,
				new java.lang.String[] { "Info", "Expiresms", });
		AccessServer.internal_static_PSTPrepareLoginResponse_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(11);
		// PSTPrepareLoginResponse has a single field, PreAccessUrl.
		AccessServer.internal_static_PSTPrepareLoginResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_PSTPrepareLoginResponse_descriptor,
				new java.lang.String[] { "PreAccessUrl", });
		AccessServer.internal_static_PSTSetUserAccessRequest_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(12);
		AccessServer.internal_static_PSTSetUserAccessRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_PSTSetUserAccessRequest_descriptor,
				new java.lang.String[] { "Info", });
		AccessServer.internal_static_PSTSetUserAccessResponse_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(13);
		AccessServer.internal_static_PSTSetUserAccessResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_PSTSetUserAccessResponse_descriptor,
				new java.lang.String[] { });
		AccessServer.internal_static_PSTGetUserAccessRequest_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(14);
		// Unlike the other PST requests, this one names Uid and PlatformType directly instead of
		// wrapping them in an Info field.
		AccessServer.internal_static_PSTGetUserAccessRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_PSTGetUserAccessRequest_descriptor,
				new java.lang.String[] { "Uid", "PlatformType", });
		AccessServer.internal_static_PSTGetUserAccessResponse_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(15);
		// The get response hands its data back as Info, the same single name used by the set and
		// remove requests.
		AccessServer.internal_static_PSTGetUserAccessResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_PSTGetUserAccessResponse_descriptor,
				new java.lang.String[] { "Info", });
		AccessServer.internal_static_PSTRemoveUserAccessRequest_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(16);
		AccessServer.internal_static_PSTRemoveUserAccessRequest_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_PSTRemoveUserAccessRequest_descriptor,
				new java.lang.String[] { "Info", });
		AccessServer.internal_static_PSTRemoveUserAccessResponse_descriptor =
				AccessServer.getDescriptor().getMessageTypes().get(17);
		// Index 17 is the last message; one added after it in the .proto needs its own pair of
		// assignments here, with index 18.
		AccessServer.internal_static_PSTRemoveUserAccessResponse_fieldAccessorTable = new
				com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						AccessServer.internal_static_PSTRemoveUserAccessResponse_descriptor,
				new java.lang.String[] { });
		// Returning null tells the protobuf runtime that this file has no extensions to register.
		return null;
	}
}
