/*
 * Fills Common's static descriptor fields and reflection accessor tables for twelve message types,
 * taken from the file descriptor that the protobuf runtime supplies. Each message is handled as a
 * pair: its descriptor is taken by position from the file, then a FieldAccessorTable is built over
 * that descriptor and the message's field names. Common.descriptor is written first, and every
 * later lookup reads it back. Each table must come after its own descriptor, because the table
 * constructor is given that field.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Descriptor assigner for the Common proto file: it fills Common's static descriptor and accessor
 * table fields once the runtime builds the file descriptor.
 */
final class CommonDescriptorAssigner implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner {
	/**
	 * Creating an instance has no effect beyond the object itself, because the branch inside
	 * cannot run.
	 */
	CommonDescriptorAssigner() {
if(false){System.out.println(Hack.class);}
}

	/**
	 * Expects the Common file descriptor to hold at least twelve message types. With fewer,
	 * get(11) throws and leaves ServiceClosedNotify's two fields unset, while the earlier ones
	 * stay assigned.
	 */
	@Override
	public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
		// Set before the lookups below, since they read it back through Common.getDescriptor().
		Common.descriptor = root;
		// Indexes 0 to 11 follow the declaration order of messages in the proto file and must be
		// updated whenever that order changes.
		Common.internal_static_common_rpc_NO_RETURN_descriptor = Common.getDescriptor().getMessageTypes().get(0);
		// NO_RETURN lists no names, so its accessor table exposes no fields.
		Common.internal_static_common_rpc_NO_RETURN_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_NO_RETURN_descriptor, new java.lang.String[] { });
		Common.internal_static_common_rpc_UriResourceUserPoint_descriptor = Common.getDescriptor().getMessageTypes().get(1);
		// Field names follow field order and must match the generated accessor names, or the table
		// fails when first used.
		Common.internal_static_common_rpc_UriResourceUserPoint_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_UriResourceUserPoint_descriptor, new java.lang.String[] { "Uid", "PointId", "PlatformType", });
		// UriResourceUser lists only Uid, the first of the three names that UriResourceUserPoint
		// uses at index 1.
		Common.internal_static_common_rpc_UriResourceUser_descriptor = Common.getDescriptor().getMessageTypes().get(2);
		Common.internal_static_common_rpc_UriResourceUser_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_UriResourceUser_descriptor, new java.lang.String[] { "Uid", });
		Common.internal_static_common_rpc_UriResourceConversation_descriptor = Common.getDescriptor().getMessageTypes().get(3);
		Common.internal_static_common_rpc_UriResourceConversation_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_UriResourceConversation_descriptor, new java.lang.String[] { "Convid", });
		// UserID and ConversationID, at indexes 4 and 5, each pair an id name with Domain.
		Common.internal_static_common_rpc_UserID_descriptor = Common.getDescriptor().getMessageTypes().get(4);
		Common.internal_static_common_rpc_UserID_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_UserID_descriptor, new java.lang.String[] { "Uid", "Domain", });
		Common.internal_static_common_rpc_ConversationID_descriptor = Common.getDescriptor().getMessageTypes().get(5);
		Common.internal_static_common_rpc_ConversationID_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_ConversationID_descriptor, new java.lang.String[] { "Convid", "Domain", });
		// PolicyMember, at index 6, lists User and PolicyData.
		Common.internal_static_common_rpc_PolicyMember_descriptor = Common.getDescriptor().getMessageTypes().get(6);
		Common.internal_static_common_rpc_PolicyMember_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_PolicyMember_descriptor, new java.lang.String[] { "User", "PolicyData", });
		// Indexes 7 to 10 hold open and close request/response pairs, each response one index
		// after its request. Both requests list UaCliUri.
		Common.internal_static_common_rpc_OpenRequest_descriptor = Common.getDescriptor().getMessageTypes().get(7);
		Common.internal_static_common_rpc_OpenRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_OpenRequest_descriptor, new java.lang.String[] { "UaCliUri", "Params", });
		Common.internal_static_common_rpc_OpenResponse_descriptor = Common.getDescriptor().getMessageTypes().get(8);
		Common.internal_static_common_rpc_OpenResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_OpenResponse_descriptor, new java.lang.String[] { "OpenedSvcUri", "Info", });
		Common.internal_static_common_rpc_CloseRequest_descriptor = Common.getDescriptor().getMessageTypes().get(9);
		Common.internal_static_common_rpc_CloseRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_CloseRequest_descriptor, new java.lang.String[] { "UaCliUri", });
		Common.internal_static_common_rpc_CloseResponse_descriptor = Common.getDescriptor().getMessageTypes().get(10);
		Common.internal_static_common_rpc_CloseResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_CloseResponse_descriptor, new java.lang.String[] { "ClosedSvcUri", });
		// ServiceClosedNotify, at index 11, is the last lookup and has no paired request. Like
		// CloseRequest, it lists UaCliUri.
		Common.internal_static_common_rpc_ServiceClosedNotify_descriptor = Common.getDescriptor().getMessageTypes().get(11);
		Common.internal_static_common_rpc_ServiceClosedNotify_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(Common.internal_static_common_rpc_ServiceClosedNotify_descriptor, new java.lang.String[] { "UaCliUri", });
		// Null means this file registers no extensions.
		return null;
	}
}
