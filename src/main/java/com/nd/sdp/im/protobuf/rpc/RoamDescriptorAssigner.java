/*
 * Stores Roam's file descriptor, then, for its seven messages, a Descriptor taken by position
 * together with a FieldAccessorTable naming that message's field stems. Index 0 is the empty
 * NO_RETURN message. Indexes 1 to 4 are two request/response pairs whose responses are empty, and
 * 5 and 6 are notifications with no paired response. Generated Roam message classes read these
 * static fields, so each Descriptor field must be written before the table constructed from it.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Assigns Roam's descriptor and accessor-table fields from the built file descriptor. The indices
 * must match the order of message types in the file.
 */
final class RoamDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {

    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
      // Set before the lookups below, since they call Roam.getDescriptor().
      Roam.descriptor = root;
      // NO_RETURN at index 0 has no fields, so its name array is empty.
      Roam.internal_static_roam_server_methods_rpc_NO_RETURN_descriptor =
        Roam.getDescriptor().getMessageTypes().get(0);
      Roam.internal_static_roam_server_methods_rpc_NO_RETURN_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          Roam.internal_static_roam_server_methods_rpc_NO_RETURN_descriptor,
          new String[] { });
      // If the file holds fewer messages than the indexes used here, get throws
      // IndexOutOfBoundsException. A message removed from the middle instead shifts every later
      // binding without any error.
      Roam.internal_static_roam_server_methods_rpc_RoamMsgRequest_descriptor =
        Roam.getDescriptor().getMessageTypes().get(1);
      // The names must be in field declaration order, so "Msg", "Members" and "Convtype" must line
      // up with this message's fields 1:1.
      Roam.internal_static_roam_server_methods_rpc_RoamMsgRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          Roam.internal_static_roam_server_methods_rpc_RoamMsgRequest_descriptor,
          new String[] { "Msg", "Members", "Convtype", });
      // RoamMsgResponse here and ConvMsgInfoResponse at 4 have no fields, the same shape as
      // NO_RETURN at 0, yet each gets its own descriptor and table.
      Roam.internal_static_roam_server_methods_rpc_RoamMsgResponse_descriptor =
        Roam.getDescriptor().getMessageTypes().get(2);
      Roam.internal_static_roam_server_methods_rpc_RoamMsgResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          Roam.internal_static_roam_server_methods_rpc_RoamMsgResponse_descriptor,
          new String[] { });
      // Members also appears in RoamMsgRequest at 1. The two tables are built from different
      // descriptors, so each name is matched within its own message only.
      Roam.internal_static_roam_server_methods_rpc_ConvMsgInfoRequest_descriptor =
        Roam.getDescriptor().getMessageTypes().get(3);
      // "MsgTime" is the accessor stem for getMsgTime(); the name must match the generated method
      // name exactly.
      Roam.internal_static_roam_server_methods_rpc_ConvMsgInfoRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          Roam.internal_static_roam_server_methods_rpc_ConvMsgInfoRequest_descriptor,
          new String[] { "Convid", "Sender", "MsgTime", "Members", });
      Roam.internal_static_roam_server_methods_rpc_ConvMsgInfoResponse_descriptor =
        Roam.getDescriptor().getMessageTypes().get(4);
      Roam.internal_static_roam_server_methods_rpc_ConvMsgInfoResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          Roam.internal_static_roam_server_methods_rpc_ConvMsgInfoResponse_descriptor,
          new String[] { });
      // The login and logout notifications share the field names "Uid" and "Time" but are separate
      // types at indices 5 and 6.
      Roam.internal_static_roam_server_methods_rpc_ChatRoomLoginConvNotify_descriptor =
        Roam.getDescriptor().getMessageTypes().get(5);
      Roam.internal_static_roam_server_methods_rpc_ChatRoomLoginConvNotify_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          Roam.internal_static_roam_server_methods_rpc_ChatRoomLoginConvNotify_descriptor,
          new String[] { "Uid", "Time", });
      Roam.internal_static_roam_server_methods_rpc_ChatRoomLogoutConvNotify_descriptor =
        Roam.getDescriptor().getMessageTypes().get(6);
      // No response follows the notifications at 5 and 6, so the request/response pairing ends at
      // index 4.
      Roam.internal_static_roam_server_methods_rpc_ChatRoomLogoutConvNotify_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          Roam.internal_static_roam_server_methods_rpc_ChatRoomLogoutConvNotify_descriptor,
          new String[] { "Uid", "Time", });
      // Null means there are no extensions to register.
      return null;
    }

	/**
	 * The branch never executes; it only references Hack.
	 */
	RoamDescriptorAssigner() {
		if (Boolean.FALSE) {
			// never runs; only keeps a reference to Hack
		    System.out.println(Hack.class);
		}
	}
  }
