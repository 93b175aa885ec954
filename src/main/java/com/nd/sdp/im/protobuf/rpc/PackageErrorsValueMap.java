/*
 * findValueByNumber forwards every code unchanged to Package.Errors.valueOf(int). The map keeps no
 * table or state of its own, so the enum decides which codes resolve.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps wire numbers to Package.Errors constants for the protobuf enum runtime.
 */
final class PackageErrorsValueMap
  implements Internal.EnumLiteMap<Package.Errors>
{
  PackageErrorsValueMap()
  {
    // Never executes; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns null for error codes with no matching constant.
   */
  public Package.Errors findValueByNumber(int number)
  {
    return Package.Errors.valueOf(number);
  }
}
