/*
 * Gives the protobuf runtime a lookup from a wire number to a Statistics.CmdIDs constant. It
 * delegates every number to CmdIDs.valueOf, so the result for a known or unknown number is exactly
 * what valueOf returns; the class keeps no state.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps wire numbers to Statistics.CmdIDs for enum parsing.
 */
final class StatisticsCmdIDsValueMap implements
        Internal.EnumLiteMap<Statistics.CmdIDs> {
      @Override
      public Statistics.CmdIDs findValueByNumber(int number) {
        // An unknown number gets whatever CmdIDs.valueOf gives for it.
        return Statistics.CmdIDs.valueOf(number);
      }

	/**
	 * This is never executed because Boolean.FALSE unboxes to false.
	 */
	StatisticsCmdIDsValueMap() {
		if (Boolean.FALSE) {
			// never runs; only keeps a reference to Hack
			    System.out.println(Hack.class);
		}
	}
    }
