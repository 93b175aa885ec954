/*
 * Click throttle shared by all callers through one static timestamp: isFastDoubleClick returns
 * true within 600 ms of the last accepted click.
 */
package com.nd.hy.android.elearning.paycomponent.widget.custom;

public class FastClickUtils {

  private static long mLastClickTime;

  public FastClickUtils(){}

  public static boolean isFastDoubleClick() {
    long mCurTime = System.currentTimeMillis();
    long mTimeStamp = mCurTime - mLastClickTime;
    // Example: after a click accepted at 1000 ms, a call at 1400 returns true and keeps 1000, and
    // a call at 1700 returns false and records 1700.
    if (0 < mCurTime && mTimeStamp < 600) {
      return true;
    }
    mLastClickTime = System.currentTimeMillis();
    return false;
  }
}
