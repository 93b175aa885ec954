/*
 * A single straight-line method binds all 174 top-level message types, indexes 0 to 173, with no
 * loops or branches. Each message takes two lines. The first reads its descriptor from the root's
 * message list by index. The second builds a FieldAccessorTable from that descriptor and the
 * message's camel-case field names. Most indexes hold request and response pairs, broken up by
 * messages without a Request or Response suffix at 17, 44, 85, 96, 97, 100, 101, 110, 111, 130,
 * 141, 166 and 167. Each of those shifts the parity of the pairs after it.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Assigns the descriptors for the messages declared in the Persistence schema. The runtime calls
 * it once, when the schema is first built. Each message gets a descriptor and a field accessor
 * table, stored in static fields of Persistence that the message classes read.
 */
final class PersistenceDescriptorAssigner
  implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
  /**
   * The branch never runs, because Boolean.FALSE.booleanValue() is always false. Its only effect
   * is that this class refers to Hack at compile time; nothing is printed.
   */
  PersistenceDescriptorAssigner()
  {
    if (Boolean.FALSE.booleanValue())
      System.out.println(Hack.class);
  }

  /**
   * Called with the built file descriptor. It fills every static descriptor and accessor-table
   * field on Persistence in one pass. Returning null means there are no extensions to register for
   * this file. Every index below is a position in root's message list and must follow the order in
   * which the messages are declared in the schema. Inserting, removing or reordering a message
   * there shifts every later index. A shifted index binds a class to the wrong descriptor, or
   * throws IndexOutOfBoundsException past the last message (173 is the highest index used here).
   */
  public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
  {
    // This must come first. Every later line reaches the descriptor through
    // Persistence.getDescriptor(), which would not return root until this field is set.
    Persistence.descriptor = root;
    // Index 0. The empty name array gives this message an accessor table with no field entries, so
    // reflection through the table lists no fields for it.
    Persistence.internal_static_pstsvc_rpc_NO_RETURN_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(0);
    // The String array holds the camel-cased field names, in the order the fields are declared.
    // The protobuf runtime later resolves each name to generated get/set/has methods by
    // reflection. A name that does not match a generated method fails only then, at the first
    // reflective access, not here.
    Persistence.internal_static_pstsvc_rpc_NO_RETURN_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_NO_RETURN_descriptor, new String[0]);

    // Index 1 begins a run in which every request sits at an odd index and its response at the
    // next even one, through index 16. For example, one message inserted before this line would
    // make get(1) return the old index 0 and push every later binding down by one.
    Persistence.internal_static_pstsvc_rpc_PSTCreateConversationRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(1);
    // Four names, so the reflective view of this request covers these four fields in this order. A
    // field added to the schema needs its name added here in the same position.
    Persistence.internal_static_pstsvc_rpc_PSTCreateConversationRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTCreateConversationRequest_descriptor, new String[] { "Convtype", "Members", "Orgid", "ExtInfo" });

    // The create response is read here, before its table below, because that table constructor
    // takes this descriptor as its first argument. Otherwise it would receive whatever the field
    // held before.
    Persistence.internal_static_pstsvc_rpc_PSTCreateConversationResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(2);
    // An empty array is used for every message whose table has no field entries. Passing new
    // String[0] rather than null keeps the table constructor's loop over names valid.
    Persistence.internal_static_pstsvc_rpc_PSTCreateConversationResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTCreateConversationResponse_descriptor, new String[0]);

    // The remove pair at indexes 3 and 4 passes empty arrays on both sides, so each table pairs no
    // names with no fields.
    Persistence.internal_static_pstsvc_rpc_PSTRemoveConversationRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(3);
    // If a field were ever added to this request, its camel-case name would have to go into this
    // array at the field's position.
    Persistence.internal_static_pstsvc_rpc_PSTRemoveConversationRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveConversationRequest_descriptor, new String[0]);

    // If the schema listed this response before its request, the fields for indexes 3 and 4 would
    // each bind the other message's descriptor.
    Persistence.internal_static_pstsvc_rpc_PSTRemoveConversationResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(4);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveConversationResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveConversationResponse_descriptor, new String[0]);

    // The info request at index 5 takes an empty array, while its response at index 6 carries
    // three names. Each table reads only the descriptor assigned on the line just above it.
    Persistence.internal_static_pstsvc_rpc_PSTGetConversationInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(5);
    Persistence.internal_static_pstsvc_rpc_PSTGetConversationInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConversationInfoRequest_descriptor, new String[0]);

    // Index 6 answers the request at index 5, which keeps the info pair in line with the
    // odd-request pattern that holds up to 16.
    Persistence.internal_static_pstsvc_rpc_PSTGetConversationInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(6);
    // This response has three named fields and no Members entry, unlike the create request at
    // index 1.
    Persistence.internal_static_pstsvc_rpc_PSTGetConversationInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConversationInfoResponse_descriptor, new String[] { "Convtype", "Orgid", "ExtInfo" });

    // The base-info request at index 7 names only Convid, so its table pairs that one name with
    // the message's first field.
    Persistence.internal_static_pstsvc_rpc_PSTGetConversationBaseInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(7);
    Persistence.internal_static_pstsvc_rpc_PSTGetConversationBaseInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConversationBaseInfoRequest_descriptor, new String[] { "Convid" });

    // This response keeps Convtype, Members, Orgid and ExtInfo in the same relative order as the
    // create request at index 1. ConvPolicyUsers sits third, between Members and Orgid.
    Persistence.internal_static_pstsvc_rpc_PSTGetConversationBaseInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(8);
    // Five fields. ConvPolicyUsers appears only in this base-info response.
    Persistence.internal_static_pstsvc_rpc_PSTGetConversationBaseInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConversationBaseInfoResponse_descriptor, new String[] { "Convtype", "Members", "ConvPolicyUsers", "Orgid", "ExtInfo" });

    // The ext-info update at index 9 names Convid and then ExtInfo. Reversing the two strings
    // would attach each field to the other's accessor methods.
    Persistence.internal_static_pstsvc_rpc_PSTUpdateConversationExtInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(9);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateConversationExtInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateConversationExtInfoRequest_descriptor, new String[] { "Convid", "ExtInfo" });

    // The update response at index 10 takes an empty array. A field added to it later would need
    // its name appended here before the table could cover it.
    Persistence.internal_static_pstsvc_rpc_PSTUpdateConversationExtInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(10);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateConversationExtInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateConversationExtInfoResponse_descriptor, new String[0]);

    // Indexes 11 to 16 hold the member add, remove and get pairs. The add request here and the
    // remove request at 13 both name only Members.
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMemberRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(11);
    // Members pairs with the first field of the add request. A second field would need a second
    // name after it.
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMemberRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddConvMemberRequest_descriptor, new String[] { "Members" });

    // The add response at 12 and the remove response at 14 both take empty arrays.
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMemberResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(12);
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMemberResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddConvMemberResponse_descriptor, new String[0]);

    // The remove request repeats the single Members name of the add request at index 11. It still
    // gets its own table, because every table is tied to the descriptor it was built from.
    Persistence.internal_static_pstsvc_rpc_PSTRemoveConvMemberRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(13);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveConvMemberRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveConvMemberRequest_descriptor, new String[] { "Members" });

    Persistence.internal_static_pstsvc_rpc_PSTRemoveConvMemberResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(14);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveConvMemberResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveConvMemberResponse_descriptor, new String[0]);

    // The get request at index 15 takes an empty array and its response at 16 names Members, the
    // reverse of the add and remove pairs before it.
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMemberRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(15);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMemberRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvMemberRequest_descriptor, new String[0]);

    // Index 16 is the last response before the first message without a Request or Response suffix,
    // and the odd-request run ends here.
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMemberResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(16);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMemberResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvMemberResponse_descriptor, new String[] { "Members" });

    // From index 18 to 43, requests sit at even indexes and responses at odd ones.
    Persistence.internal_static_pstsvc_rpc_ChatRoomMember_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(17);
    // ChatRoomMember is a nested value type, not a request or response. Its table still takes a
    // slot in the same index sequence, so the pairs after it are offset by one from a strict
    // request/response pattern.
    Persistence.internal_static_pstsvc_rpc_ChatRoomMember_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_ChatRoomMember_descriptor, new String[] { "Uid", "Sessionid", "AccessUrl" });

    // The add and remove requests at 18 and 20 carry the same two names, Convid then Crmember, and
    // each list is bound to its own descriptor.
    Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomMemberRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(18);
    // Crmember refers to a ChatRoomMember value. The member message's table at index 17 must
    // already be assigned for nested reflective access, which this top-down order guarantees.
    Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomMemberRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomMemberRequest_descriptor, new String[] { "Convid", "Crmember" });

    // The add response at 19 and the remove response at 21 both name Oldmember as their only
    // field.
    Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomMemberResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(19);
    Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomMemberResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomMemberResponse_descriptor, new String[] { "Oldmember" });

    // Index 20 sits two after the add request at 18, keeping the even-request pattern of this run.
    Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomMemberRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(20);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomMemberRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomMemberRequest_descriptor, new String[] { "Convid", "Crmember" });

    Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomMemberResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(21);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomMemberResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomMemberResponse_descriptor, new String[] { "Oldmember" });

    // The get request at 22 names three fields, and its response at 23 names only Uids.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(22);
    // Start and Num page the member list. Their range and meaning are decided by whoever reads the
    // request; nothing here checks them.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberRequest_descriptor, new String[] { "Convid", "Start", "Num" });

    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(23);
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberResponse_descriptor, new String[] { "Uids" });

    // The member-info request at 24 names Convid then Uid. Its response at 25 names Crmember, the
    // same string the add request at 18 uses.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(24);
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberInfoRequest_descriptor, new String[] { "Convid", "Uid" });

    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(25);
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberInfoResponse_descriptor, new String[] { "Crmember" });

    // The member-count pair at 26 and 27 names Convid in the request and CrmemberNum in the
    // response.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberNumberRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(26);
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberNumberRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberNumberRequest_descriptor, new String[] { "Convid" });

    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberNumberResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(27);
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberNumberResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomMemberNumberResponse_descriptor, new String[] { "CrmemberNum" });

    // The batch count pair at 28 and 29 changes Convid to Convids in the request but keeps the
    // singular CrmemberNum in the response.
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomMemberNumberRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(28);
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomMemberNumberRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomMemberNumberRequest_descriptor, new String[] { "Convids" });

    // Because the batch response reuses the single response's name list, a field added to only one
    // of the two must be added to that table alone.
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomMemberNumberResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(29);
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomMemberNumberResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomMemberNumberResponse_descriptor, new String[] { "CrmemberNum" });

    // Index 30 opens with Orgid rather than Convid, unlike the chat-room requests before it, and
    // then repeats the Start and Num pair of index 22.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomChartRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(30);
    // Four fields, including the IsAnony flag. Names must match the generated accessors exactly,
    // including case after camel-casing.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomChartRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomChartRequest_descriptor, new String[] { "Orgid", "Start", "Num", "IsAnony" });

    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomChartResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(31);
    // Two parallel lists are named here, Convids and CrmemberNums.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomChartResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomChartResponse_descriptor, new String[] { "Convids", "CrmemberNums" });

    // Indexes 32 to 37 are the add, remove and get pairs for AccessUrl. The add request here and
    // the remove request at 34 both name Convid then AccessUrl.
    Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomAccessRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(32);
    Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomAccessRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomAccessRequest_descriptor, new String[] { "Convid", "AccessUrl" });

    // The add response at 33 and the remove response at 35 both take empty arrays.
    Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomAccessResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(33);
    Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomAccessResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddChatRoomAccessResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomAccessRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(34);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomAccessRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomAccessRequest_descriptor, new String[] { "Convid", "AccessUrl" });

    Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomAccessResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(35);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomAccessResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveChatRoomAccessResponse_descriptor, new String[0]);

    // The get request at 36 names only Convid, and AccessUrl moves to its response at 37.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomAccessRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(36);
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomAccessRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomAccessRequest_descriptor, new String[] { "Convid" });

    // AccessUrl also appears in the table at 17 and in the one at 110, and each occurrence is
    // bound only within its own message's table.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomAccessResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(37);
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomAccessResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomAccessResponse_descriptor, new String[] { "AccessUrl" });

    // The last-login pair at 38 and 39 names Convid in the request and Time in the response.
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomLastLoginTimeRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(38);
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomLastLoginTimeRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomLastLoginTimeRequest_descriptor, new String[] { "Convid" });

    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomLastLoginTimeResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(39);
    Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomLastLoginTimeResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetChatRoomLastLoginTimeResponse_descriptor, new String[] { "Time" });

    // The batch pair at 40 and 41 keeps the names of the single pair at 38 and 39, so the two
    // pairs differ here only in the descriptor each table is built from.
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomLastLoginTimeRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(40);
    // The batch request uses the singular name Convid, unlike the batch member-number request at
    // index 28, which uses Convids. The name must match whatever the generated class declares, so
    // it is kept as is.
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomLastLoginTimeRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomLastLoginTimeRequest_descriptor, new String[] { "Convid" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomLastLoginTimeResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(41);
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomLastLoginTimeResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetChatRoomLastLoginTimeResponse_descriptor, new String[] { "Time" });

    // The membership check at 42 names Convid then Uid, the same two names as the member-info
    // request at 24.
    Persistence.internal_static_pstsvc_rpc_PSTCheckChatRoomMemberRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(42);
    Persistence.internal_static_pstsvc_rpc_PSTCheckChatRoomMemberRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTCheckChatRoomMemberRequest_descriptor, new String[] { "Convid", "Uid" });

    // Index 43, whose only name is IsMember, closes the even-request run that began at 18.
    Persistence.internal_static_pstsvc_rpc_PSTCheckChatRoomMemberResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(43);
    Persistence.internal_static_pstsvc_rpc_PSTCheckChatRoomMemberResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTCheckChatRoomMemberResponse_descriptor, new String[] { "IsMember" });

    // After this message, requests return to odd indexes and responses to even ones, a pattern
    // that holds up to index 84.
    Persistence.internal_static_pstsvc_rpc_ConversationPolicyMember_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(44);
    // Index 44 is a value type shared by the policy messages. It interrupts the request/response
    // pairing in the same way as index 17.
    Persistence.internal_static_pstsvc_rpc_ConversationPolicyMember_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_ConversationPolicyMember_descriptor, new String[] { "PolicyType", "Users" });

    // The add and remove policy requests at 45 and 47 name PolicyType then Users, the same names
    // in the same order as the message at index 44.
    Persistence.internal_static_pstsvc_rpc_PSTAddConvPolicyRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(45);
    Persistence.internal_static_pstsvc_rpc_PSTAddConvPolicyRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddConvPolicyRequest_descriptor, new String[] { "PolicyType", "Users" });

    // The add response at 46 and the remove response at 48 take empty arrays.
    Persistence.internal_static_pstsvc_rpc_PSTAddConvPolicyResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(46);
    Persistence.internal_static_pstsvc_rpc_PSTAddConvPolicyResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddConvPolicyResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTRemoveConvPolicyRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(47);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveConvPolicyRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveConvPolicyRequest_descriptor, new String[] { "PolicyType", "Users" });

    Persistence.internal_static_pstsvc_rpc_PSTRemoveConvPolicyResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(48);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveConvPolicyResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveConvPolicyResponse_descriptor, new String[0]);

    // The get pair at 49 and 50 splits those two names: PolicyType goes in the request and Users
    // in the response.
    Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(49);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyRequest_descriptor, new String[] { "PolicyType" });

    Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(50);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyResponse_descriptor, new String[] { "Users" });

    // The by-uid request at 51 puts PolicyType last, after Convid and Uid, while the requests at
    // 45 and 47 put it first.
    Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyByUidRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(51);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyByUidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyByUidRequest_descriptor, new String[] { "Convid", "Uid", "PolicyType" });

    // PolicyData, the only name of the response at 52, appears in no other table in this method.
    Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyByUidResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(52);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyByUidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvPolicyByUidResponse_descriptor, new String[] { "PolicyData" });

    // Indexes 53 to 58 repeat the names of indexes 45 to 50 one for one, yet each index still gets
    // its own descriptor and table.
    Persistence.internal_static_pstsvc_rpc_PSTAddGlobalPolicyRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(53);
    Persistence.internal_static_pstsvc_rpc_PSTAddGlobalPolicyRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddGlobalPolicyRequest_descriptor, new String[] { "PolicyType", "Users" });

    // Like index 46, the add response at 54 and the remove response at 56 take empty arrays.
    Persistence.internal_static_pstsvc_rpc_PSTAddGlobalPolicyResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(54);
    Persistence.internal_static_pstsvc_rpc_PSTAddGlobalPolicyResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddGlobalPolicyResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalPolicyRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(55);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalPolicyRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalPolicyRequest_descriptor, new String[] { "PolicyType", "Users" });

    Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalPolicyResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(56);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalPolicyResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalPolicyResponse_descriptor, new String[0]);

    // The global get request at 57 names PolicyType and its response at 58 names Users, matching
    // indexes 49 and 50.
    Persistence.internal_static_pstsvc_rpc_PSTGetGlobalPolicyRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(57);
    Persistence.internal_static_pstsvc_rpc_PSTGetGlobalPolicyRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetGlobalPolicyRequest_descriptor, new String[] { "PolicyType" });

    Persistence.internal_static_pstsvc_rpc_PSTGetGlobalPolicyResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(58);
    Persistence.internal_static_pstsvc_rpc_PSTGetGlobalPolicyResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetGlobalPolicyResponse_descriptor, new String[] { "Users" });

    // Indexes 59 to 66 hold the org-level word pairs. The add request here and the remove request
    // at 61 name Orgid then Words.
    Persistence.internal_static_pstsvc_rpc_PSTAddOrgSensitiveWordRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(59);
    Persistence.internal_static_pstsvc_rpc_PSTAddOrgSensitiveWordRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddOrgSensitiveWordRequest_descriptor, new String[] { "Orgid", "Words" });

    // The responses at 60, 62 and 64 all take empty arrays; only the get response at 66 names
    // fields.
    Persistence.internal_static_pstsvc_rpc_PSTAddOrgSensitiveWordResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(60);
    Persistence.internal_static_pstsvc_rpc_PSTAddOrgSensitiveWordResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddOrgSensitiveWordResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTRemoveOrgSensitiveWordRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(61);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveOrgSensitiveWordRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveOrgSensitiveWordRequest_descriptor, new String[] { "Orgid", "Words" });

    Persistence.internal_static_pstsvc_rpc_PSTRemoveOrgSensitiveWordResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(62);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveOrgSensitiveWordResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveOrgSensitiveWordResponse_descriptor, new String[0]);

    // The clear request at 63 keeps Orgid but drops Words, so its table has a single name.
    Persistence.internal_static_pstsvc_rpc_PSTClearOrgSensitiveWordRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(63);
    Persistence.internal_static_pstsvc_rpc_PSTClearOrgSensitiveWordRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTClearOrgSensitiveWordRequest_descriptor, new String[] { "Orgid" });

    Persistence.internal_static_pstsvc_rpc_PSTClearOrgSensitiveWordResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(64);
    Persistence.internal_static_pstsvc_rpc_PSTClearOrgSensitiveWordResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTClearOrgSensitiveWordResponse_descriptor, new String[0]);

    // The get request at 65 names only Orgid, the same list as the clear request at 63.
    Persistence.internal_static_pstsvc_rpc_PSTGetOrgSensitiveWordRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(65);
    Persistence.internal_static_pstsvc_rpc_PSTGetOrgSensitiveWordRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetOrgSensitiveWordRequest_descriptor, new String[] { "Orgid" });

    // The get response at 66 names IsChanged then Words. The global get response at 74 uses the
    // same two names in the same order.
    Persistence.internal_static_pstsvc_rpc_PSTGetOrgSensitiveWordResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(66);
    Persistence.internal_static_pstsvc_rpc_PSTGetOrgSensitiveWordResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetOrgSensitiveWordResponse_descriptor, new String[] { "IsChanged", "Words" });

    // Indexes 67 to 74 mirror 59 to 66 with Orgid removed from every list, so the add and remove
    // requests at 67 and 69 name only Words.
    Persistence.internal_static_pstsvc_rpc_PSTAddGlobalSensitiveWordRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(67);
    Persistence.internal_static_pstsvc_rpc_PSTAddGlobalSensitiveWordRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddGlobalSensitiveWordRequest_descriptor, new String[] { "Words" });

    // The responses at 68, 70 and 72 take empty arrays, matching 60, 62 and 64.
    Persistence.internal_static_pstsvc_rpc_PSTAddGlobalSensitiveWordResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(68);
    Persistence.internal_static_pstsvc_rpc_PSTAddGlobalSensitiveWordResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddGlobalSensitiveWordResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalSensitiveWordRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(69);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalSensitiveWordRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalSensitiveWordRequest_descriptor, new String[] { "Words" });

    Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalSensitiveWordResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(70);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalSensitiveWordResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveGlobalSensitiveWordResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTClearGlobalSensitiveWordRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(71);
    // The clear request for global words has no fields, while the org-level clear at index 63
    // carries Orgid.
    Persistence.internal_static_pstsvc_rpc_PSTClearGlobalSensitiveWordRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTClearGlobalSensitiveWordRequest_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTClearGlobalSensitiveWordResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(72);
    Persistence.internal_static_pstsvc_rpc_PSTClearGlobalSensitiveWordResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTClearGlobalSensitiveWordResponse_descriptor, new String[0]);

    // The global get request at 73 takes an empty array, where the org-level get at 65 names
    // Orgid.
    Persistence.internal_static_pstsvc_rpc_PSTGetGlobalSensitiveWordRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(73);
    Persistence.internal_static_pstsvc_rpc_PSTGetGlobalSensitiveWordRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetGlobalSensitiveWordRequest_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTGetGlobalSensitiveWordResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(74);
    Persistence.internal_static_pstsvc_rpc_PSTGetGlobalSensitiveWordResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetGlobalSensitiveWordResponse_descriptor, new String[] { "IsChanged", "Words" });

    // The add-message request at 75 names Content, MsgTime, QosFlag and Convid in that order, and
    // its response at 76 takes an empty array.
    Persistence.internal_static_pstsvc_rpc_PSTAddMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(75);
    Persistence.internal_static_pstsvc_rpc_PSTAddMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddMsgRequest_descriptor, new String[] { "Content", "MsgTime", "QosFlag", "Convid" });

    Persistence.internal_static_pstsvc_rpc_PSTAddMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(76);
    Persistence.internal_static_pstsvc_rpc_PSTAddMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddMsgResponse_descriptor, new String[0]);

    // The CSeq add request at 77 names five fields, and the get request at 79 keeps the first
    // three: Uid, Platform and Cseq.
    Persistence.internal_static_pstsvc_rpc_PSTAddMsgCSeqRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(77);
    Persistence.internal_static_pstsvc_rpc_PSTAddMsgCSeqRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddMsgCSeqRequest_descriptor, new String[] { "Uid", "Platform", "Cseq", "MsgTime", "ConvMsgId" });

    // The CSeq add response at 78 takes an empty array, like the add-message response at 76.
    Persistence.internal_static_pstsvc_rpc_PSTAddMsgCSeqResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(78);
    Persistence.internal_static_pstsvc_rpc_PSTAddMsgCSeqResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddMsgCSeqResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTGetMsgCSeqRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(79);
    Persistence.internal_static_pstsvc_rpc_PSTGetMsgCSeqRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetMsgCSeqRequest_descriptor, new String[] { "Uid", "Platform", "Cseq" });

    // The get response at 80 returns the last two names of the add request at 77, MsgTime then
    // ConvMsgId.
    Persistence.internal_static_pstsvc_rpc_PSTGetMsgCSeqResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(80);
    Persistence.internal_static_pstsvc_rpc_PSTGetMsgCSeqResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetMsgCSeqResponse_descriptor, new String[] { "MsgTime", "ConvMsgId" });

    // The flag update at 81 names MsgTime then Flag, and its response at 82 takes an empty array.
    Persistence.internal_static_pstsvc_rpc_PSTUpdateFlagRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(81);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateFlagRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateFlagRequest_descriptor, new String[] { "MsgTime", "Flag" });

    Persistence.internal_static_pstsvc_rpc_PSTUpdateFlagResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(82);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateFlagResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateFlagResponse_descriptor, new String[0]);

    // The overwrite request at 83 names MsgTime, Content and Words. Index 84, with an empty array,
    // closes the odd-request run that began at 45.
    Persistence.internal_static_pstsvc_rpc_PSTOverWriteMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(83);
    Persistence.internal_static_pstsvc_rpc_PSTOverWriteMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTOverWriteMsgRequest_descriptor, new String[] { "MsgTime", "Content", "Words" });

    Persistence.internal_static_pstsvc_rpc_PSTOverWriteMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(84);
    Persistence.internal_static_pstsvc_rpc_PSTOverWriteMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTOverWriteMsgResponse_descriptor, new String[0]);

    // Because this message takes one slot, requests sit at even indexes from 86 to 95.
    Persistence.internal_static_pstsvc_rpc_ConvMsg_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(85);
    // ConvMsg at index 85 is a value type holding seven fields. It is referenced by the message
    // lists in responses further down.
    Persistence.internal_static_pstsvc_rpc_ConvMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_ConvMsg_descriptor, new String[] { "SenderUid", "ConvMsgId", "MsgTime", "Content", "RecallFlag", "QosFlag", "Flag" });

    // The add pair at 86 and 87 names one field on each side, MsgTime in the request and ConvMsgId
    // in the response.
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(86);
    // Only MsgTime is named for this request.
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgRequest_descriptor, new String[] { "MsgTime" });

    Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(87);
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgResponse_descriptor, new String[] { "ConvMsgId" });

    // The get pair at 88 and 89 uses the same names as the GetConvMsg pair in the Dispatch
    // assigner: ConvMsgId and Limit, then Msgs. The two files still bind them to separate
    // descriptors.
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(88);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgRequest_descriptor, new String[] { "ConvMsgId", "Limit" });

    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(89);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgResponse_descriptor, new String[] { "Msgs" });

    // The read-id request at 90 names Uid then Convid, and the batch form at 92 changes only
    // Convid to Convids.
    Persistence.internal_static_pstsvc_rpc_PSTGetReadConvMsgIdRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(90);
    Persistence.internal_static_pstsvc_rpc_PSTGetReadConvMsgIdRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetReadConvMsgIdRequest_descriptor, new String[] { "Uid", "Convid" });

    // The single response at 91 names ConvMsgId, and the batch response at 93 names ConvMsgIds.
    Persistence.internal_static_pstsvc_rpc_PSTGetReadConvMsgIdResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(91);
    Persistence.internal_static_pstsvc_rpc_PSTGetReadConvMsgIdResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetReadConvMsgIdResponse_descriptor, new String[] { "ConvMsgId" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchGetReadConvMsgIdRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(92);
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetReadConvMsgIdRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetReadConvMsgIdRequest_descriptor, new String[] { "Uid", "Convids" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchGetReadConvMsgIdResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(93);
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetReadConvMsgIdResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetReadConvMsgIdResponse_descriptor, new String[] { "ConvMsgIds" });

    // The update request at 94 names Uid, ConvMsgId and Convid, in a different order from the get
    // request at 90. Each list follows only its own message's field order.
    Persistence.internal_static_pstsvc_rpc_PSTUpdateReadConvMsgIdRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(94);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateReadConvMsgIdRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateReadConvMsgIdRequest_descriptor, new String[] { "Uid", "ConvMsgId", "Convid" });

    // Index 95, naming Readnum then Time, closes the even-request run that began at 86.
    Persistence.internal_static_pstsvc_rpc_PSTUpdateReadConvMsgIdResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(95);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateReadConvMsgIdResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateReadConvMsgIdResponse_descriptor, new String[] { "Readnum", "Time" });

    Persistence.internal_static_pstsvc_rpc_PartnerInfo_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(96);
    // Indexes 96 and 97 are two consecutive value types, PartnerInfo and ConvMsgReadInfo. The
    // request/response pairs resume at 98.
    Persistence.internal_static_pstsvc_rpc_PartnerInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PartnerInfo_descriptor, new String[] { "Convid", "Uid" });

    // PartnerInfo at 96 names Convid then Uid, and this message names ConvMsgId then Time.
    Persistence.internal_static_pstsvc_rpc_ConvMsgReadInfo_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(97);
    Persistence.internal_static_pstsvc_rpc_ConvMsgReadInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_ConvMsgReadInfo_descriptor, new String[] { "ConvMsgId", "Time" });

    // The batch partner pair at 98 and 99 names Partners in the request and ConvMsgs in the
    // response. Two more messages without the suffix follow at 100 and 101.
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetPartnerReadConvMsgIdRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(98);
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetPartnerReadConvMsgIdRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetPartnerReadConvMsgIdRequest_descriptor, new String[] { "Partners" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchGetPartnerReadConvMsgIdResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(99);
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetPartnerReadConvMsgIdResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetPartnerReadConvMsgIdResponse_descriptor, new String[] { "ConvMsgs" });

    Persistence.internal_static_pstsvc_rpc_ReceiptInfo_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(100);
    // Indexes 100 and 101 are again two consecutive value types, used by the receipt requests and
    // responses that follow.
    Persistence.internal_static_pstsvc_rpc_ReceiptInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_ReceiptInfo_descriptor, new String[] { "Uid", "Read" });

    // This message names ConvMsgId then UnreadNum. The responses at 105 and 109 each name a field
    // ReceiptSummary.
    Persistence.internal_static_pstsvc_rpc_ReceiptSummary_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(101);
    Persistence.internal_static_pstsvc_rpc_ReceiptSummary_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_ReceiptSummary_descriptor, new String[] { "ConvMsgId", "UnreadNum" });

    // Requests sit at even indexes from 102 to 109. The add request names Convid, ConvMsgId and
    // ReceiptInfos.
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgReceiptInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(102);
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgReceiptInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgReceiptInfoRequest_descriptor, new String[] { "Convid", "ConvMsgId", "ReceiptInfos" });

    // The add response at 103 takes an empty array and is the only receipt response here without a
    // name.
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgReceiptInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(103);
    Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgReceiptInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddConvMsgReceiptInfoResponse_descriptor, new String[0]);

    // The update request at 104 names Convid, Uid and ConvMsgId, while the get and summary
    // requests at 106 and 108 drop Uid.
    Persistence.internal_static_pstsvc_rpc_PSTUpdateConvMsgReceiptInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(104);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateConvMsgReceiptInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateConvMsgReceiptInfoRequest_descriptor, new String[] { "Convid", "Uid", "ConvMsgId" });

    Persistence.internal_static_pstsvc_rpc_PSTUpdateConvMsgReceiptInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(105);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateConvMsgReceiptInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateConvMsgReceiptInfoResponse_descriptor, new String[] { "ReceiptSummary" });

    // The get and summary requests at 106 and 108 have the same two names, Convid then ConvMsgId.
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(106);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptInfoRequest_descriptor, new String[] { "Convid", "ConvMsgId" });

    // The info response at 107 names ReceiptList, a name no other table in this method uses.
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(107);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptInfoResponse_descriptor, new String[] { "ReceiptList" });

    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptSummaryRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(108);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptSummaryRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptSummaryRequest_descriptor, new String[] { "Convid", "ConvMsgId" });

    // Index 109, naming ReceiptSummary, closes the even-request run that began at 102.
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptSummaryResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(109);
    Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptSummaryResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetConvMsgReceiptSummaryResponse_descriptor, new String[] { "ReceiptSummary" });

    Persistence.internal_static_pstsvc_rpc_LoginInfoField_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(110);
    // LoginInfoField and LoginInfo, at indexes 110 and 111, are value types. The user-access
    // messages that follow refer to them by the field names Info and Field.
    Persistence.internal_static_pstsvc_rpc_LoginInfoField_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_LoginInfoField_descriptor, new String[] { "PointId", "PlatformType", "AccessUrl", "Info", "Status" });

    // This message names Uid then Field, and the get-user-info response at 127 names Field as
    // well.
    Persistence.internal_static_pstsvc_rpc_LoginInfo_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(111);
    Persistence.internal_static_pstsvc_rpc_LoginInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_LoginInfo_descriptor, new String[] { "Uid", "Field" });

    // Requests sit at even indexes from 112 to 129. The set request names only Info, and its
    // response at 113 takes an empty array.
    Persistence.internal_static_pstsvc_rpc_PSTSetUserAccessRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(112);
    Persistence.internal_static_pstsvc_rpc_PSTSetUserAccessRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetUserAccessRequest_descriptor, new String[] { "Info" });

    Persistence.internal_static_pstsvc_rpc_PSTSetUserAccessResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(113);
    Persistence.internal_static_pstsvc_rpc_PSTSetUserAccessResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetUserAccessResponse_descriptor, new String[0]);

    // The get request at 114 names Uid, PlatformType and PointId. PlatformType and PointId also
    // appear in the table at 110, in the opposite order.
    Persistence.internal_static_pstsvc_rpc_PSTGetUserAccessRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(114);
    Persistence.internal_static_pstsvc_rpc_PSTGetUserAccessRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetUserAccessRequest_descriptor, new String[] { "Uid", "PlatformType", "PointId" });

    // The get response at 115 names only Info.
    Persistence.internal_static_pstsvc_rpc_PSTGetUserAccessResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(115);
    Persistence.internal_static_pstsvc_rpc_PSTGetUserAccessResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetUserAccessResponse_descriptor, new String[] { "Info" });

    // The remove request at 116 names Info then NewAccessurl, and its response at 117 takes an
    // empty array.
    Persistence.internal_static_pstsvc_rpc_PSTRemoveUserAccessRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(116);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveUserAccessRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveUserAccessRequest_descriptor, new String[] { "Info", "NewAccessurl" });

    Persistence.internal_static_pstsvc_rpc_PSTRemoveUserAccessResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(117);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveUserAccessResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveUserAccessResponse_descriptor, new String[0]);

    // The prepare-login pair at 118 and 119 names Info then Expiresms in the request and
    // PreAccessUrl in the response.
    Persistence.internal_static_pstsvc_rpc_PSTPrepareLoginRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(118);
    Persistence.internal_static_pstsvc_rpc_PSTPrepareLoginRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTPrepareLoginRequest_descriptor, new String[] { "Info", "Expiresms" });

    Persistence.internal_static_pstsvc_rpc_PSTPrepareLoginResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(119);
    Persistence.internal_static_pstsvc_rpc_PSTPrepareLoginResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTPrepareLoginResponse_descriptor, new String[] { "PreAccessUrl" });

    // The batch pair at 120 and 121 names Uids in the request and Infos in the response, the
    // plural forms of the names used at 114 and 115.
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetUserAccessRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(120);
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetUserAccessRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetUserAccessRequest_descriptor, new String[] { "Uids" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchGetUserAccessResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(121);
    Persistence.internal_static_pstsvc_rpc_PSTBatchGetUserAccessResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchGetUserAccessResponse_descriptor, new String[] { "Infos" });

    // The status setter at 122 and the info setter at 124 both name only Info, and their responses
    // at 123 and 125 take empty arrays.
    Persistence.internal_static_pstsvc_rpc_PSTSetUserStatusRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(122);
    Persistence.internal_static_pstsvc_rpc_PSTSetUserStatusRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetUserStatusRequest_descriptor, new String[] { "Info" });

    Persistence.internal_static_pstsvc_rpc_PSTSetUserStatusResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(123);
    Persistence.internal_static_pstsvc_rpc_PSTSetUserStatusResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetUserStatusResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTSetUserInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(124);
    Persistence.internal_static_pstsvc_rpc_PSTSetUserInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetUserInfoRequest_descriptor, new String[] { "Info" });

    Persistence.internal_static_pstsvc_rpc_PSTSetUserInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(125);
    Persistence.internal_static_pstsvc_rpc_PSTSetUserInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetUserInfoResponse_descriptor, new String[0]);

    // The get-info request at 126 names Uid, and its response at 127 names Field.
    Persistence.internal_static_pstsvc_rpc_PSTGetUserInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(126);
    Persistence.internal_static_pstsvc_rpc_PSTGetUserInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetUserInfoRequest_descriptor, new String[] { "Uid" });

    Persistence.internal_static_pstsvc_rpc_PSTGetUserInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(127);
    Persistence.internal_static_pstsvc_rpc_PSTGetUserInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetUserInfoResponse_descriptor, new String[] { "Field" });

    // The remove-info request at 128 goes back to the single name Info. Index 129, with an empty
    // array, closes the even-request run that began at 112.
    Persistence.internal_static_pstsvc_rpc_PSTRemoveUserInfoRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(128);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveUserInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveUserInfoRequest_descriptor, new String[] { "Info" });

    Persistence.internal_static_pstsvc_rpc_PSTRemoveUserInfoResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(129);
    Persistence.internal_static_pstsvc_rpc_PSTRemoveUserInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTRemoveUserInfoResponse_descriptor, new String[0]);

    // Because this message takes one slot, requests sit at odd indexes from 131 to 140.
    Persistence.internal_static_pstsvc_rpc_InboxMsg_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(130);
    // InboxMsg has the longest name list in this file, thirteen fields. Every name needs a
    // matching generated accessor, and the order must follow the declaration order.
    Persistence.internal_static_pstsvc_rpc_InboxMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_InboxMsg_descriptor, new String[] { "Sender", "Convid", "Convtype", "ConvMsgId", "Content", "InboxId", "MsgTime", "ListenFlag", "HasRead", "RecallFlag", "MsgSeq", "QosFlag", "Flag" });

    // The add request at 131 names Uid then Msg, and its response at 132 names InboxId then
    // IsSuccess.
    Persistence.internal_static_pstsvc_rpc_PSTAddInboxMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(131);
    Persistence.internal_static_pstsvc_rpc_PSTAddInboxMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddInboxMsgRequest_descriptor, new String[] { "Uid", "Msg" });

    Persistence.internal_static_pstsvc_rpc_PSTAddInboxMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(132);
    Persistence.internal_static_pstsvc_rpc_PSTAddInboxMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddInboxMsgResponse_descriptor, new String[] { "InboxId", "IsSuccess" });

    // This request names Inboxid with a lower-case i, while the add response at 132 names InboxId.
    // Each string must match its own message's accessors, so neither can be copied from the other.
    Persistence.internal_static_pstsvc_rpc_PSTGetInboxMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(133);
    Persistence.internal_static_pstsvc_rpc_PSTGetInboxMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetInboxMsgRequest_descriptor, new String[] { "Uid", "Platform", "Limit", "Inboxid", "IsOffline" });

    // The get response at 134 names Msgs then Inboxid.
    Persistence.internal_static_pstsvc_rpc_PSTGetInboxMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(134);
    Persistence.internal_static_pstsvc_rpc_PSTGetInboxMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetInboxMsgResponse_descriptor, new String[] { "Msgs", "Inboxid" });

    // The batch add at 135 changes Uid to Uids, and its response at 136 names InboxIds then
    // IsSuccess.
    Persistence.internal_static_pstsvc_rpc_PSTBatchAddInboxMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(135);
    Persistence.internal_static_pstsvc_rpc_PSTBatchAddInboxMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchAddInboxMsgRequest_descriptor, new String[] { "Uids", "Msg" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchAddInboxMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(136);
    Persistence.internal_static_pstsvc_rpc_PSTBatchAddInboxMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchAddInboxMsgResponse_descriptor, new String[] { "InboxIds", "IsSuccess" });

    // The update at 137 names Uid, Platform and Inboxid. The get at 139 drops Inboxid, which moves
    // to the response at 140.
    Persistence.internal_static_pstsvc_rpc_PSTUpdateSentInboxIdRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(137);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateSentInboxIdRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateSentInboxIdRequest_descriptor, new String[] { "Uid", "Platform", "Inboxid" });

    // The update response at 138 takes an empty array.
    Persistence.internal_static_pstsvc_rpc_PSTUpdateSentInboxIdResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(138);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateSentInboxIdResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateSentInboxIdResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTGetSentInboxIdRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(139);
    Persistence.internal_static_pstsvc_rpc_PSTGetSentInboxIdRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetSentInboxIdRequest_descriptor, new String[] { "Uid", "Platform" });

    Persistence.internal_static_pstsvc_rpc_PSTGetSentInboxIdResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(140);
    Persistence.internal_static_pstsvc_rpc_PSTGetSentInboxIdResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetSentInboxIdResponse_descriptor, new String[] { "Inboxid" });

    // Because this message takes one slot, requests sit at even indexes from 142 to 165.
    Persistence.internal_static_pstsvc_rpc_RecentContacesInfo_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(141);
    // RecentContacesInfo is spelled this way in the field and descriptor names, and it must stay
    // so to match the generated class.
    Persistence.internal_static_pstsvc_rpc_RecentContacesInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_RecentContacesInfo_descriptor, new String[] { "Val", "Time" });

    // The set request at 142 names Uid, Val, Time and Type, and the batch form at 144 differs only
    // in using Uids.
    Persistence.internal_static_pstsvc_rpc_PSTSetRecentContactsRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(142);
    Persistence.internal_static_pstsvc_rpc_PSTSetRecentContactsRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetRecentContactsRequest_descriptor, new String[] { "Uid", "Val", "Time", "Type" });

    // The set and batch-set responses at 143 and 145 take empty arrays.
    Persistence.internal_static_pstsvc_rpc_PSTSetRecentContactsResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(143);
    Persistence.internal_static_pstsvc_rpc_PSTSetRecentContactsResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetRecentContactsResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTBatchSetRecentContactsRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(144);
    Persistence.internal_static_pstsvc_rpc_PSTBatchSetRecentContactsRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchSetRecentContactsRequest_descriptor, new String[] { "Uids", "Val", "Time", "Type" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchSetRecentContactsResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(145);
    Persistence.internal_static_pstsvc_rpc_PSTBatchSetRecentContactsResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchSetRecentContactsResponse_descriptor, new String[0]);

    // The get request at 146 names Uid, Type and RecentTime. The paged form at 148 replaces
    // RecentTime with Page and Num, and both responses name Infos.
    Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(146);
    Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsRequest_descriptor, new String[] { "Uid", "Type", "RecentTime" });

    Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(147);
    Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsResponse_descriptor, new String[] { "Infos" });

    Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsByPageRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(148);
    Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsByPageRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsByPageRequest_descriptor, new String[] { "Uid", "Type", "Page", "Num" });

    Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsByPageResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(149);
    Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsByPageResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetRecentContactsByPageResponse_descriptor, new String[] { "Infos" });

    // The delete request at 150 names Uid, RecentTime and Type, in a different order from the get
    // at 146. The batch delete at 152 changes only Uid to Uids.
    Persistence.internal_static_pstsvc_rpc_PSTDelRecentContactsRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(150);
    Persistence.internal_static_pstsvc_rpc_PSTDelRecentContactsRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTDelRecentContactsRequest_descriptor, new String[] { "Uid", "RecentTime", "Type" });

    // The delete responses at 151 and 153 take empty arrays.
    Persistence.internal_static_pstsvc_rpc_PSTDelRecentContactsResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(151);
    Persistence.internal_static_pstsvc_rpc_PSTDelRecentContactsResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTDelRecentContactsResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTBatchDelRecentContactsRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(152);
    Persistence.internal_static_pstsvc_rpc_PSTBatchDelRecentContactsRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchDelRecentContactsRequest_descriptor, new String[] { "Uids", "RecentTime", "Type" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchDelRecentContactsResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(153);
    Persistence.internal_static_pstsvc_rpc_PSTBatchDelRecentContactsResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchDelRecentContactsResponse_descriptor, new String[0]);

    // The unread-total responses at 155, 159 and 161 name Total, while the set response at 157
    // takes an empty array.
    Persistence.internal_static_pstsvc_rpc_PSTGetUnreadTotalRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(154);
    Persistence.internal_static_pstsvc_rpc_PSTGetUnreadTotalRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetUnreadTotalRequest_descriptor, new String[] { "Uid" });

    Persistence.internal_static_pstsvc_rpc_PSTGetUnreadTotalResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(155);
    Persistence.internal_static_pstsvc_rpc_PSTGetUnreadTotalResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetUnreadTotalResponse_descriptor, new String[] { "Total" });

    // The set request at 156 names Uid then Total, and the update request at 158 names Uid then
    // Num.
    Persistence.internal_static_pstsvc_rpc_PSTSetUnreadTotalRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(156);
    Persistence.internal_static_pstsvc_rpc_PSTSetUnreadTotalRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetUnreadTotalRequest_descriptor, new String[] { "Uid", "Total" });

    Persistence.internal_static_pstsvc_rpc_PSTSetUnreadTotalResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(157);
    Persistence.internal_static_pstsvc_rpc_PSTSetUnreadTotalResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTSetUnreadTotalResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_PSTUpdateUnreadTotalRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(158);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateUnreadTotalRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateUnreadTotalRequest_descriptor, new String[] { "Uid", "Num" });

    Persistence.internal_static_pstsvc_rpc_PSTUpdateUnreadTotalResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(159);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateUnreadTotalResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateUnreadTotalResponse_descriptor, new String[] { "Total" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchUpdateUnreadTotalRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(160);
    // The batch request names Uid and Num, exactly as the single-user update at index 158 does.
    Persistence.internal_static_pstsvc_rpc_PSTBatchUpdateUnreadTotalRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchUpdateUnreadTotalRequest_descriptor, new String[] { "Uid", "Num" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchUpdateUnreadTotalResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(161);
    Persistence.internal_static_pstsvc_rpc_PSTBatchUpdateUnreadTotalResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchUpdateUnreadTotalResponse_descriptor, new String[] { "Total" });

    // The statistics add request at 162 has seven names, from Recordid to Time, and its response
    // at 163 takes an empty array.
    Persistence.internal_static_pstsvc_rpc_PSTAddUserStatisticsRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(162);
    Persistence.internal_static_pstsvc_rpc_PSTAddUserStatisticsRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddUserStatisticsRequest_descriptor, new String[] { "Recordid", "Uid", "Platform", "Clientaddr", "Serveraddr", "Extrainfo", "Time" });

    Persistence.internal_static_pstsvc_rpc_PSTAddUserStatisticsResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(163);
    Persistence.internal_static_pstsvc_rpc_PSTAddUserStatisticsResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddUserStatisticsResponse_descriptor, new String[0]);

    // The update request at 164 keeps Recordid first and Time last, with SendmsgTotal,
    // RecvmsgTotal and ResendmsgTotal between them. Index 165 closes the even-request run that
    // began at 142.
    Persistence.internal_static_pstsvc_rpc_PSTUpdateUserStatisticsRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(164);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateUserStatisticsRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateUserStatisticsRequest_descriptor, new String[] { "Recordid", "SendmsgTotal", "RecvmsgTotal", "ResendmsgTotal", "Time" });

    Persistence.internal_static_pstsvc_rpc_PSTUpdateUserStatisticsResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(165);
    Persistence.internal_static_pstsvc_rpc_PSTUpdateUserStatisticsResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTUpdateUserStatisticsResponse_descriptor, new String[0]);

    Persistence.internal_static_pstsvc_rpc_MergeNotificationInboxMsg_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(166);
    // Indexes 166 and 167 are value types for notification inbox entries, one with Contents and
    // RepeatTimes and one with a single Content. The response at 171 refers to them through Mgntfs
    // and Umgntfs.
    Persistence.internal_static_pstsvc_rpc_MergeNotificationInboxMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_MergeNotificationInboxMsg_descriptor, new String[] { "ComponentId", "MessageType", "Timestamp", "Contents", "RepeatTimes" });

    // This message shares its first three names with index 166. It ends with Content, where 166
    // has Contents and RepeatTimes.
    Persistence.internal_static_pstsvc_rpc_UnMergeNotificationInboxMsg_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(167);
    Persistence.internal_static_pstsvc_rpc_UnMergeNotificationInboxMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_UnMergeNotificationInboxMsg_descriptor, new String[] { "ComponentId", "MessageType", "Timestamp", "Content" });

    // Requests sit at even indexes from 168 to 173. The add request names six fields, from Uid to
    // IsMerge.
    Persistence.internal_static_pstsvc_rpc_PSTAddNotifyInboxMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(168);
    Persistence.internal_static_pstsvc_rpc_PSTAddNotifyInboxMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddNotifyInboxMsgRequest_descriptor, new String[] { "Uid", "ComponentId", "MessageType", "Content", "Ttl", "IsMerge" });

    // The add response at 169 and the batch response at 173 take empty arrays.
    Persistence.internal_static_pstsvc_rpc_PSTAddNotifyInboxMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(169);
    Persistence.internal_static_pstsvc_rpc_PSTAddNotifyInboxMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTAddNotifyInboxMsgResponse_descriptor, new String[0]);

    // The get request at 170 names Uid then LastTime, and its response at 171 names Mgntfs then
    // Umgntfs.
    Persistence.internal_static_pstsvc_rpc_PSTGetNotifyInboxMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(170);
    Persistence.internal_static_pstsvc_rpc_PSTGetNotifyInboxMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetNotifyInboxMsgRequest_descriptor, new String[] { "Uid", "LastTime" });

    Persistence.internal_static_pstsvc_rpc_PSTGetNotifyInboxMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(171);
    Persistence.internal_static_pstsvc_rpc_PSTGetNotifyInboxMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTGetNotifyInboxMsgResponse_descriptor, new String[] { "Mgntfs", "Umgntfs" });

    // The batch add at 172 matches the add at 168 name for name, except that Uids replaces Uid.
    Persistence.internal_static_pstsvc_rpc_PSTBatchAddNotifyInboxMsgRequest_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(172);
    Persistence.internal_static_pstsvc_rpc_PSTBatchAddNotifyInboxMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchAddNotifyInboxMsgRequest_descriptor, new String[] { "Uids", "ComponentId", "MessageType", "Content", "Ttl", "IsMerge" });

    Persistence.internal_static_pstsvc_rpc_PSTBatchAddNotifyInboxMsgResponse_descriptor = (Descriptors.Descriptor)Persistence.getDescriptor().getMessageTypes().get(173);
    // Index 173 is the last message assigned, so the schema must declare at least 174 messages, or
    // this call throws.
    Persistence.internal_static_pstsvc_rpc_PSTBatchAddNotifyInboxMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Persistence.internal_static_pstsvc_rpc_PSTBatchAddNotifyInboxMsgResponse_descriptor, new String[0]);
    // No extension registry is returned, because this file defines no extensions.
    return null;
  }
}
