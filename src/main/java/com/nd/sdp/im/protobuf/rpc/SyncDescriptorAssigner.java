/*
 * Wires up reflection metadata for every message in the Sync file once the protobuf runtime has
 * built its file descriptor. assignDescriptors stores the file descriptor in Sync.descriptor, then
 * walks the file's message types by position, 0 through 25. It stores each Descriptor in a static
 * field of Sync and wraps it in a FieldAccessorTable built from that message's field names. Every
 * table line reads the descriptor field set just before it, so each pair must stay in
 * descriptor-then-table order. The method writes only static state of Sync and keeps none of its
 * own.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fills the static descriptor and field accessor fields of Sync once protobuf has built the file
 * descriptor; those message classes read these fields for reflection and parsing.
 */
final class SyncDescriptorAssigner
        implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
    /**
     * The branch never runs because Boolean.FALSE unboxes to false, but the class literal still
     * makes this class refer to Hack.
     */
    SyncDescriptorAssigner() {if(Boolean.FALSE) System.out.println(Hack.class);}

    /**
     * The runtime calls this with the finished file descriptor; every assignment below overwrites
     * a static field, so a second call would replace them all with objects taken from the new
     * descriptor.
     */
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor)
    {
        // Stored first because every later line reads it back through Sync.getDescriptor().
        Sync.descriptor = descriptor;
        // Message types are fetched by position, so each index must follow the order of messages
        // in the file descriptor; inserting or reordering a message in the schema shifts every
        // index after it.
        Sync.internal_static_sync_methods_rpc_NO_RETURN_descriptor = Sync.getDescriptor().getMessageTypes().get(0);
        // An empty name array means the message has no fields to reach by reflection; the same
        // holds for every other response built with new String[0].
        Sync.internal_static_sync_methods_rpc_NO_RETURN_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_NO_RETURN_descriptor, new String[0]);
        // ForwardConvMsgRequest is found only by its position, index 1; nothing here checks the
        // fetched descriptor's name, so a shifted schema would fill these fields with a different
        // message.
        Sync.internal_static_sync_methods_rpc_ForwardConvMsgRequest_descriptor = Sync.getDescriptor().getMessageTypes().get(1);
        // The names are camel-cased field names matched to the message class's accessor methods,
        // in field declaration order; twelve names here must match the twelve fields of
        // ForwardConvMsgRequest, or building the accessor table fails when it looks up the
        // methods.
        Sync.internal_static_sync_methods_rpc_ForwardConvMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_ForwardConvMsgRequest_descriptor, new String[] { "SenderUaUri", "ConvMsgId", "MsgTime", "Ack", "Convtype", "Listen", "MsgSeq", "Content", "QosFlag", "Flag", "RetryCount", "Reinsertinbox" });
        // ReInsertInboxId at index 2 sits between the forward request and its response, so
        // ForwardConvMsgRequest and ForwardConvMsgResponse are at indexes 1 and 3, not adjacent.
        Sync.internal_static_sync_methods_rpc_ReInsertInboxId_descriptor = Sync.getDescriptor().getMessageTypes().get(2);
        // FieldAccessorTable pairs the names with the descriptor's fields by position and only
        // records them here; the accessor methods are looked up later, when the message class
        // first asks for its table, so a wrong name fails then rather than at this line.
        Sync.internal_static_sync_methods_rpc_ReInsertInboxId_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_ReInsertInboxId_descriptor, new String[] { "Uid", "InboxId" });
        Sync.internal_static_sync_methods_rpc_ForwardConvMsgResponse_descriptor = Sync.getDescriptor().getMessageTypes().get(3);
        Sync.internal_static_sync_methods_rpc_ForwardConvMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_ForwardConvMsgResponse_descriptor, new String[0]);
        // AckInboxMsgRequest has one name, InboxMsgId, which also appears in GetInboxMsgRequest
        // and InboxMsgArrivedNotify; each table binds it only to the accessors of its own message.
        Sync.internal_static_sync_methods_rpc_AckInboxMsgRequest_descriptor = Sync.getDescriptor().getMessageTypes().get(4);
        Sync.internal_static_sync_methods_rpc_AckInboxMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_AckInboxMsgRequest_descriptor, new String[] { "InboxMsgId" });
        Sync.internal_static_sync_methods_rpc_AckInboxMsgResponse_descriptor = Sync.getDescriptor().getMessageTypes().get(5);
        Sync.internal_static_sync_methods_rpc_AckInboxMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_AckInboxMsgResponse_descriptor, new String[0]);
        Sync.internal_static_sync_methods_rpc_InboxMsgArrivedNotify_descriptor = Sync.getDescriptor().getMessageTypes().get(6);
        // InboxMsgArrivedNotify carries fourteen fields, more than ForwardConvMsgRequest, and the
        // two name lists use a different order, so neither list can be copied from the other.
        Sync.internal_static_sync_methods_rpc_InboxMsgArrivedNotify_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_InboxMsgArrivedNotify_descriptor, new String[] { "SenderUaUri", "InboxMsgId", "ConvMsgId", "MsgTime", "Convtype", "Read", "Listen", "Ack", "Convid", "Content", "RecallFlag", "MsgSeq", "QosFlag", "Flag" });
        // The batch at index 7 follows the single notify at 6; its names Remain and MaxInboxId
        // pair with its second and third fields.
        Sync.internal_static_sync_methods_rpc_InboxMsgArrivedNotifyBatch_descriptor = Sync.getDescriptor().getMessageTypes().get(7);
        // "Msg" names a field that holds more InboxMsgArrivedNotify messages, so index 6 must be
        // set before a batch can be read by reflection.
        Sync.internal_static_sync_methods_rpc_InboxMsgArrivedNotifyBatch_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_InboxMsgArrivedNotifyBatch_descriptor, new String[] { "Msg", "Remain", "MaxInboxId" });
        // GetInboxMsgRequest at index 8 takes InboxMsgId then Limit, two names for its two fields
        // in declaration order.
        Sync.internal_static_sync_methods_rpc_GetInboxMsgRequest_descriptor = Sync.getDescriptor().getMessageTypes().get(8);
        Sync.internal_static_sync_methods_rpc_GetInboxMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_GetInboxMsgRequest_descriptor, new String[] { "InboxMsgId", "Limit" });
        Sync.internal_static_sync_methods_rpc_GetInboxMsgResponse_descriptor = Sync.getDescriptor().getMessageTypes().get(9);
        // GetInboxMsgResponse names one field, Msg, the same camel-cased name the batch table at
        // index 7 uses; the two tables are separate, and each name resolves against its own
        // message only.
        Sync.internal_static_sync_methods_rpc_GetInboxMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_GetInboxMsgResponse_descriptor, new String[] { "Msg" });
        Sync.internal_static_sync_methods_rpc_SyncUnreadTotalToServerRequest_descriptor = Sync.getDescriptor().getMessageTypes().get(10);
        // UnreadTotal is the single field of the request at index 10; the matching response at
        // index 11 gets an empty list.
        Sync.internal_static_sync_methods_rpc_SyncUnreadTotalToServerRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_SyncUnreadTotalToServerRequest_descriptor, new String[] { "UnreadTotal" });
        Sync.internal_static_sync_methods_rpc_SyncUnreadTotalToServerResponse_descriptor = Sync.getDescriptor().getMessageTypes().get(11);
        Sync.internal_static_sync_methods_rpc_SyncUnreadTotalToServerResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_SyncUnreadTotalToServerResponse_descriptor, new String[0]);
        Sync.internal_static_sync_methods_rpc_QueryOnlineInfoRequest_descriptor = Sync.getDescriptor().getMessageTypes().get(12);
        // QueryOnlineInfoRequest at index 12 names only Uid.
        Sync.internal_static_sync_methods_rpc_QueryOnlineInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_QueryOnlineInfoRequest_descriptor, new String[] { "Uid" });
        Sync.internal_static_sync_methods_rpc_OnlineInfo_descriptor = Sync.getDescriptor().getMessageTypes().get(13);
        // OnlineInfo and UpdateUserStatusRequest both have a field named Status; each name binds
        // only within its own table.
        Sync.internal_static_sync_methods_rpc_OnlineInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_OnlineInfo_descriptor, new String[] { "Uid", "OnlinePlatformType", "Iospushing", "Status" });
        Sync.internal_static_sync_methods_rpc_QueryOnlineInfoResponse_descriptor = Sync.getDescriptor().getMessageTypes().get(14);
        // OnlineInfos refers to OnlineInfo at index 13, which is why that type is assigned first.
        Sync.internal_static_sync_methods_rpc_QueryOnlineInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_QueryOnlineInfoResponse_descriptor, new String[] { "OnlineInfos" });
        Sync.internal_static_sync_methods_rpc_UpdateUserStatusRequest_descriptor = Sync.getDescriptor().getMessageTypes().get(15);
        // UpdateUserStatusRequest at index 15 names only Status; its response at 16 is empty.
        Sync.internal_static_sync_methods_rpc_UpdateUserStatusRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_UpdateUserStatusRequest_descriptor, new String[] { "Status" });
        Sync.internal_static_sync_methods_rpc_UpdateUserStatusResponse_descriptor = Sync.getDescriptor().getMessageTypes().get(16);
        Sync.internal_static_sync_methods_rpc_UpdateUserStatusResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_UpdateUserStatusResponse_descriptor, new String[0]);
        Sync.internal_static_sync_methods_rpc_LoginDetail_descriptor = Sync.getDescriptor().getMessageTypes().get(17);
        // LoginDetail is set at index 17, two entries before QuerySelfLoginDetailResponse at 19,
        // whose single field is also called LoginDetail; the field name and the message name
        // coincide.
        Sync.internal_static_sync_methods_rpc_LoginDetail_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_LoginDetail_descriptor, new String[] { "PlatformType", "Detail", "PointId" });
        Sync.internal_static_sync_methods_rpc_QuerySelfLoginDetailRequest_descriptor = Sync.getDescriptor().getMessageTypes().get(18);
        // QuerySelfLoginDetailRequest at index 18 is a request with an empty name list, so its
        // message must declare no fields.
        Sync.internal_static_sync_methods_rpc_QuerySelfLoginDetailRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_QuerySelfLoginDetailRequest_descriptor, new String[0]);
        Sync.internal_static_sync_methods_rpc_QuerySelfLoginDetailResponse_descriptor = Sync.getDescriptor().getMessageTypes().get(19);
        Sync.internal_static_sync_methods_rpc_QuerySelfLoginDetailResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_QuerySelfLoginDetailResponse_descriptor, new String[] { "LoginDetail" });
        Sync.internal_static_sync_methods_rpc_GetNotificationInboxMsgRequest_descriptor = Sync.getDescriptor().getMessageTypes().get(20);
        // GetNotificationInboxMsgRequest at index 20 names only LastReceiveTimestamp.
        Sync.internal_static_sync_methods_rpc_GetNotificationInboxMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_GetNotificationInboxMsgRequest_descriptor, new String[] { "LastReceiveTimestamp" });
        Sync.internal_static_sync_methods_rpc_GetNotificationInboxMsgResponse_descriptor = Sync.getDescriptor().getMessageTypes().get(21);
        // Mgntfs and Umgntfs recur unchanged at index 25, so a schema change to one message's
        // field names has to be made in both tables.
        Sync.internal_static_sync_methods_rpc_GetNotificationInboxMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_GetNotificationInboxMsgResponse_descriptor, new String[] { "Mgntfs", "Umgntfs" });
        Sync.internal_static_sync_methods_rpc_NotificationMsg_descriptor = Sync.getDescriptor().getMessageTypes().get(22);
        // NotificationMsg at index 22 lists five names, ComponentId through Ttl, paired with its
        // five fields in order.
        Sync.internal_static_sync_methods_rpc_NotificationMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_NotificationMsg_descriptor, new String[] { "ComponentId", "MessageType", "Content", "IsMerge", "Ttl" });
        Sync.internal_static_sync_methods_rpc_CreateNotificationMsgRequest_descriptor = Sync.getDescriptor().getMessageTypes().get(23);
        // CreateNotificationMsgRequest at index 23 names a single field, Nfg.
        Sync.internal_static_sync_methods_rpc_CreateNotificationMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_CreateNotificationMsgRequest_descriptor, new String[] { "Nfg" });
        Sync.internal_static_sync_methods_rpc_CreateNotificationMsgResponse_descriptor = Sync.getDescriptor().getMessageTypes().get(24);
        // CreateNotificationMsgResponse at index 24, unlike most responses here, has a field,
        // Timestamp, so its list is not empty.
        Sync.internal_static_sync_methods_rpc_CreateNotificationMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_CreateNotificationMsgResponse_descriptor, new String[] { "Timestamp" });
        // get(25) throws IndexOutOfBoundsException if the built file has fewer than 26 messages,
        // which stops the method partway with all earlier fields already set.
        Sync.internal_static_sync_methods_rpc_NotificationInboxMsgArrived_descriptor = Sync.getDescriptor().getMessageTypes().get(25);
        // Index 25 is the last of 26 message types; a new message added to the schema also needs
        // its descriptor and table set here, or its static fields stay null.
        Sync.internal_static_sync_methods_rpc_NotificationInboxMsgArrived_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Sync.internal_static_sync_methods_rpc_NotificationInboxMsgArrived_descriptor, new String[] { "Mgntfs", "Umgntfs" });
        // Returning null tells protobuf the file declares no extensions that need registering.
        return null;
    }
}
