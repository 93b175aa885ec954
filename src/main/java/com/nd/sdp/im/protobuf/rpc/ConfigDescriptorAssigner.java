/*
 * Binds eighteen message types of the Config descriptor to static fields in Config. Each message
 * gets a descriptor picked out by position and an accessor table built over that descriptor.
 * Config.descriptor is written first and read back for every lookup. Each table is built only
 * after its own descriptor field is set, because that field is passed to the table constructor.
 * The assigner holds no state, and every result is written into Config.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Descriptor assigner for the Config file: protobuf calls assignDescriptors once the file
 * descriptor is built, and this fills every static descriptor and field accessor table that
 * Config's message classes read.
 */
final class ConfigDescriptorAssigner implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner {
    ConfigDescriptorAssigner() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
        // reference to Hack.class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fields are written in a fixed order with no validation. If a lookup or table construction
     * throws partway, the fields set before it keep their new values and the later ones stay as
     * they were.
     */
    @Override
    public com.google.protobuf.ExtensionRegistry assignDescriptors(
        com.google.protobuf.Descriptors.FileDescriptor root) {
        // Must be set first, since every later step reads the message types back through
        // Config.getDescriptor().
        Config.descriptor = root;
        // Indexes 0 to 17 follow the order of message types in the file descriptor; inserting or
        // reordering a message there shifts every index below and binds descriptors to the wrong
        // types.
        Config.internal_static_cfgsvc_rpc_NO_RETURN_descriptor =
            Config.getDescriptor().getMessageTypes().get(0);
        // An empty name array gives an accessor table with no fields, as for NO_RETURN here.
        Config.internal_static_cfgsvc_rpc_NO_RETURN_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_NO_RETURN_descriptor,
                new String[] {});
        // From here on, requests sit directly before their responses: GetPref at 1 and 2, Register
        // at 4 and 5, Unregister at 6 and 7, GetRoutingTable at 9 and 10, UpdateStatus at 13 and
        // 14, and QueryStatus at 16 and 17.
        Config.internal_static_cfgsvc_rpc_GetPrefRequest_descriptor =
            Config.getDescriptor().getMessageTypes().get(1);
        // GetPrefRequest lists no field names, so reflection finds nothing on it.
        Config.internal_static_cfgsvc_rpc_GetPrefRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_GetPrefRequest_descriptor,
                new String[] {});
        Config.internal_static_cfgsvc_rpc_GetPrefResponse_descriptor =
            Config.getDescriptor().getMessageTypes().get(2);
        // Names are camel-cased field names in field order, so "Format" and "Pref" must stay in
        // the same order as the fields of GetPrefResponse.
        Config.internal_static_cfgsvc_rpc_GetPrefResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_GetPrefResponse_descriptor,
                new String[] { "Format", "Pref", });
        // Info, at index 3, sits between the GetPref pair and the Register pair. Adding a message
        // before it would move every index from here down, so RegisterRequest would need get(5).
        Config.internal_static_cfgsvc_rpc_Info_descriptor =
            Config.getDescriptor().getMessageTypes().get(3);
        // Five names, matching the five fields of Info in declaration order.
        Config.internal_static_cfgsvc_rpc_Info_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_Info_descriptor,
                new String[] { "ServiceName", "Description", "Address", "Line", "ExtraInfo", });
        Config.internal_static_cfgsvc_rpc_RegisterRequest_descriptor =
            Config.getDescriptor().getMessageTypes().get(4);
        // "Info" is a field of RegisterRequest whose type is the Info message assigned just above.
        Config.internal_static_cfgsvc_rpc_RegisterRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_RegisterRequest_descriptor,
                new String[] { "RoutingPort", "OverwriteIfExist", "Info", });
        // RegisterResponse, at index 5, carries only ServiceNumber.
        Config.internal_static_cfgsvc_rpc_RegisterResponse_descriptor =
            Config.getDescriptor().getMessageTypes().get(5);
        Config.internal_static_cfgsvc_rpc_RegisterResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_RegisterResponse_descriptor,
                new String[] { "ServiceNumber", });
        // UnregisterRequest and UnregisterResponse, at indexes 6 and 7, both get empty name
        // arrays.
        Config.internal_static_cfgsvc_rpc_UnregisterRequest_descriptor =
            Config.getDescriptor().getMessageTypes().get(6);
        Config.internal_static_cfgsvc_rpc_UnregisterRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_UnregisterRequest_descriptor,
                new String[] {});
        Config.internal_static_cfgsvc_rpc_UnregisterResponse_descriptor =
            Config.getDescriptor().getMessageTypes().get(7);
        Config.internal_static_cfgsvc_rpc_UnregisterResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_UnregisterResponse_descriptor,
                new String[] {});
        // RoutingInfo, at index 8, is another message that sits between request/response pairs
        // rather than belonging to one.
        Config.internal_static_cfgsvc_rpc_RoutingInfo_descriptor =
            Config.getDescriptor().getMessageTypes().get(8);
        // RoutingInfo reuses ServiceType, ServiceNumber and Info names; each table is per message,
        // so shared names do not collide.
        Config.internal_static_cfgsvc_rpc_RoutingInfo_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_RoutingInfo_descriptor,
                new String[] { "ServiceType", "ServiceNumber", "RoutingAddress", "Info", });
        // GetRoutingTableRequest, at index 9, takes no fields.
        Config.internal_static_cfgsvc_rpc_GetRoutingTableRequest_descriptor =
            Config.getDescriptor().getMessageTypes().get(9);
        Config.internal_static_cfgsvc_rpc_GetRoutingTableRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_GetRoutingTableRequest_descriptor,
                new String[] {});
        Config.internal_static_cfgsvc_rpc_GetRoutingTableResponse_descriptor =
            Config.getDescriptor().getMessageTypes().get(10);
        // RoutingTable is the single field of GetRoutingTableResponse; the table holds only one
        // name.
        Config.internal_static_cfgsvc_rpc_GetRoutingTableResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_GetRoutingTableResponse_descriptor,
                new String[] { "RoutingTable", });
        // RoutingTableChangedNotify, at index 11, has no request partner and an empty name array.
        Config.internal_static_cfgsvc_rpc_RoutingTableChangedNotify_descriptor =
            Config.getDescriptor().getMessageTypes().get(11);
        Config.internal_static_cfgsvc_rpc_RoutingTableChangedNotify_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_RoutingTableChangedNotify_descriptor,
                new String[] {});
        // Status, at index 12, lists six names from MemUsage to ExtraStatus. UpdateStatusRequest,
        // at index 13, then lists Status as its only name.
        Config.internal_static_cfgsvc_rpc_Status_descriptor =
            Config.getDescriptor().getMessageTypes().get(12);
        Config.internal_static_cfgsvc_rpc_Status_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_Status_descriptor,
                new String[] { "MemUsage", "CpuUsage", "ThreadCount", "ConnectionCount", "UserCount", "ExtraStatus", });
        Config.internal_static_cfgsvc_rpc_UpdateStatusRequest_descriptor =
            Config.getDescriptor().getMessageTypes().get(13);
        Config.internal_static_cfgsvc_rpc_UpdateStatusRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_UpdateStatusRequest_descriptor,
                new String[] { "Status", });
        // UpdateStatusResponse, at index 14, exposes no fields.
        Config.internal_static_cfgsvc_rpc_UpdateStatusResponse_descriptor =
            Config.getDescriptor().getMessageTypes().get(14);
        Config.internal_static_cfgsvc_rpc_UpdateStatusResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_UpdateStatusResponse_descriptor,
                new String[] {});
        // ServiceStatus, at index 15, sits between the UpdateStatus pair and the QueryStatus pair.
        Config.internal_static_cfgsvc_rpc_ServiceStatus_descriptor =
            Config.getDescriptor().getMessageTypes().get(15);
        // Six names for ServiceStatus; adding a field to the message needs a matching name at the
        // same position here.
        Config.internal_static_cfgsvc_rpc_ServiceStatus_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_ServiceStatus_descriptor,
                new String[] { "ServiceType", "ServiceNumber", "Info", "Status", "LastActivateTime", "Available", });
        // QueryStatusRequest lists ServiceType and ServiceNumber, the same first two names that
        // ServiceStatus uses at index 15.
        Config.internal_static_cfgsvc_rpc_QueryStatusRequest_descriptor =
            Config.getDescriptor().getMessageTypes().get(16);
        Config.internal_static_cfgsvc_rpc_QueryStatusRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_QueryStatusRequest_descriptor,
                new String[] { "ServiceType", "ServiceNumber", });
        // QueryStatusResponse, at index 17, is the final lookup and lists a single name,
        // SvcStatusList.
        Config.internal_static_cfgsvc_rpc_QueryStatusResponse_descriptor =
            Config.getDescriptor().getMessageTypes().get(17);
        // Last index is 17, so the file must hold at least 18 message types or get(17) throws
        // IndexOutOfBoundsException.
        Config.internal_static_cfgsvc_rpc_QueryStatusResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                Config.internal_static_cfgsvc_rpc_QueryStatusResponse_descriptor,
                new String[] { "SvcStatusList", });
        // Returning null means no extensions need registering for this file.
        return null;
    }
}
