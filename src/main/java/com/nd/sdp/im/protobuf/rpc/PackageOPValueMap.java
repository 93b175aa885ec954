/*
 * Each call passes the number straight to Package.OP.valueOf(int). No state or cache sits in
 * between, so every result comes from the enum itself.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps wire numbers to Package.OP constants for the protobuf enum runtime.
 */
final class PackageOPValueMap
  implements Internal.EnumLiteMap<Package.OP>
{
  PackageOPValueMap()
  {
    // Never executes; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns null when the number matches no OP constant.
   */
  public Package.OP findValueByNumber(int number)
  {
    return Package.OP.valueOf(number);
  }
}
