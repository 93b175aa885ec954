/*
 * Stateless adapter through which protobuf's enum handling turns a wire integer into a
 * PstApns.CmdIDs constant, delegating every lookup.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps wire numbers to PstApns.CmdIDs constants when enum fields are parsed.
 */
final class PstApnsCmdIDsValueMap implements
        Internal.EnumLiteMap<PstApns.CmdIDs> {
      @Override
      public PstApns.CmdIDs findValueByNumber(int number) {
        // Defers to CmdIDs.valueOf; a number with no matching constant gives whatever valueOf
        // returns for it.
        return PstApns.CmdIDs.valueOf(number);
      }

	/**
	 * The Hack branch never runs; it only keeps a class reference.
	 */
	PstApnsCmdIDsValueMap() {
		if (Boolean.FALSE) {
			// never runs; only keeps a reference to Hack
			    System.out.println(Hack.class);
		}
	}
    }
