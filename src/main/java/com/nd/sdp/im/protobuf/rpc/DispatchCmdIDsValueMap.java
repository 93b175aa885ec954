/*
 * findValueByNumber forwards each number unchanged to Dispatch.CmdIDs.valueOf(int), so the enum
 * alone decides which numbers resolve; the map keeps no fields and no lookup table of its own.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps wire numbers to Dispatch.CmdIDs constants for the protobuf enum runtime.
 */
final class DispatchCmdIDsValueMap
  implements Internal.EnumLiteMap<Dispatch.CmdIDs>
{
  DispatchCmdIDsValueMap()
  {
    // Never executes; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns null for a number with no matching constant, as valueOf(int) does.
   */
  public Dispatch.CmdIDs findValueByNumber(int number)
  {
    return Dispatch.CmdIDs.valueOf(number);
  }
}
