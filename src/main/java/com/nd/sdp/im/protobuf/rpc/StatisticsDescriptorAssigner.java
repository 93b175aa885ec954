/*
 * Receives the built Statistics file descriptor from the protobuf runtime and publishes it into
 * static fields of Statistics, together with each message's descriptor and field accessor table.
 * The file descriptor is stored first. Each message descriptor is then fetched by position, before
 * the table that wraps it is built. NO_RETURN gets an empty name list, so it exposes no fields
 * through reflection.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fills Statistics's static descriptor fields from the built file. There are two message types, at
 * indices 0 and 1.
 */
final class StatisticsDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
      // Must come first, because getDescriptor() below reads this field.
      Statistics.descriptor = root;
      // get(0) and get(1) are positions in the file's message list; a built file with fewer
      // messages makes get throw IndexOutOfBoundsException after the earlier fields are already
      // set.
      Statistics.internal_static_NO_RETURN_descriptor =
        Statistics.getDescriptor().getMessageTypes().get(0);
      Statistics.internal_static_NO_RETURN_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          Statistics.internal_static_NO_RETURN_descriptor,
          new String[] { });
      Statistics.internal_static_StatisticsAddMsgLogNotify_descriptor =
        Statistics.getDescriptor().getMessageTypes().get(1);
      // The four names follow this message's field declaration order; "ErrorCode" maps to
      // getErrorCode().
      Statistics.internal_static_StatisticsAddMsgLogNotify_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
          Statistics.internal_static_StatisticsAddMsgLogNotify_descriptor,
          new String[] { "From", "Target", "ErrorCode", "ErrorMsg", });
      // No extensions are registered, so null is returned.
      return null;
    }

	/**
	 * The branch never runs; it only keeps a reference to Hack.
	 */
	StatisticsDescriptorAssigner() {
		if (Boolean.FALSE) {
			// never runs; only keeps a reference to Hack
			    System.out.println(Hack.class);
		}
	}
  }
