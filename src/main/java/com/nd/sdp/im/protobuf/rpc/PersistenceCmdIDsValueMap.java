/*
 * findValueByNumber hands each number unchanged to Persistence.CmdIDs.valueOf(int). No fields or
 * cached entries exist here, so the enum alone decides every result.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps wire numbers to Persistence.CmdIDs constants for the protobuf enum runtime.
 */
final class PersistenceCmdIDsValueMap
  implements Internal.EnumLiteMap<Persistence.CmdIDs>
{
  PersistenceCmdIDsValueMap()
  {
    // Never executes; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns null for a number with no matching constant, as valueOf(int) does.
   */
  public Persistence.CmdIDs findValueByNumber(int number)
  {
    return Persistence.CmdIDs.valueOf(number);
  }
}
