/*
 * Fills PstApns's static descriptor and FieldAccessorTable fields for twenty-nine messages,
 * indexes 0 to 28. Most come in request/response pairs: APNS user set, get, remove and
 * remove-by-token; info set and get; cert info add, get, update, delete and get-all; and APNS file
 * add, get and get-all. CertInfo at 12 is the one message outside a pair. Each Descriptor field is
 * passed as the first argument of the table built right after it, so the two statements for a
 * message must stay in that order.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Receives the built file descriptor for PstApns and fills PstApns's static descriptor and
 * accessor-table fields from it. Each message is looked up by position, so the indices must follow
 * the order of message types in the file.
 */
final class PstApnsDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    /**
     * Called with the file descriptor protobuf has just built. Every statement writes a PstApns
     * static field, and the method touches no other state.
     */
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
      // Must be set first, because every later line reads the descriptor back through
      // PstApns.getDescriptor().
      PstApns.descriptor = root;
      // Index 0 is the first message type in the file; moving a message in the file shifts every
      // index after it.
      PstApns.internal_static_pstsvc_rpc_PSTSetApnsUserRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(0);
      // The name array lists field names in declaration order. Each name is the accessor stem, so
      // "Uid" pairs with getUid() and setUid() on the message and builder.
      PstApns.internal_static_pstsvc_rpc_PSTSetApnsUserRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTSetApnsUserRequest_descriptor,
          new String[] { "Uid", "Config", "Token", "Appid", });
      // Response types with an empty name array have no fields, and their accessor table holds no
      // entries.
      PstApns.internal_static_pstsvc_rpc_PSTSetApnsUserResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(1);
      // This constructor only stores the descriptor and names. Getters and setters are resolved
      // later, when the generated message class first initializes its accessors, so a name that
      // matches no generated method fails there rather than during this assignment.
      PstApns.internal_static_pstsvc_rpc_PSTSetApnsUserResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTSetApnsUserResponse_descriptor,
          new String[] { });
      // Index 2 starts the get pair. The request holds only Uid, and the response at 3 returns
      // Config, Token and Appid, which are the set request's fields at 0 without the Uid key.
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsUserRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(2);
      // The trailing comma in { "Uid", } is legal in a Java array initializer and adds no element,
      // so this array holds one name and the set request's array holds four.
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsUserRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetApnsUserRequest_descriptor,
          new String[] { "Uid", });
      // getMessageTypes() is a List, so an index past the last message throws
      // IndexOutOfBoundsException. A message removed from the middle throws nothing and shifts
      // every later binding by one.
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsUserResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(3);
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsUserResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetApnsUserResponse_descriptor,
          new String[] { "Config", "Token", "Appid", });
      // There are two remove requests: this one at 4 is keyed by Uid, and the one at 6 names Token
      // and Uid. Both answer with a field-less response at the next index.
      PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(4);
      PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserRequest_descriptor,
          new String[] { "Uid", });
      PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(5);
      PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserResponse_descriptor,
          new String[] { });
      // The names here are "Token" then "Uid", the reverse of the set request, because the array
      // follows this message's own field order.
      PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserByTokenRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(6);
      PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserByTokenRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserByTokenRequest_descriptor,
          new String[] { "Token", "Uid", });
      PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserByTokenResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(7);
      PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserByTokenResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTRemoveApnsUserByTokenResponse_descriptor,
          new String[] { });
      // Set and get info form a key/value pair of messages. Set sends Key and Value, get at 10
      // sends only Key, and its response at 11 returns only Value.
      PstApns.internal_static_pstsvc_rpc_PSTSetApnsInfoRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(8);
      PstApns.internal_static_pstsvc_rpc_PSTSetApnsInfoRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTSetApnsInfoRequest_descriptor,
          new String[] { "Key", "Value", });
      PstApns.internal_static_pstsvc_rpc_PSTSetApnsInfoResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(9);
      PstApns.internal_static_pstsvc_rpc_PSTSetApnsInfoResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTSetApnsInfoResponse_descriptor,
          new String[] { });
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsInfoRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(10);
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsInfoRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetApnsInfoRequest_descriptor,
          new String[] { "Key", });
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsInfoResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(11);
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsInfoResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetApnsInfoResponse_descriptor,
          new String[] { "Value", });
      // CertInfo sits at index 12 between the request and response pairs, and the cert requests
      // and responses after it refer to it through their "Info" field.
      PstApns.internal_static_pstsvc_rpc_CertInfo_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(12);
      // After CertInfo the index pattern flips. Requests sit at odd indexes (13, 15, up to 27) and
      // responses at even ones (14, 16, up to 28), unlike 0 to 11, where requests are even.
      PstApns.internal_static_pstsvc_rpc_CertInfo_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_CertInfo_descriptor,
          new String[] { "Appid", "Appname", "Certpass", "Certdata", });
      PstApns.internal_static_pstsvc_rpc_PSTAddCertInfoRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(13);
      // The add and update requests (13 and 17) both carry a whole CertInfo through Info. The get
      // and delete requests (15 and 19) name only Appid, which is also CertInfo's first field.
      PstApns.internal_static_pstsvc_rpc_PSTAddCertInfoRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTAddCertInfoRequest_descriptor,
          new String[] { "Info", });
      PstApns.internal_static_pstsvc_rpc_PSTAddCertInfoResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(14);
      // Like the update and delete cert responses at 18 and 20, the add response at 14 has no
      // fields.
      PstApns.internal_static_pstsvc_rpc_PSTAddCertInfoResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTAddCertInfoResponse_descriptor,
          new String[] { });
      PstApns.internal_static_pstsvc_rpc_PSTGetCertInfoRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(15);
      PstApns.internal_static_pstsvc_rpc_PSTGetCertInfoRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetCertInfoRequest_descriptor,
          new String[] { "Appid", });
      PstApns.internal_static_pstsvc_rpc_PSTGetCertInfoResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(16);
      // The get response hands back the CertInfo through its single Info field, the same stem the
      // add request uses.
      PstApns.internal_static_pstsvc_rpc_PSTGetCertInfoResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetCertInfoResponse_descriptor,
          new String[] { "Info", });
      PstApns.internal_static_pstsvc_rpc_PSTUpdateCertInfoRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(17);
      PstApns.internal_static_pstsvc_rpc_PSTUpdateCertInfoRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTUpdateCertInfoRequest_descriptor,
          new String[] { "Info", });
      PstApns.internal_static_pstsvc_rpc_PSTUpdateCertInfoResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(18);
      PstApns.internal_static_pstsvc_rpc_PSTUpdateCertInfoResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTUpdateCertInfoResponse_descriptor,
          new String[] { });
      PstApns.internal_static_pstsvc_rpc_PSTDeleteCertInfoRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(19);
      // Delete is keyed by Appid alone, the same as get at 15, and its response at 20 is empty.
      PstApns.internal_static_pstsvc_rpc_PSTDeleteCertInfoRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTDeleteCertInfoRequest_descriptor,
          new String[] { "Appid", });
      PstApns.internal_static_pstsvc_rpc_PSTDeleteCertInfoResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(20);
      PstApns.internal_static_pstsvc_rpc_PSTDeleteCertInfoResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTDeleteCertInfoResponse_descriptor,
          new String[] { });
      PstApns.internal_static_pstsvc_rpc_PSTGetAllCertInfoRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(21);
      // The get-all request at 21 has an empty name list, just like the responses, so an empty
      // array does not by itself mark a message as a response.
      PstApns.internal_static_pstsvc_rpc_PSTGetAllCertInfoRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetAllCertInfoRequest_descriptor,
          new String[] { });
      // "Info" here names the field of the get-all response; whether it is repeated is set by the
      // descriptor, not by this table.
      PstApns.internal_static_pstsvc_rpc_PSTGetAllCertInfoResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(22);
      PstApns.internal_static_pstsvc_rpc_PSTGetAllCertInfoResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetAllCertInfoResponse_descriptor,
          new String[] { "Info", });
      PstApns.internal_static_pstsvc_rpc_PSTAddApnsFileRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(23);
      // The APNS file messages use Name as the key and Content as the data. Add sends both; get at
      // 25 sends Name and gets back Content at 26; get-all at 27 sends nothing.
      PstApns.internal_static_pstsvc_rpc_PSTAddApnsFileRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTAddApnsFileRequest_descriptor,
          new String[] { "Name", "Content", });
      PstApns.internal_static_pstsvc_rpc_PSTAddApnsFileResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(24);
      PstApns.internal_static_pstsvc_rpc_PSTAddApnsFileResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTAddApnsFileResponse_descriptor,
          new String[] { });
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsFileRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(25);
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsFileRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetApnsFileRequest_descriptor,
          new String[] { "Name", });
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsFileResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(26);
      PstApns.internal_static_pstsvc_rpc_PSTGetApnsFileResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetApnsFileResponse_descriptor,
          new String[] { "Content", });
      // Like GetAllCertInfo at 21, this request has no fields.
      PstApns.internal_static_pstsvc_rpc_PSTGetAllApnsFileRequest_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(27);
      PstApns.internal_static_pstsvc_rpc_PSTGetAllApnsFileRequest_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetAllApnsFileRequest_descriptor,
          new String[] { });
      // Index 28 is the last message type; a new message added to the file needs its own pair of
      // assignments with the next index.
      PstApns.internal_static_pstsvc_rpc_PSTGetAllApnsFileResponse_descriptor =
        PstApns.getDescriptor().getMessageTypes().get(28);
      // The get-all response uses the same Name and Content stems as the add request at 23. It is
      // built against index 28's descriptor, so each table binds only to its own message.
      PstApns.internal_static_pstsvc_rpc_PSTGetAllApnsFileResponse_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          PstApns.internal_static_pstsvc_rpc_PSTGetAllApnsFileResponse_descriptor,
          new String[] { "Name", "Content", });
      // Returning null means no extension registry is given back, so no extensions are registered
      // for this file.
      return null;
    }

	/**
	 * The if branch is never taken because Boolean.FALSE unboxes to false. The reference to Hack
	 * still stays in the bytecode.
	 */
	PstApnsDescriptorAssigner() {
		if (Boolean.FALSE) {
			// never runs; only keeps a reference to Hack
			System.out.println(Hack.class);
		}
	}
  }
