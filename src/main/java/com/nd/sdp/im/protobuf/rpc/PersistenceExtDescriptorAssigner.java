/*
 * Writes PersistenceExt's static descriptor state once protobuf has built the file. It stores the
 * root FileDescriptor first. Then, for each of eighteen messages, it stores a Descriptor picked by
 * position and a FieldAccessorTable that pairs it with the message's field stems. The messages
 * cover set, get and delete operations, each keyed by Uid, by Convid or by both, in that key order
 * within each operation. Generated PersistenceExt message classes read these static fields, so
 * they depend on this method having run.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Descriptor assigner for the PersistenceExt file: once protobuf has built the file descriptor, it
 * fills in the static message descriptors and reflection tables that the generated message classes
 * read.
 */
final class PersistenceExtDescriptorAssigner
  implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
  PersistenceExtDescriptorAssigner()
  {
    // Boolean.FALSE unboxes to false, so the print never runs; the only effect is that Hack is
    // still referenced from this class.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Every pair below looks up a message by its index in the file's message list, so index n must
   * match the nth message in declaration order. Reordering the messages in the schema without
   * changing these indexes would bind each class to another message's descriptor. Each request is
   * followed by its response, giving indexes 0 to 17 for six set, get and delete pairs.
   */
  @Override
  public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor)
  {
    // This must be assigned first, because every later line reaches the descriptor through
    // getDescriptor().
    PersistenceExt.descriptor = descriptor;
    // getMessageTypes() returns a List, so get throws IndexOutOfBoundsException if the schema has
    // fewer messages than the highest index used here (17). A message removed from the middle
    // throws nothing and shifts every later binding instead.
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidRequest_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(0);
    // The names are field names in camel case, in field order, and the accessor table resolves its
    // getters and setters from them, so a name here has to match a field in the message. Uid,
    // Limited and Expire give three accessors for this request.
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidRequest_descriptor, new String[] { "Uid", "Limited", "Expire" });
    // Each descriptor field is written before the table built from it, because the
    // FieldAccessorTable constructor takes that static field as its first argument. Swapping the
    // two statements would hand the table whatever the field held before.
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidResponse_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(1);
    // An empty name array is how the four set and delete responses declare that they have no
    // fields.
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidResponse_descriptor, new String[0]);
    // Indexes follow operation, then key. Set uses 0 to 5, get uses 6 to 11 and delete uses 12 to
    // 17, each in the order Uid, Convid, UidConvid. The k-th pair counted from zero has its
    // request at 2k and its response at 2k+1. Convid set is pair 1, so it sits at 2 and 3.
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateConvidRequest_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(2);
    // This constructor only records the descriptor and names. Getters and setters are looked up
    // later, when the generated message first initializes its accessors, so a misspelled name
    // fails at that point rather than here.
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateConvidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateConvidRequest_descriptor, new String[] { "Convid", "Limited", "Expire" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateConvidResponse_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(3);
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateConvidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateConvidResponse_descriptor, new String[0]);
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidConvidRequest_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(4);
    // The combined-key request lists both keys, Uid then Convid, ahead of Limited and Expire,
    // giving four accessors. Its set siblings at 0 and 2 carry one key each plus the same two
    // values.
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidConvidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidConvidRequest_descriptor, new String[] { "Uid", "Convid", "Limited", "Expire" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidConvidResponse_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(5);
    PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidConvidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTSetLimitRateUidConvidResponse_descriptor, new String[0]);
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidRequest_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(6);
    // Get Uid is pair 3 counted from zero, so its request lands at 2*3 = 6 and its response at 7,
    // matching the indexes used here.
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidRequest_descriptor, new String[] { "Uid" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidResponse_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(7);
    // Every get response carries only Limited, while the get requests carry only the keys they are
    // looked up by.
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidResponse_descriptor, new String[] { "Limited" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateConvidRequest_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(8);
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateConvidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateConvidRequest_descriptor, new String[] { "Convid" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateConvidResponse_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(9);
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateConvidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateConvidResponse_descriptor, new String[] { "Limited" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidConvidRequest_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(10);
    // The combined-key get request names Uid and Convid in the same order as the combined set
    // request at 4. Its response at 11 still has only Limited.
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidConvidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidConvidRequest_descriptor, new String[] { "Uid", "Convid" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidConvidResponse_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(11);
    PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidConvidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTGetLimitRateUidConvidResponse_descriptor, new String[] { "Limited" });
    // Delete requests at 12, 14 and 16 carry the same key names as the get requests at 6, 8 and
    // 10. Their responses at the odd indexes have no fields, like the set responses.
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidRequest_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(12);
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidRequest_descriptor, new String[] { "Uid" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidResponse_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(13);
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidResponse_descriptor, new String[0]);
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateConvidRequest_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(14);
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateConvidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateConvidRequest_descriptor, new String[] { "Convid" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateConvidResponse_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(15);
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateConvidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateConvidResponse_descriptor, new String[0]);
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidConvidRequest_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(16);
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidConvidRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidConvidRequest_descriptor, new String[] { "Uid", "Convid" });
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidConvidResponse_descriptor = (Descriptors.Descriptor)PersistenceExt.getDescriptor().getMessageTypes().get(17);
    // Index 17 is the last one used. A message added after it in the schema needs its own
    // descriptor and table assignments at index 18.
    PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidConvidResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PersistenceExt.internal_static_pstsvc_rpc_PSTDelLimitRateUidConvidResponse_descriptor, new String[0]);
    // Returning null tells protobuf that no extension registry is needed, because this file
    // declares no extensions.
    return null;
  }
}
