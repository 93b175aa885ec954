/*
 * Stateless adapter through which protobuf's enum handling turns a wire integer into a Roam.CmdIDs
 * constant.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Resolves wire numbers to Roam.CmdIDs constants when enum values are read.
 */
final class RoamCmdIDsValueMap implements
        Internal.EnumLiteMap<Roam.CmdIDs> {
      @Override
      public Roam.CmdIDs findValueByNumber(int number) {
        // The result depends on CmdIDs.valueOf when a number has no matching constant.
        return Roam.CmdIDs.valueOf(number);
      }

	/**
	 * The code inside is never reached; it only keeps the Hack reference.
	 */
	RoamCmdIDsValueMap() {
		// Boolean.FALSE auto-unboxes to false, so the condition is false every time the
		// constructor runs.
		if (Boolean.FALSE) {
			// never runs; only keeps a reference to Hack
			    System.out.println(Hack.class);
		}
	}
    }
