/*
 * The protobuf runtime calls this assigner with the finished Dispatch file descriptor. Its one
 * method stores that descriptor on Dispatch, then walks message types 0 through 25 in a fixed
 * sequence. For each type it reads the descriptor, then builds a FieldAccessorTable from that
 * descriptor and a list of camel-case field names. Everything it writes is static state on
 * Dispatch, which the message classes read later for reflection. The sequence therefore has to
 * stay file descriptor first, then each type's descriptor, then that type's table.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fills in the static descriptor and accessor-table fields of Dispatch once the file descriptor is
 * built. Each message is looked up by its position in the file, so the index order must match the
 * declaration order of the .proto messages.
 */
final class DispatchDescriptorAssigner
  implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
  DispatchDescriptorAssigner()
  {
    // Never executes; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Sets the descriptor field first, because every later line reads it back through
   * Dispatch.getDescriptor().
   */
  public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor)
  {
    // Must be assigned before any getMessageTypes() call below; otherwise getDescriptor() would
    // not yet return this file.
    Dispatch.descriptor = fileDescriptor;
    // Index 0 is the first message type in the file; a reordered or inserted message shifts every
    // later index and binds the wrong descriptor.
    Dispatch.internal_static_conversation_server_methods_rpc_NO_RETURN_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(0);
    // An empty name array means the message has no fields to reflect over.
    Dispatch.internal_static_conversation_server_methods_rpc_NO_RETURN_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_NO_RETURN_descriptor, new String[0]);
    // This line reads index 1, the second message. Every later pair follows the same pattern: the
    // descriptor first, then the table built from it. The table constructor takes the static field
    // assigned just before, so reversing a pair would hand it the field's previous value.
    Dispatch.internal_static_conversation_server_methods_rpc_SendConvMsgRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(1);
    // The names are camel-case field names used to find generated getters and setters by
    // reflection, such as getContent(). Their order must follow the field order of the message,
    // and a name with no matching accessor fails when the table is first used.
    Dispatch.internal_static_conversation_server_methods_rpc_SendConvMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_SendConvMsgRequest_descriptor, new String[] { "Content", "QosFlag", "MsgTime", "MsgSeq", "ResendFlag", "ReceiptList", "ReceiptAll", "Receivers" });
    // The response at index 2 directly follows its request at index 1. Moving either message in
    // the schema changes both indexes here, and both pairs of lines would need updating.
    Dispatch.internal_static_conversation_server_methods_rpc_SendConvMsgResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(2);
    // The three names map to accessors like getMsgId(), getMsgTime() and getMsgSeq() on the
    // generated SendConvMsgResponse class.
    Dispatch.internal_static_conversation_server_methods_rpc_SendConvMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_SendConvMsgResponse_descriptor, new String[] { "MsgId", "MsgTime", "MsgSeq" });
    // Index 3 is the fourth message. getMessageTypes() lists only top-level messages, in
    // declaration order, so a message nested inside another one would not take a slot in this
    // count.
    Dispatch.internal_static_conversation_server_methods_rpc_ConvMsgDeliveredNotify_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(3);
    // The single name, Summary, pairs with the first field of this message. FieldAccessorTable
    // matches names to the descriptor's fields by position, not by looking them up.
    Dispatch.internal_static_conversation_server_methods_rpc_ConvMsgDeliveredNotify_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_ConvMsgDeliveredNotify_descriptor, new String[] { "Summary" });
    Dispatch.internal_static_conversation_server_methods_rpc_PartnerReadCursorNotify_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(4);
    // Cursor pairs with the first field of the message at index 4 and Time with the second.
    // Swapping the two strings would attach each field to the other's accessor methods.
    Dispatch.internal_static_conversation_server_methods_rpc_PartnerReadCursorNotify_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_PartnerReadCursorNotify_descriptor, new String[] { "Cursor", "Time" });
    // Index 5 sits between the two notify messages and the mark-delivered request at index 6,
    // whose table names MsgInfo as its only field.
    Dispatch.internal_static_conversation_server_methods_rpc_ConvMsgInfo_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(5);
    // ConvMsgId and SenderUid are bound in that order. Each string has to follow the position of
    // its field in this message, not in any other message.
    Dispatch.internal_static_conversation_server_methods_rpc_ConvMsgInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_ConvMsgInfo_descriptor, new String[] { "ConvMsgId", "SenderUid" });
    Dispatch.internal_static_conversation_server_methods_rpc_MarkConvMsgDeliveredRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(6);
    // MsgInfo is the only name, so this request's table covers one field.
    Dispatch.internal_static_conversation_server_methods_rpc_MarkConvMsgDeliveredRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_MarkConvMsgDeliveredRequest_descriptor, new String[] { "MsgInfo" });
    Dispatch.internal_static_conversation_server_methods_rpc_MarkConvMsgDeliveredResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(7);
    // An empty array again: this response carries no fields.
    Dispatch.internal_static_conversation_server_methods_rpc_MarkConvMsgDeliveredResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_MarkConvMsgDeliveredResponse_descriptor, new String[0]);
    // Index 8 begins the mark-read pair. Its response at index 9 again takes an empty name array,
    // like the mark-delivered response at index 7.
    Dispatch.internal_static_conversation_server_methods_rpc_MarkreadConvMsgRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(8);
    Dispatch.internal_static_conversation_server_methods_rpc_MarkreadConvMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_MarkreadConvMsgRequest_descriptor, new String[] { "ConvMsgId" });
    Dispatch.internal_static_conversation_server_methods_rpc_MarkreadConvMsgResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(9);
    Dispatch.internal_static_conversation_server_methods_rpc_MarkreadConvMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_MarkreadConvMsgResponse_descriptor, new String[0]);
    // The request at index 10 takes an empty name array. Only its response at index 11 names a
    // field, ConvMsgId.
    Dispatch.internal_static_conversation_server_methods_rpc_GetMaxReadConvMsgIDRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(10);
    Dispatch.internal_static_conversation_server_methods_rpc_GetMaxReadConvMsgIDRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetMaxReadConvMsgIDRequest_descriptor, new String[0]);
    Dispatch.internal_static_conversation_server_methods_rpc_GetMaxReadConvMsgIDResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(11);
    // ConvMsgId is the field's camel-case name, and it is independent of the message's own name,
    // which spells ID in capitals. The string must follow the accessor, not the message name.
    Dispatch.internal_static_conversation_server_methods_rpc_GetMaxReadConvMsgIDResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetMaxReadConvMsgIDResponse_descriptor, new String[] { "ConvMsgId" });
    // ConvReadCursor is given its own table here; the batch responses below also list cursor
    // fields.
    Dispatch.internal_static_conversation_server_methods_rpc_ConvReadCursor_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(12);
    // Conv, Cursor and Time pair by position with this message's fields. PartnerReadCursorNotify
    // at index 4 also names Cursor and Time, but in a table of its own.
    Dispatch.internal_static_conversation_server_methods_rpc_ConvReadCursor_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_ConvReadCursor_descriptor, new String[] { "Conv", "Cursor", "Time" });
    // Indexes 13 and 14 form the conversation-cursor batch pair: the request names Conv and the
    // response names Cursors.
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvReadCursorBatchRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(13);
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvReadCursorBatchRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetConvReadCursorBatchRequest_descriptor, new String[] { "Conv" });
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvReadCursorBatchResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(14);
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvReadCursorBatchResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetConvReadCursorBatchResponse_descriptor, new String[] { "Cursors" });
    // Indexes 15 and 16 follow the shape of 13 and 14 for partners. Partner goes in the request
    // and PartnerCursors in the response.
    Dispatch.internal_static_conversation_server_methods_rpc_GetPartnerReadCursorBatchRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(15);
    Dispatch.internal_static_conversation_server_methods_rpc_GetPartnerReadCursorBatchRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetPartnerReadCursorBatchRequest_descriptor, new String[] { "Partner" });
    Dispatch.internal_static_conversation_server_methods_rpc_GetPartnerReadCursorBatchResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(16);
    Dispatch.internal_static_conversation_server_methods_rpc_GetPartnerReadCursorBatchResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetPartnerReadCursorBatchResponse_descriptor, new String[] { "PartnerCursors" });
    // The receipt-summary pair at 17 and 18 reuses the names ConvMsgId and Summary. Each table
    // still binds only to its own descriptor, so shared names do not link the messages.
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgReceiptSummaryRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(17);
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgReceiptSummaryRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgReceiptSummaryRequest_descriptor, new String[] { "ConvMsgId" });
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgReceiptSummaryResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(18);
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgReceiptSummaryResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgReceiptSummaryResponse_descriptor, new String[] { "Summary" });
    // The names list "Limit" after "ConvMsgId" to follow that message's field order.
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(19);
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgRequest_descriptor, new String[] { "ConvMsgId", "Limit" });
    // Index 20 answers the request at 19. Its single name, Msgs, is the only field this table
    // covers.
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(20);
    Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_GetConvMsgResponse_descriptor, new String[] { "Msgs" });
    // The recall request at index 21 names MsgTime and then RecallMsgTime. Its response at 22
    // keeps only MsgTime.
    Dispatch.internal_static_conversation_server_methods_rpc_RecallMsgRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(21);
    Dispatch.internal_static_conversation_server_methods_rpc_RecallMsgRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_RecallMsgRequest_descriptor, new String[] { "MsgTime", "RecallMsgTime" });
    // The recall response holds one name. A field added to it needs its name appended to this
    // array in declaration order.
    Dispatch.internal_static_conversation_server_methods_rpc_RecallMsgResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(22);
    Dispatch.internal_static_conversation_server_methods_rpc_RecallMsgResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_RecallMsgResponse_descriptor, new String[] { "MsgTime" });
    // Index 23 stands alone between the recall pair and the burn-after-read pair, and its only
    // name is ConvMsgId.
    Dispatch.internal_static_conversation_server_methods_rpc_ConvMsgReadNotify_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(23);
    Dispatch.internal_static_conversation_server_methods_rpc_ConvMsgReadNotify_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_ConvMsgReadNotify_descriptor, new String[] { "ConvMsgId" });
    // Index 24 is the second-to-last message; together with index 25 below, that makes 26 message
    // types in the file.
    Dispatch.internal_static_conversation_server_methods_rpc_BurnAfterReadRequest_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(24);
    // MsgTime, ConvMsgId and BurnMsgTime are bound in that order. MsgTime also appears in the
    // recall tables, but each table binds it to its own descriptor.
    Dispatch.internal_static_conversation_server_methods_rpc_BurnAfterReadRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_BurnAfterReadRequest_descriptor, new String[] { "MsgTime", "ConvMsgId", "BurnMsgTime" });
    // If the file declared fewer messages, get(25) would throw IndexOutOfBoundsException and the
    // method would stop before this response's fields were set.
    Dispatch.internal_static_conversation_server_methods_rpc_BurnAfterReadResponse_descriptor = (Descriptors.Descriptor)Dispatch.getDescriptor().getMessageTypes().get(25);
    Dispatch.internal_static_conversation_server_methods_rpc_BurnAfterReadResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Dispatch.internal_static_conversation_server_methods_rpc_BurnAfterReadResponse_descriptor, new String[0]);
    // Returning null tells the protobuf runtime that no extensions need registering for this file.
    return null;
  }
}
