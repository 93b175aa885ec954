/*
 * Each call passes the number straight to Package.Body.Flag.valueOf(int), the enum nested inside
 * Body. The map keeps no fields, so calls do not depend on each other.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps wire numbers to Package.Body.Flag constants for the protobuf enum runtime.
 */
final class PackageBodyFlagValueMap
  implements Internal.EnumLiteMap<Package.Body.Flag>
{
  PackageBodyFlagValueMap()
  {
    // Never executes; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns null when the number matches no Flag constant.
   */
  public Package.Body.Flag findValueByNumber(int number)
  {
    // Whatever valueOf returns, null included, is handed back unchanged.
    return Package.Body.Flag.valueOf(number);
  }
}
