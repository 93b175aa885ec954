/*
 * Stateless adapter that protobuf's enum handling calls with a raw wire number; it passes the
 * number to PersistenceExt.CmdIDs.valueOf and returns the result.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Lets protobuf map a wire number back to a CmdIDs constant, for example when parsing an enum
 * field.
 */
final class PersistenceExtCmdIDsValueMap
  implements Internal.EnumLiteMap<PersistenceExt.CmdIDs>
{
  PersistenceExtCmdIDsValueMap()
  {
    // Boolean.FALSE unboxes to false, so the print can never run.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public PersistenceExt.CmdIDs findValueByNumber(int number)
  {
    // valueOf gives null for a number that has no constant, and protobuf then treats the value as
    // unknown rather than failing.
    return PersistenceExt.CmdIDs.valueOf(number);
  }
}
