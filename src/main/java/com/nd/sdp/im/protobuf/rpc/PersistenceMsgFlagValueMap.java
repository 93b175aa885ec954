/*
 * Stateless adapter through which protobuf's enum handling turns a wire integer into a
 * Persistence.MsgFlag constant.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps wire numbers to Persistence.MsgFlag constants for the protobuf enum runtime.
 */
final class PersistenceMsgFlagValueMap
  implements Internal.EnumLiteMap<Persistence.MsgFlag>
{
  PersistenceMsgFlagValueMap()
  {
    // Never executes; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns null when the number matches no MsgFlag constant.
   */
  public Persistence.MsgFlag findValueByNumber(int number)
  {
    // Each call delegates straight to MsgFlag.valueOf, with no caching or range check in this
    // class.
    return Persistence.MsgFlag.valueOf(number);
  }
}
