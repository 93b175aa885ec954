/*
 * The runtime calls assignDescriptors with the built Package file descriptor. The method stores
 * it, then reads message types 0 to 8 back through Package.getDescriptor(). It builds each
 * FieldAccessorTable from the descriptor assigned on the line just before it. All nine pairs of
 * fields are static state on Package that the message classes share.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fills in the static descriptor and accessor-table fields of Package. Indices follow the message
 * order of the .proto file, so reordering messages there requires updating these lines.
 */
final class PackageDescriptorAssigner
  implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
  PackageDescriptorAssigner()
  {
    // Never executes; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Package.descriptor is set first because each lookup below goes through getDescriptor().
   */
  public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor)
  {
    Package.descriptor = fileDescriptor;
    Package.internal_static_package_rpc_NoReturn_descriptor = (Descriptors.Descriptor)Package.getDescriptor().getMessageTypes().get(0);
    // Indexes 0 and 1 both take empty name arrays. They still need separate tables, because each
    // table is tied to the descriptor it was built from.
    Package.internal_static_package_rpc_NoReturn_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Package.internal_static_package_rpc_NoReturn_descriptor, new String[0]);
    Package.internal_static_package_rpc_Empty_descriptor = (Descriptors.Descriptor)Package.getDescriptor().getMessageTypes().get(1);
    Package.internal_static_package_rpc_Empty_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Package.internal_static_package_rpc_Empty_descriptor, new String[0]);
    Package.internal_static_package_rpc_RequestMsg_descriptor = (Descriptors.Descriptor)Package.getDescriptor().getMessageTypes().get(2);
    // The accessor names must match the generated accessor methods, such as getMethodNs(), and
    // follow the field order of RequestMsg.
    Package.internal_static_package_rpc_RequestMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Package.internal_static_package_rpc_RequestMsg_descriptor, new String[] { "MethodNs", "MethodName", "MethodId", "Seq", "ExpiredMsec", "Data" });
    Package.internal_static_package_rpc_ResponseMsg_descriptor = (Descriptors.Descriptor)Package.getDescriptor().getMessageTypes().get(3);
    // ResponseMsg shares the names Seq and Data with RequestMsg. Its names pair by position with
    // its own fields, though, so Seq is first here and Data is fifth.
    Package.internal_static_package_rpc_ResponseMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Package.internal_static_package_rpc_ResponseMsg_descriptor, new String[] { "Seq", "TargetIdx", "ErrCode", "ErrMsg", "Data" });
    Package.internal_static_package_rpc_Uri_descriptor = (Descriptors.Descriptor)Package.getDescriptor().getMessageTypes().get(4);
    // Uri has the longest list in this file, seven names. Each one is matched to the field at the
    // same position in the Uri descriptor.
    Package.internal_static_package_rpc_Uri_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Package.internal_static_package_rpc_Uri_descriptor, new String[] { "Idx", "ServiceType", "ServiceNumber", "Domain", "ResourceType", "ResourceData", "ExtraUriInfo" });
    Package.internal_static_package_rpc_Uris_descriptor = (Descriptors.Descriptor)Package.getDescriptor().getMessageTypes().get(5);
    // Uris at index 5 names a single field that is also called Uris. The field name is independent
    // of the message name.
    Package.internal_static_package_rpc_Uris_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Package.internal_static_package_rpc_Uris_descriptor, new String[] { "Uris" });
    Package.internal_static_package_rpc_Body_descriptor = (Descriptors.Descriptor)Package.getDescriptor().getMessageTypes().get(6);
    // Body refers to Uri/Uris and to PackageTrace; each entry only binds names, so its position
    // relative to those types here does not matter.
    Package.internal_static_package_rpc_Body_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Package.internal_static_package_rpc_Body_descriptor, new String[] { "From", "Targets", "Flag", "Msgs", "PackageTrace" });
    Package.internal_static_package_rpc_TimeTrace_descriptor = (Descriptors.Descriptor)Package.getDescriptor().getMessageTypes().get(7);
    // TimeTrace at index 7 lists five names, Svc through Step, bound by position to its fields in
    // the same order.
    Package.internal_static_package_rpc_TimeTrace_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Package.internal_static_package_rpc_TimeTrace_descriptor, new String[] { "Svc", "Svcnum", "Svcip", "Timems", "Step" });
    Package.internal_static_package_rpc_PackageTrace_descriptor = (Descriptors.Descriptor)Package.getDescriptor().getMessageTypes().get(8);
    // PackageTrace at index 8 is the last lookup, so the file must declare at least nine top-level
    // messages or get(8) throws.
    Package.internal_static_package_rpc_PackageTrace_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Package.internal_static_package_rpc_PackageTrace_descriptor, new String[] { "Uuid", "MethodName", "Trace", "Cseq", "Msgid" });
    // A null result means the file defines no extensions to register.
    return null;
  }
}
