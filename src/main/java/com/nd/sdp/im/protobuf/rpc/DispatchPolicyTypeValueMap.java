/*
 * Every call goes straight to Dispatch.PolicyType.valueOf(int) with the number unchanged. The map
 * holds no cache or table, so the enum's own lookup alone decides each result.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps wire numbers to Dispatch.PolicyType constants for the protobuf enum runtime.
 */
final class DispatchPolicyTypeValueMap
  implements Internal.EnumLiteMap<Dispatch.PolicyType>
{
  DispatchPolicyTypeValueMap()
  {
    // Never executes; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * An unknown number yields null, which callers treat as an unrecognized value.
   */
  public Dispatch.PolicyType findValueByNumber(int number)
  {
    // The value from valueOf is returned without a default, so a miss reaches the caller
    // unchanged.
    return Dispatch.PolicyType.valueOf(number);
  }
}
